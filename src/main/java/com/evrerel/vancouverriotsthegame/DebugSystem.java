/*
 * Groups debug-output state: a message list, matching text sprites, a current index, an 80-message
 * limit and a mode flag.
 */
package com.evrerel.vancouverriotsthegame;

import com.e3roid.drawable.sprite.TextSprite;

import java.util.ArrayList;

public class DebugSystem 
{

	ArrayList<String> msgs = new ArrayList<String>();
	ArrayList<TextSprite> debugmsgs = new ArrayList<TextSprite>();
	int atmsg=0;
	int msgmax=80;
	int debugmode = 1;
	
	public DebugSystem()	
	{
		
	
	
	}
}
