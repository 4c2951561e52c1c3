/*
 * Holds mutable game values as plain fields with starting defaults and no methods, so any code
 * holding the instance reads and writes them directly. Fields without an access modifier are
 * visible only within this package.
 */
package com.evrerel.vancouverriotsthegame;

public class GameState {
	
	public static final int MAX_SPAWNFLIPPER = 0;
	public static final int MAX_CROWDMEMBERS = 88;

	/**
	 * Never assigned here, so it stays null until set elsewhere; readers must cope with null
	 * before then.
	 */
	public float[] inclination;

	public long gametimediff;

	public long endtime;
	public long starttime;
	
	int userAction=1;
	int availableBlocks=5;
	int activeBlocks=5;
	
	
	int currentlevel=1;
	int MAX_AMMO=8;
	int MAX_UVINDEXCARDS=8;
	
	float Rays_spawnrate=0.001f; 
	int Rays_spawnratemetric=6; 
	float Rays_spawnratemetric_pos=0.0f;
	
	int RaysLatchOpen=0;
	int RaysCount=0;
	
	
	int score=0;
	int AmmoLatchOpening=0;
	int AmmoLatchOpened=0;
	int AmmoLatchLocked=0;
	int AmmoCount=0;
	int SpawnRayFlipper=1;
	int atUVindex=0;
	int atUVindexChange=2;
	int SpritesCount=0;
	
	int GameCount=0;
	float GameFreq=0.0641f;
	
	
	float temp=28.0f;
	float tempFluxRate=0.001f;

	int SpawnFlipper=1;		
	
	protected boolean debug;
	public boolean debugshowing=false;
	public boolean debughidden=false;

	public boolean UVindex_movement=false;
	
	public int ammofenceBottom=240;
	
	public int SpawnAmmoFlipper=1;
	
	public int raylastSpawnedXpos=0;
	public int raylastSpawnedYpos=0;
	
	public boolean userShooting=false;
	/**
	 * Not initialized, so it starts false, as the unset debug field does.
	 */
	public boolean motionfinished;

	/**
	 * Defaults for LauncherActivity's 480x800 engine, which sets both from its size on loading.
	 */
	public int screenwidth=480;
	public int screenheight=800;
	
	


	protected boolean manonfire=false;
	public int spawnedSunRays=0;
	public int spawneduvCards=0;

	
	public int worldGravityChange=10;
	
	
	public int copsSpawnX=60;
	public int copsSpawnY=20;

	
	public int UVpad=0;
	
	public int arrestedcount=0;
	public int citydamage=0;
	public int freepeople=0;
	
	/**
	 * The expression 30*1 evaluates to 30, stored as 30.0f.
	 */
	public float timeleft=(30*1);
	
	public boolean gameover=false;
	public boolean caronfire=false;
	
	/**
	 * The default car position (250, 555) lies inside the default 480x800 screen size.
	 */
	public int carX=250;
	public int carY=555;	
	public boolean ShowingGameOver=false;
	
	public int NewSpawnSpotX=258;
	public int NewSpawnSpotY=350;
	
	public int skipspawn=1;
	
	public int hoodlumspawn=1;
	
}
