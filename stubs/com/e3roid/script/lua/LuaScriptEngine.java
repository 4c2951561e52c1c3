// Stand-in for the E3roid engine's Lua script engine, on LuaJ: it runs a script from the app's
// assets and calls its global functions.
package com.e3roid.script.lua;

import android.content.Context;

import org.luaj.vm2.Globals;
import org.luaj.vm2.lib.jse.CoerceLuaToJava;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.IOException;
import java.io.InputStream;

public class LuaScriptEngine {
	private final Globals globals = JsePlatform.standardGlobals();

	public static LuaScriptEngine loadFromAsset(String name, Context context) {
		LuaScriptEngine engine = new LuaScriptEngine();
		try (InputStream in = context.getAssets().open(name)) {
			engine.globals.load(in, name, "t", engine.globals).call();
		} catch (IOException e) {
			throw new IllegalArgumentException("No asset " + name, e);
		}
		return engine;
	}

	// A Lua integer comes back as Integer, nil as null.
	public Object call(String function) {
		return CoerceLuaToJava.coerce(globals.get(function).call(), Object.class);
	}
}
