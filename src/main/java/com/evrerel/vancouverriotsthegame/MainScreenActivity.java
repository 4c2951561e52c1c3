/*
 * Shows the main menu layout and routes its buttons through one click handler: the exit button
 * finishes the activity and every other registered button starts LogoLoader. Closing this
 * activity, by exit or back, leads to onDestroy, which ends the whole process with System.exit(0).
 */
package com.evrerel.vancouverriotsthegame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class MainScreenActivity extends Activity implements View.OnClickListener 
{

	/**
	 * Static, so it holds the most recently created instance of this activity, shared across
	 * instances.
	 */
	private static Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.mainscreen);
		Log.v("MainActivity", "Create setContentView ");

		// UI widget listeners
		View playgameb = findViewById(R.id.playgameb);
		// Each of the nine playgame* buttons and the exit button needs this registration, or its
		// clicks never reach onClick.
		playgameb.setOnClickListener(this);

		View playgamec = findViewById(R.id.playgamec);
		playgamec.setOnClickListener(this);

		View playgamed = findViewById(R.id.playgamed);
		playgamed.setOnClickListener(this);

		View playgamee = findViewById(R.id.playgamee);
		playgamee.setOnClickListener(this);

		View playgamef = findViewById(R.id.playgamef);
		playgamef.setOnClickListener(this);

		View playgameg = findViewById(R.id.playgameg);
		playgameg.setOnClickListener(this);

		View playgameh = findViewById(R.id.playgameh);
		playgameh.setOnClickListener(this);

		View playgamei = findViewById(R.id.playgamei);
		playgamei.setOnClickListener(this);

		View playgamej = findViewById(R.id.playgamej);
		playgamej.setOnClickListener(this);

		View exitgame = findViewById(R.id.exitgame);
		exitgame.setOnClickListener(this);
		
		Log.v("MainActivity", "Create end ");
	}

	public void onBackPressed() {

		// finish is called before the default back handling, which would also close the activity.
		this.finish();
		super.onBackPressed();
	}

	private void showCDCStartup() {
		Log.v("MainActivity",
				"$$$ Code by JaneRoe at example dot com Jane Roe $$$$$$");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.runFinalizersOnExit(true);
		System.exit(0);
	}

	@Override
	public void onClick(View v) {
		Log.v("MainActivity", "onClick  " + v.getId());

		switch (v.getId()) {
		case R.id.exitgame: {
			Log.v("MainActivity", "exitgame ");
			finish();
			break;
		}

		// No button registered in onCreate has the id playgame, so those buttons reach the default
		// case, which starts LogoLoader the same way.
		case R.id.playgame: {
			Log.v("MainActivity", "playgame ");
			Intent setupIntent = new Intent(this, LogoLoader.class);
			startActivity(setupIntent);
			break;
		}

		default: {
			Log.v("MainActivity", "playgame ");
			Intent setupIntentb = new Intent(this, LogoLoader.class);
			startActivity(setupIntentb);
		}

		}
	}

}
