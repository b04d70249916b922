/*
 * Runs the whole game as one state machine in which the int screen picks which branch of paint,
 * the pointer handlers and the key handlers applies. A background thread calls repaint about every
 * 10 ms, and paint both draws and advances play: it scrolls the layers, moves and collides the
 * sprite rows, moves the bird and counts the score, so game speed follows the frame rate. A
 * pointer press usually loads the next screen's images and records pendingAction so the button
 * shows highlighted, and the matching release then switches the screen. Keys step a per-screen
 * menu index, and FIRE acts on that index. Once the splash time has passed, a version check picks
 * between the update prompt and the logo, and the other-games list arrives through AppListener
 * callbacks.
 */
package in.ralnedex.game;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AppListener;
import unnamed.AppInfo;
import unnamed.AppLoader;
import unnamed.ScoreStore;
import unnamed.VersionListener;
import unnamed.VersionChecker;

/**
 * One instance is both the drawing surface and the listener for version and app-list callbacks,
 * and it is the Runnable its own repaint thread runs.
 */
public final class BirdNinjaCanvas extends GameCanvas implements VersionListener, AppListener, Runnable {
	
	/**
	 * True after the sound button toggles it; playMenuSound and playGameSound then play nothing,
	 * and the main menu paints the off icon.
	 */
	private boolean soundOff;
	
	
	/**
	 * Codes stored in pendingAction by pointerPressed and compared in paint to pick a highlight;
	 * they only need to differ from each other.
	 */
	private static int actionPlay=1000, actionSound=1001, actionHelp=1002, actionMoreGames=1003,actionExit=1005 ;
	private static int actionAbout=1004;
	private static int actionPauseResume=1006, actionPauseMenu=1007, actionPauseRestart=1008 ;
	
	/**
	 * Only pointerPressed assigns this, so a highlight stays until a later press stores a
	 * different code.
	 */
	private int pendingAction;
	
	private static int actionScoresMenu=1010, actionScoresRetry=1011;
	
	

    /**
     * Descriptor that VersionChecker fetches once the splash deadline has passed; its answer comes
     * back through onVersionInfo and onComplete.
     */
    private String versionUrl="http://s3-ap-southeast-1.amazonaws.com/samplestudio/analytics/xml/version/app_163.xml";
    private String otherAppsUrl = "http://s3-ap-southeast-1.amazonaws.com/samplestudio/Others/otherapps/s40.xml";
    /**
     * The starting value is replaced in the constructor with the current time plus 3000 ms, and
     * paint moves it forward again when the splash ends.
     */
    private long splashDeadline = 3000;
	
	private Thread thread;

	 
	/**
	 * AppInfo entries appended by onAppLoaded; loadOtherGames replaces it with an empty Vector
	 * before each load.
	 */
	private Vector otherApps;
	private AppInfo currentOtherApp;
	
	
    
    /**
     * Set by markAppsLoaded; after that onLoaded stops rebuilding the name, description and URL
     * arrays.
     */
    private boolean otherAppsLoaded=false;
    /**
     * The three otherApp* arrays run in step with otherApps by index, while the two digit arrays
     * hold the five-slot output of digitsOf for drawing.
     */
    private String 
    [] otherAppNames, 
    otherAppDescriptions,
    newScoreDigits, 
    highScoreDigits, 
    otherAppUrls;
    
    
    /**
     * Static so that the static addBonus can add to it; paint adds one per frame while the bird
     * rests on the ground and is not fighting.
     */
    private static int score ;
    
    /**
     * Filled only by saveScore, from element 0 of the stored score list; it stays 0 until that
     * runs.
     */
    private int highScore;
    
	/**
	 * Makes the version check start once, on the first frame past the splash deadline, and not
	 * again after each later deadline.
	 */
	private boolean firstFrame=true;
	
	/**
	 * Set together by onVersionInfo; a non-zero updateFlag hides the "Update Later" choice and
	 * blocks leaving the update screen, by key or by touch.
	 */
	private String updateTitle;
	private float updateVersion;
	private int updateFlag;
	private String updateUrl;

	/**
	 * Holds one of the screen* codes below and is compared by value everywhere; it is 0 only until
	 * the constructor sets the splash screen.
	 */
	private int screen = 0;

	private int screenLogo=111;
	
	private int	screenGame=222;
	
	private int	screenAbout=333;
	
	private int	screenMainMenu=444;
		
	private int screenOtherGames=555;
	
	private int screenPause=666;
	
	private int screenHelp2=777;
	
	private int screenHelp1=888;
	
	private int screenUpdate=999;
	
	private int screenScores=11111;
	private int screenSplash = 22222;
		
	

	/**
	 * Loop condition of run; the constructor sets it true.
	 */
	private boolean running;

	/**
	 * Bird motion flags read by the game branch of paint: flapping adds 5 to birdX each frame up
	 * to birdMaxX, falling takes 5 away down to birdMinX, and fighting swaps in the fight sprite.
	 * While dying is set, paint draws the injured sprite and moves the bird left by 5 each frame
	 * until birdX reaches -30, which ends the game.
	 */
	boolean flapping;
	boolean falling;
	private boolean fighting;
	boolean dying;



	/**
	 * Each index starts at -1 so that the first next*Image call steps it to 0; resetGame puts them
	 * back to -1 so every game sees the same sequence.
	 */
	private int pathIndex=-1;
	private int obstacleIndex=-1;
	private int eggIndex=-1;
	private int wallIndex=-1;
	
	
	

	/**
	 * Repeating pattern read by nextPathImage: "p1" gives a plank and "e" gives an empty image.
	 */
	private String pathTypes []={
			"e","e","e","p1","e","e","p1","e","p1","e","p1","e",
	};

	
	/**
	 * Read by nextObstacleImage: "o1" maps to star1Image, "o3" maps to star3Image and every other
	 * entry maps to emptySpriteImage.
	 */
	private String obstacleTypes[]={
			"e","e","e","e","o3","e","o1","e","o1","e","e","e",
	};

	/**
	 * Read by nextEggImage: "e3" gives the big egg, and "empty" falls through to the empty image.
	 */
	private String eggTypes[]={
			"empty","empty","empty","empty","empty","empty","e3","empty","empty","empty","e3"
	};
	
	/**
	 * Read by nextWallImage, where only "w" gives the plank image.
	 */
	private String wallTypes[]={
			"e","e","e","e","e","w","e","e","e","e","w","e","e","e","w"
	};
	
	/**
	 * Three sprites per row kind; resetGame refills them, and paint uses every element each frame,
	 * so resetGame must have run before the game screen is first shown.
	 */
	private PathObstacle[] pathSprites=new PathObstacle[3];
	private Enemy[] obstacleSprites=new Enemy[3];
	private Egg[] eggSprites=new Egg[3];
	private Hazard[] hazardSprites=new Hazard[3];

	private int scrollTick=00;

	/**
	 * How many rows the background is scrolled; it rises by 1 each frame and wraps to 0 when it
	 * reaches the image height.
	 */
	private int scrollBgOffset=00;

	private int spawnTick;

	/**
	 * Same as scrollBgOffset for the 30-pixel-wide road strip, but it rises by 2 each frame.
	 */
	private int scrollRoadOffset=00;

	private int unusedTick=0;

	/**
	 * Package visible, unlike birdY; the bird moves only along x, and resetGame puts it back at
	 * 20.
	 */
	int birdX=20;
	private int birdY=20;

	
	/**
	 * Flapping stops at birdMaxX and falling stops at birdMinX; with steps of 5 from 20, birdX
	 * reaches exactly 200 and 20.
	 */
	private int birdMaxX=200;
	private int birdMinX=20;
	
	/**
	 * First y for each sprite row; resetGame adds 80 per sprite, giving 120, 200 and 280 for the
	 * three sprites of a row.
	 */
	private int blockY1=120;
	private int blockY2=120;
	private int blockY3=120;
	private int blockY4=120;
	/**
	 * Taken from getGraphics at construction, then replaced by paint's Graphics each frame; the
	 * touch and key handlers draw the fighting bird on it right away.
	 */
	private Graphics gfx;
	/**
	 * Used for platformRequest, urlEncode and the installed version compared in onComplete.
	 */
	private MainScreen midlet;
	/**
	 * Opened in the constructor and again in saveScore.
	 */
	private ScoreStore scoreStore=new ScoreStore("NewNinjaScore2");

	/**
	 * Sound 0 is played for menu touches and sound 1 for a fight.
	 */
	private SoundPlayer soundPlayer=new SoundPlayer();

	/**
	 * Loads and releases image groups per screen, while paint reads most images through static
	 * GameImages fields.
	 */
	private GameImages assets;

	/**
	 * All these indices start above their menu's range, so paint shows no highlight until the
	 * first LEFT or RIGHT; for example 5 becomes 6 or 4 and both wrap to 1 on a two-item menu.
	 */
	private int gameMenuIndex=5;
	
	private int scoresMenuIndex=5;
	private int help1MenuIndex=5;
	private int pauseMenuIndex=5;
	private int otherGamesMenuIndex=5;
	private int aboutMenuIndex=5;
	private int help2MenuIndex=5;
	/**
	 * Starts at 7: RIGHT gives 8, which wraps to 1, and LEFT gives 6, the sound item.
	 */
	private int mainMenuIndex=7;

	private int updatePromptIndex = 5;
	        
			/**
			 * Five digit sprites cut in 35 by 35 frames, where the frame number equals the digit
			 * shown; resetGame creates them, so drawDigits needs a game to have been started
			 * first.
			 */
			private Sprite digitSprite1;

	        private Sprite digitSprite2;
	
	        private Sprite digitSprite3;
	
	        private Sprite digitSprite4;
	
	        private Sprite digitSprite5;
	
	        /**
	         * Index into the otherApp* arrays; every change clamps it to between 0 and the list
	         * size minus one.
	         */
	        private int otherGamesSelected=0;
	
	
    	
    	/**
    	 * Rebuilt before each exit call to VservManager.showAtEnd, by touch or by key.
    	 */
    	static Hashtable configHashTable;



	public  BirdNinjaCanvas (MainScreen gameRef) {
		
		// Passing false keeps key events flowing to keyPressed and keyReleased, which the menus
		// depend on.
		super(false);
		setFullScreenMode(true);
			
		this.midlet = gameRef;
		// A failure to open the score store is only printed, and construction goes on.
		try {
			
			
			scoreStore.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		 gfx=getGraphics();
		 this.assets=new GameImages();
		// The splash lasts 3000 ms from here; paint starts the version check once this deadline
		// has passed.
		screen = screenSplash;
		splashDeadline = System.currentTimeMillis() + 3000;
		running = true;
		// Started last because run calls repaint at once, and paint needs assets and the splash
		// state set above.
		thread = new Thread( this );
		thread.start();
	}
	
	
	
	/**
	 * Touch regions here must match those in pointerReleased. On menus a press only loads images,
	 * plays the click and records pendingAction for the highlight, and the release then switches
	 * the screen. In the game a press acts at once: it starts a fight, pauses, or starts flapping.
	 */
	protected final void pointerPressed(int x, int y ){
		super.pointerPressed(x, y);
		Log.log((new StringBuffer(" x= ").append(x).append("  y= ").append(y)).toString());


		if (screen == screenMainMenu) {
			// The Play region; the game images are loaded on the press so they are ready when the
			// release calls resetGame.
			if(x >= 150 && x <= 190 && y >= 180 && y <= 290){

				playMenuSound();
				assets.loadGameScreenImages();
				pendingAction=actionPlay;
			}else if(x>=110 &&x<=140 && y>=180 && y<=290){


				assets.loadHelpImage1();
				assets.loadHelpImage2();
				playMenuSound();
				pendingAction=actionHelp;
			}else if(x>=75 &&x<=95 && y>=180 && y<=290){

				assets.loadAboutImage();
				playMenuSound();
				pendingAction=actionAbout;

			}else if(x>=0 &&x<=50 && y>=0 && y<=45){

				playMenuSound();
				pendingAction=actionExit;

			}else if(x>=0 &&x<=40 && y>=200 && y<=245){

				assets.loadMoreGamesImages();
				playMenuSound();
				pendingAction=actionMoreGames;
			}
			else if(x>=0 &&x<=40 && y>=265 && y<=310){
				playMenuSound();
				pendingAction=actionSound;
			}
		}else if(screen == screenScores){
			if(x >= 0 && x <= 35 && y >= 5 && y <= 110){
				assets.loadGameScreenImages();
				pendingAction=actionScoresRetry;
				playMenuSound();
			}
			else if(x >= 0 && x <= 35 && y >= 180 && y <= 290){
				assets.loadMenuImages();
				pendingAction=actionScoresMenu;

				playMenuSound();
			}
			else if(x >= 60 && x <= 90 && y >= 90 && y <= 120){

				    playMenuSound();
					
			}
			else if(x >= 60 && x <= 90 && y >= 200 && y <= 230){
				playMenuSound();
			}
		
			
		}else if(screen==screenGame){

			// Bottom-left button: sets fighting and draws the fight sprite on gfx at once, without
			// waiting for the next frame; return skips the other branches.
			if(x >= 0 && x <= 50 && y >= 260 && y <= 320){
				fighting=true;
				
				drawBirdFighting(gfx);
				playGameSound();
				return;
			}else if(x>=195 && x<=240 && y>=0 && y<=40){
				assets.loadPauseImages();
				screen=screenPause;
				
			}else{
				
				// A touch anywhere else starts flapping; pointerReleased clears it and sets
				// falling.
				flapping = true;	 
				falling = false;
				return;
			}
		}else if(screen==screenPause){
		if(x>=140 && x<=182 && y>=100 && y<=230){
			pendingAction=actionPauseResume;
			playMenuSound();
		}else if(x>=92 && x<=135 && y>=100 && y<=230){
			pendingAction=actionPauseRestart;
			playMenuSound();
		}else if(x>=50 && x<=88 && y>=100 && y<=230){
			pendingAction=actionPauseMenu;
			playMenuSound();
		}
		}
	
		
		else if(screen==screenOtherGames){
			// Right arrow: steps forward, and the check holds the index at the last entry; for 4
			// apps, 3 plus 1 equals 4, which clamps back to 3.
			if(x>=200 && x<=240 && y>=110 && y<=150){
				otherGamesSelected++;
				if(otherGamesSelected==otherApps.size()){
					otherGamesSelected=otherApps.size()-1;
				}
			}else if(x>=0 && x<=35 && y>=110 && y<=150){
				otherGamesSelected--;
				if(otherGamesSelected==-1){
					otherGamesSelected=0;
				}
			}else if(x>=0 && x<=50 && y>=275 && y<=320){
				playMenuSound();
			}else if(x>=60 && x<=180 && y>=280 && y<=320){
				openOtherGame();
			}
		}else if(screen==screenHelp1){
			if(x>=0 && x<=50 && y>=0 && y<=50){
				playMenuSound();
			}else if(x>=0 && x<=50 && y>=275 && y<=320){
				playMenuSound();
			}
		}else if(screen==screenHelp2){
			if(x>=0 && x<=50 && y>=0 && y<=50){
				playMenuSound();
			}
		}
	}
	
	
	
	/**
	 * Finishes the touches that pointerPressed began, for the regions that change screens or open
	 * links. In the game, any release clears flapping and fighting and starts falling.
	 */
	protected final void pointerReleased(int x, int y )
	{
		
		
			super.pointerReleased(x, y);
			
			if(screen==screenOtherGames){
				if(x >= 0 && x <= 50 && y >= 275 && y <= 320){
					assets.loadMenuImages();
					screen=screenMainMenu;
				}
			}
			else if(screen==screenPause){
				if(x>=140 && x<=182 && y>=100 && y<=230){
					
					assets.loadGameScreenImages();
					screen=screenGame;
				}else if(x>=92 && x<=135 && y>=100 && y<=230){
					assets.loadGameScreenImages();
					resetGame();
					
					screen=screenGame;
				}else if(x>=50 && x<=88 && y>=100 && y<=230){
					
					assets.loadMenuImages();
					screen=screenMainMenu;
				}
			}
			
			
			else if (screen == screenMainMenu) {
				// resetGame must run before the screen switch because paint uses the sprite arrays
				// it fills.
				if(x >= 150 && x <= 190 && y >= 180 && y <= 290){
					resetGame();
					screen=screenGame;

				}else if(x>=0 && x<=40 && y>=265 && y<=310){

					// Flips the sound setting; the menu's sound icon reads it on the next frame.
					if(soundOff==true){
						soundOff=false;
					}else{
						soundOff=true;
					}
				}else if(x>=110 && x<=140 && y>=180 && y<=290){

					   
					
					screen=screenHelp1;
				}else if(x>=0 && x<=50 && y>=0 && y<=45){

					
					// Exit: the settings table is rebuilt and VservManager.showAtEnd is called;
					// return skips the other branches.
					configHashTable = new Hashtable();
			    	configHashTable.put("appId_end", "YOUR_VSERV_APP_ID");
			    	configHashTable.put("showAt", "both");
			    	configHashTable.put("fetchDataMessage", "Loading please wait... ");
			    	configHashTable.put("categoryId", "30");
			    	configHashTable.put("viewMandatory_end", "true");
			    	
			    	new VservManager(midlet, configHashTable).showAtEnd();
			    	return;


				}else if(x>=0 && x<=40 && y>=200 && y<=245){
					// The screen switches first and the list loads afterwards; paint draws no game
					// text until the names array exists.
					screen=screenOtherGames;
					loadOtherGames();
				}
				else if(x>=75 && x<=95 && y>=180 && y<=290){
					screen=screenAbout;
				}
			
			}else if(screen==screenHelp1){
				if(x>=0 && x<=50 && y>=0 && y<=50){
					assets.loadMenuImages();
					screen=screenMainMenu;
				}else if(x>=0 && x<=50 && y>=275 && y<=320){
					assets.loadHelpImage2();
					screen=screenHelp2;
				}
			}else if(screen==screenHelp2){
				if(x>=0 && x<=50 && y>=0 && y<=50){
					assets.loadHelpImage1();
					screen=screenHelp1;
				}
			}
			else if(screen == screenUpdate)
			{
				// "Update Now" opens updateUrl through the platform.
				if(x >= 10 && x <= 65 && y >= 160 && y <= 200){
					try {
						midlet.platformRequest(updateUrl);
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
				}
				else if(updateFlag==0 && x >= 160 && x <= 215 && y >= 160 && y <= 200){
					assets.releaseImages();
					assets.loadMenuImages();
					screen = screenMainMenu;
				}
			}
			else if(screen==screenAbout)
			{
				// Every release on this screen clicks; only the top-left corner returns to the
				// menu.
				playMenuSound();
				if(x>0 && x<30 && y>0 && y<40)
				{
					assets.loadMenuImages();
					screen=screenMainMenu;
				}
			}
			else if(screen==screenScores)
			{
				if(x>=0 && x<=35 && y>=5 && y<=110){
					resetGame();
					screen=screenGame;
				}else if(x>=0 && x<=35 && y>=180 && y<=290){
					screen=screenMainMenu;
				}else if(x>=60 && x<=90 && y>=90 && y<=120){
					shareFacebook();
				}else if(x>=60 && x<=90 && y>=200 && y<=230){
					shareTweet("Bird Ninja Game by Sample Studio @SampleStudio","http://store.ovi.com/publisher/SampleStudio");
				}
			}
			else if(screen==screenGame){
				fighting = false;
				flapping = false;
				falling = true;
			}	
	}

	/**
	 * Draws the current screen and, for the splash, logo and game screens, also moves time-driven
	 * state forward, so each repaint from run is one step of the game.
	 */
	public final void paint(Graphics g) {
		
		
		super.paint(g);
		gfx=g;
		
		
		if(screen == screenSplash) {
			g.drawImage( GameImages.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT );
			if(System.currentTimeMillis() > splashDeadline) 
			{
				// The deadline moves forward 3000 ms at each expiry, which sets when the logo
				// screen leaves. For example, with a deadline of 3000 the first frame past it sets
				// 6000; onComplete later shows the logo, which switches to the menu at 6000, or on
				// its first frame if the check took longer.
				splashDeadline = System.currentTimeMillis() + 3000;
					if(firstFrame)
					{
						try{
							VersionChecker versionChecker=new VersionChecker();
							// This canvas gets the results: onVersionInfo stores the details, and
							// onComplete picks the update or logo screen.
							versionChecker.setListener(this);
							versionChecker.checkAsync(versionUrl);
							}
							catch(Exception e){
								Log.log("Error in Splsh Version Control:"+e);
							}
						
						firstFrame=false;
					}
			}
			
		}
		else if(screen == screenLogo) {
			g.drawImage( GameImages.logoImage, 0, 0, Graphics.TOP | Graphics.LEFT );
			if(System.currentTimeMillis() > splashDeadline) {
				
					assets.releaseImages();
					assets.loadMenuImages();
						screen = screenMainMenu;
					}
		}
		
		
		else if(screen == screenUpdate)
		{
			g.drawImage(GameImages.updateBackgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			
			// Only indices 1 and 2 have a highlight; the starting value of 5 shows none.
			if(updatePromptIndex == 1){
				g.drawImage(GameImages.rotatedSelection2Image, 2, 160, Graphics.TOP | Graphics.LEFT);
			}
			else if(updatePromptIndex == 2){
				g.drawImage(GameImages.rotatedSelection2Image, 109, 160, Graphics.TOP | Graphics.LEFT);
			}
			g.setColor(0xffff00);
			g.setFont(Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM ));
			g.drawString(this.updateTitle, 20, 40, Graphics.TOP | Graphics.LEFT);	
			g.drawString("Update new Version", 20, 20, Graphics.TOP | Graphics.LEFT);	
			
			// Both branches draw "Update Now", and only a zero flag adds "Update Later", so a
			// mandatory update offers no way back.
			if(updateFlag!=0)
			{
				g.drawString("Update", 10, 160, Graphics.TOP | Graphics.LEFT);	
				g.drawString("Now", 15, 180, Graphics.TOP | Graphics.LEFT);	
				
			}
			else
			{
				g.drawString("Update", 10, 160, Graphics.TOP | Graphics.LEFT);	
				g.drawString("Now", 15, 180, Graphics.TOP | Graphics.LEFT);	
				
				
				g.drawString("Update", 170, 160, Graphics.TOP | Graphics.LEFT);	
				g.drawString("Later", 180, 180, Graphics.TOP | Graphics.LEFT);	
			}
		}
		else if(screen == screenMainMenu)
		{
			g.drawImage(GameImages.menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// A pending touch and the key index both select the highlight, and the first match in
			// this chain wins.
			if(pendingAction == actionPlay || mainMenuIndex == 1) {
				g.drawImage(GameImages.selectionImage, 153, 185, Graphics.TOP | Graphics.LEFT);
			} else if(pendingAction == actionHelp || mainMenuIndex == 2) {
				g.drawImage(GameImages.selectionImage, 110, 185, Graphics.TOP | Graphics.LEFT);
			} else if(pendingAction == actionAbout || mainMenuIndex == 3) {
				g.drawImage(GameImages.selectionImage, 68, 185, Graphics.TOP | Graphics.LEFT);
			} else if(pendingAction == actionExit || mainMenuIndex == 4) {
				g.drawImage(GameImages.selection1Image, 2, 2, Graphics.TOP | Graphics.LEFT);
			} else if(pendingAction == actionMoreGames || mainMenuIndex == 5) {
				g.drawImage(GameImages.selection1Image, 3, 210, Graphics.TOP | Graphics.LEFT);
			} else if(pendingAction == actionSound || mainMenuIndex == 6) {
				g.drawImage(GameImages.selection1Image, 3, 273, Graphics.TOP | Graphics.LEFT);
				// The sound icon is drawn only while the sound item is highlighted.
				if(soundOff){
					g.drawImage(GameImages.soundOffImage, 10, 285, Graphics.TOP | Graphics.LEFT);
				}else{
					g.drawImage(GameImages.soundOnImage, 10, 285, Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		else if(screen==screenHelp2){
			g.drawImage(GameImages.help2Image, 0, 0, Graphics.TOP | Graphics.LEFT);
			if(help2MenuIndex==1){
				g.drawImage(GameImages.selection1Image, 1, 0, Graphics.TOP | Graphics.LEFT);
			}
		}else if(screen==screenPause){
			g.drawImage(GameImages.pausePopupImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				if(pendingAction == actionPauseResume|| pauseMenuIndex == 1) {
					g.drawImage(GameImages.selectionImage, 140, 95, Graphics.TOP | Graphics.LEFT);
				  
				} else if(pendingAction == actionPauseRestart||pauseMenuIndex == 2) {
					g.drawImage(GameImages.selectionImage, 100, 95, Graphics.TOP | Graphics.LEFT);
				  
				} else if(pendingAction == actionPauseMenu||pauseMenuIndex == 3) {
					g.drawImage(GameImages.selectionImage, 58, 95, Graphics.TOP | Graphics.LEFT);
				} 
		}else if(screen==screenOtherGames){
			g.drawImage(GameImages.moreGamesImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			
			if(otherGamesMenuIndex==1){
				g.drawImage(GameImages.selection1Image, 1, 110,Graphics.TOP | Graphics.LEFT);
			}else if(otherGamesMenuIndex==2){
				g.drawImage(GameImages.selection1Image, 110+87, 110, Graphics.TOP | Graphics.LEFT);
			}else if(otherGamesMenuIndex==3){
				g.drawImage(GameImages.selection1Image, 7, 277, Graphics.TOP | Graphics.LEFT);
			}else if(otherGamesMenuIndex==4){
				g.drawImage(GameImages.rotatedSelectionImage, 51, 279, Graphics.TOP | Graphics.LEFT);
			}
			
			
			// The bold large font, held in desc, is used for game names, and the small plain one,
			// held in name, is used for descriptions.
			Font name=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			Font desc=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
			
			
			// no game to show while the list is not loaded, or came back empty
			if(otherAppNames==null || otherAppNames.length==0){
				return;
			}
			// Clamps again here, since the list may have shrunk after a reload.
			if(otherGamesSelected==otherApps.size()){
				otherGamesSelected=otherApps.size()-1;
			}else if(otherGamesSelected==-1){
				otherGamesSelected=0;
			}
			
			// Entry 0 is drawn at x 40, while later entries are drawn at x 50.
			if(otherGamesSelected!=0){
				if(otherGamesSelected<otherApps.size()){
					
						drawWrappedText(g, desc, otherAppNames[otherGamesSelected], 50, 60, Graphics.TOP | Graphics.LEFT, 190);
						drawWrappedText(g, name, otherAppDescriptions[otherGamesSelected], 35, 150, Graphics.TOP | Graphics.LEFT, 190);
					
				}
				return;
			}else{
				
				drawWrappedText(g, desc, otherAppNames[0], 40, 60, Graphics.TOP | Graphics.LEFT, 190);
				drawWrappedText(g, name, otherAppDescriptions[0], 35, 150, Graphics.TOP | Graphics.LEFT, 190);
				
				
				
			}
			
			
		}else if(screen==screenAbout){
			
			Log.log(" painting about us");
			g.drawImage(GameImages.aboutImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			if(aboutMenuIndex==1){
				g.drawImage(GameImages.selection1Image, 0, 0,Graphics.TOP | Graphics.LEFT);
				
			}
		}else if(screen==screenHelp1){
			g.drawImage(GameImages.help1Image, 0, 0, Graphics.TOP | Graphics.LEFT);
			
			if(help1MenuIndex==1){
				g.drawImage(GameImages.selection1Image, 1, 0,Graphics.TOP | Graphics.LEFT);
				
			}else if(help1MenuIndex==2){
				g.drawImage(GameImages.selection1Image, 1, 280,Graphics.TOP | Graphics.LEFT);
				
			}
		}else if(screen==screenScores){
			
				g.drawImage(GameImages.gameOverPopupImage, 0, 0, Graphics.TOP | Graphics.LEFT);
				if(scoresMenuIndex==1){
					g.drawImage(GameImages.selection1Image, 55, 85, Graphics.TOP | Graphics.LEFT);
				}else if(scoresMenuIndex==2){
					g.drawImage(GameImages.selection1Image, 55, 195, Graphics.TOP | Graphics.LEFT);
				}
				if(pendingAction == actionScoresRetry|| scoresMenuIndex == 3) {
      			g.drawImage(GameImages.selection2Image, 7, 5, Graphics.TOP | Graphics.LEFT);
				  
			} else if(pendingAction == actionScoresMenu || scoresMenuIndex == 4) {
			  g.drawImage(GameImages.selection2Image, 7, 185, Graphics.TOP | Graphics.LEFT);
			  
			} 
			
				g.drawImage(GameImages.facebookImage, 60, 90,Graphics.TOP | Graphics.LEFT );
				g.drawImage(GameImages.twitterImage, 60, 200,Graphics.TOP | Graphics.LEFT );
				
				
				
				
				// The digits are rebuilt from score and highScore on every frame; drawDigits picks
				// their positions by screen and label.
				newScoreDigits=digitsOf(score);
				
				highScoreDigits=digitsOf(highScore);
				
				 
				drawDigits(gfx, newScoreDigits, "newscore");
				drawDigits(gfx, highScoreDigits, "highscore");
				
				
			}
		
				else if(screen == screenGame) {
		  
					 Log.log( "painting   _gameScreen");
					 
					 
					 // background scrolls one pixel per frame and wraps around
					 if(scrollBgOffset<=GameImages.backgroundImage.getHeight()){
						 
						 // When fewer than 320 rows are left below the offset, the frame is
						 // stitched from two pieces: the image tail at the top, then the image
						 // head below it. With height 600 and offset 400, the offset becomes 401,
						 // rows 401 to 599 go at y 0, and rows 0 to 120 fill from y 199 to the
						 // bottom of a 320-pixel screen.
						 if(GameImages.backgroundImage.getHeight()-scrollBgOffset<320 && GameImages.backgroundImage.getHeight()-scrollBgOffset>0){
							 scrollBgOffset++;
							 g.drawRegion(GameImages.backgroundImage, 0, scrollBgOffset, this.getWidth(), GameImages.backgroundImage.getHeight()-scrollBgOffset, 0, 0, 0, Graphics.TOP|Graphics.LEFT);
							 g.drawRegion(GameImages.backgroundImage, 0, 0, this.getWidth(), this.getHeight()-(GameImages.backgroundImage.getHeight()-scrollBgOffset), 0, 0, GameImages.backgroundImage.getHeight()-scrollBgOffset, Graphics.TOP|Graphics.LEFT);
						 }
						 else{
							 // Reached when the offset hits the image height exactly; since the
							 // offset rises by 1, the outer check always catches this before it
							 // passes the height.
							 if(GameImages.backgroundImage.getHeight()-(scrollBgOffset)==0){
								 scrollBgOffset=0;
							 }
		   
							 g.drawRegion(GameImages.backgroundImage, 0, scrollBgOffset, this.getWidth(), this.getHeight(), 0, 0, 0, Graphics.TOP|Graphics.LEFT);
							 scrollBgOffset++;
						 }
					 }
					 
					 
					 
					 // Same stitching as the background, but only for a 30-pixel strip at x 0,
					 // moving 2 rows per frame.
					 if(scrollRoadOffset<=GameImages.roadImage.getHeight()){
						 
						 if(GameImages.roadImage.getHeight()-scrollRoadOffset<320 && GameImages.roadImage.getHeight()-scrollRoadOffset>0){
							 scrollRoadOffset+=2;
							 g.drawRegion(GameImages.roadImage, 0, scrollRoadOffset, 30, GameImages.roadImage.getHeight()-scrollRoadOffset, 0, 0, 0, Graphics.TOP|Graphics.LEFT);
							 g.drawRegion(GameImages.roadImage, 0, 0, 30, this.getHeight()-(GameImages.roadImage.getHeight()-scrollRoadOffset), 0, 0, GameImages.roadImage.getHeight()-scrollRoadOffset, Graphics.TOP|Graphics.LEFT);

						 }
						 else{
							 if(GameImages.roadImage.getHeight()-scrollRoadOffset==0){
								 scrollRoadOffset=0;
							 }
		   
							 g.drawRegion(GameImages.roadImage, 0, scrollRoadOffset, 30, this.getHeight(), 0, 0, 0, Graphics.TOP|Graphics.LEFT);
							 scrollRoadOffset+=2;
						 }
					 }
					 
					 g.drawImage(GameImages.pauseImage, 205,5	, Graphics.TOP | Graphics.LEFT);
					 g.drawImage(GameImages.hitImage,5,275, Graphics.TOP | Graphics.LEFT);
					 
					 if(gameMenuIndex==1){
						 g.drawImage(GameImages.selection1Image, 200, 1,Graphics.TOP | Graphics.LEFT);
					 }else if(gameMenuIndex==2){
						 g.drawImage(GameImages.selection1Image, 5, 274,Graphics.TOP | Graphics.LEFT);
					 }
		   
					 // Each row is moved, drawn and then collision-checked in that order on every
					 // frame; the sprite classes do that work.
					 for(int i=0;i<pathSprites.length;i++){
						 pathSprites[i].moveAndRecycle();
						 pathSprites[i].paint(g);
						 pathSprites[i].checkCollision();
					 }

					 for(int i=0;i<obstacleSprites.length;i++){
						 obstacleSprites[i].moveAndRecycle();
						 obstacleSprites[i].paint(g);
						 obstacleSprites[i].checkCollision();
					 }
					 for(int i=0;i<eggSprites.length;i++){
						 eggSprites[i].moveAndRecycle();
						 eggSprites[i].paint(g);
						 eggSprites[i].checkCollision();
					 }
					 
					 for(int i=0;i<hazardSprites.length;i++){
						 hazardSprites[i].moveAndRecycle();
						 hazardSprites[i].paint(g);
						 hazardSprites[i].checkCollision();
					 }
					 
					 // While dying, the bird slides left 5 per frame whatever the other flags say,
					 // until the game-over check below catches it.
					 if(dying){

			                GameImages.injuredSprite.setPosition(birdX, birdY);
			                GameImages.injuredSprite.paint(g);
			                GameImages.injuredSprite.nextFrame();
			               birdX-=5;
						
		            }
					 else if(falling) {
		            	flapping = false;

		            	// On reaching the ground, falling stops; the bird counts a point on this
		            	// frame unless it is fighting.
		            	if(birdX <= birdMinX) {
		            		falling = false;
		            		if(fighting){
		            			drawBirdFighting(g);
		            		}else{
		            			score++;
		            			drawBird(g);
		            		}
		            		
		            	}else{
		            		birdX -= 5;
			            	if(fighting){
		            			drawBirdFighting(g);
		            		}else{
		            			drawBirdFlying(g);
		            		}
		            	}
		            } else if(flapping){
		            	// At the top, the bird only turns to falling; no bird sprite is drawn on
		            	// this frame.
		            	if(birdX >= birdMaxX) {
		            		falling = true;
		            	}else if(fighting){
		            		birdX += 5;
		            		drawBirdFighting(g);
		            	}else{
		            		birdX += 5;
			            	drawBirdFlying(g);
		            	}
		            } else {
		            	// Resting on the ground scores a point per frame, and setting falling here
		            	// keeps later frames in the falling branch, which again scores while the
		            	// bird is at birdMinX.
		            	if(fighting){
		            		drawBirdFighting(g);
		            	}else{
		            		score++;
		            		drawBird(g);
		            	}
		                if(!falling){
		                   falling = true;
			            }
		            }
					g.drawImage(GameImages.scoreImage, 215, 170,Graphics.TOP | Graphics.LEFT );
					 
					 
					 	newScoreDigits=digitsOf(score);
						
						  
						drawDigits(g, newScoreDigits, "score");

					 
					 // The bird has slid 30 pixels past the left edge: the game images are freed,
					 // the popup and share images are loaded, and the scores screen takes over
					 // from the next frame.
					 if(birdX<=-30){
						 
						 assets.releaseImages();
						 
						 try{
							 assets.gameOverPopupImage=Image.createImage("/menuScreen/gameoverpopupNew.jpg");
							 assets.facebookImage=Image.createImage("/gameScreen/facebook.png");
							 assets.twitterImage=Image.createImage("/gameScreen/Twitter.png");
							 assets.selection2Image=Image.createImage("/menuScreen/selection2.png");
							 assets.selection1Image=Image.createImage("/menuScreen/selection1.png");
						 }catch(IOException e){
							 e.printStackTrace();
						 }	 
						 screen=screenScores;
					}
					 
				}
				
	 
		
			}
	
	
	
			/**
			 * Turns a score into per-digit strings for the digit sprites. Scores below 10000 are
			 * zero-padded to four slots and leave slot 4 null, which drawDigits uses to skip the
			 * fifth sprite. For example, 42 gives "0","0","4","2" and null, while 12345 fills all
			 * five slots.
			 */
			private static String[] digitsOf(int score){
				
				// five digit sprites: a score past them shows as 99999
				if(score>99999){
					score=99999;
				}
				String tempDigitBuff=""+score;
				
				String digitsBuff[]=new String[5];
				
				if(score<10){
					digitsBuff[0]="0";
					digitsBuff[1]="0";
					digitsBuff[2]="0";
					digitsBuff[3]=""+tempDigitBuff;
				}
				else if(score<100){
					digitsBuff[0]="0";
					digitsBuff[1]="0";
					digitsBuff[2]=tempDigitBuff.substring(0, 1);
					digitsBuff[3]=tempDigitBuff.substring(1, 2);
				}
				else if(score<1000){
					digitsBuff[0]="0";
					digitsBuff[1]=tempDigitBuff.substring(0, 1);
					digitsBuff[2]=tempDigitBuff.substring(1, 2);
					digitsBuff[3]=tempDigitBuff.substring(2, 3);
				}
				else if(score<10000){
					digitsBuff[0]=tempDigitBuff.substring(0, 1);
					digitsBuff[1]=tempDigitBuff.substring(1, 2);
					digitsBuff[2]=tempDigitBuff.substring(2, 3);
					digitsBuff[3]=tempDigitBuff.substring(3, 4);
				}
				else if(score<100000){
					digitsBuff[0]=tempDigitBuff.substring(0, 1);
					digitsBuff[1]=tempDigitBuff.substring(1, 2);
					digitsBuff[2]=tempDigitBuff.substring(2, 3);
					digitsBuff[3]=tempDigitBuff.substring(3, 4);
					digitsBuff[4]=tempDigitBuff.substring(4, 5);
				}
				
				return digitsBuff;
				
				}
	
	
/**
 * All three bird animations step on every call; the two not shown are parked at -500,-500 so they
 * paint off screen but keep cycling, and only the running sprite appears at the bird's place.
 */
private void drawBird(Graphics g) {
	 
	GameImages.fightBirdSprite.setPosition(-500, -500);
	GameImages.fightBirdSprite.paint(g);
	GameImages.fightBirdSprite.nextFrame();
	
    GameImages.flyingSprite.setPosition(-500, -500);
    GameImages.flyingSprite.paint(g);
    GameImages.flyingSprite.nextFrame();
	
    GameImages.runSprite.setPosition(birdX, birdY);
    GameImages.runSprite.paint(g);
    GameImages.runSprite.nextFrame();
		}





/**
 * Same arrangement with the fight sprite at the bird's place; the touch and key handlers also call
 * it directly on gfx.
 */
private void drawBirdFighting(Graphics g) {
	
	GameImages.runSprite.setPosition(-500, -500);
	GameImages.runSprite.paint(g);
	GameImages.runSprite.nextFrame();

    GameImages.flyingSprite.setPosition(-500, -500);
    GameImages.flyingSprite.paint(g);
    GameImages.flyingSprite.nextFrame();

    GameImages.fightBirdSprite.setPosition(birdX, birdY);
    GameImages.fightBirdSprite.paint(g);
    GameImages.fightBirdSprite.nextFrame();
     
	}



/**
 * Same arrangement with the flying sprite at the bird's place, used while the bird is moving and
 * not fighting.
 */
private void drawBirdFlying(Graphics g) {

	
	GameImages.runSprite.setPosition(-500, -500);
	GameImages.runSprite.paint(g);
	GameImages.runSprite.nextFrame();
	
	GameImages.fightBirdSprite.setPosition(-500, -500);
	GameImages.fightBirdSprite.paint(g);
	GameImages.fightBirdSprite.nextFrame();

    GameImages.flyingSprite.setPosition(birdX, birdY);
    GameImages.flyingSprite.paint(g);
    GameImages.flyingSprite.nextFrame();
		}


	
	/**
	 * Puts every piece of play state back to its start and builds fresh sprites, so the game
	 * always restarts the same way. Each row's y starts at its blockY value and rises by 80, and
	 * each image comes from its pattern, read from the start because the indices are set back to
	 * -1 first.
	 */
	private void resetGame() {

		scrollTick=00;
		scrollBgOffset=00;	 
		birdX=20;
		birdY=20;
		scrollBgOffset=00;
		scrollRoadOffset=00;
		score=0;
		spawnTick=0;
		
		pathIndex=-1;
		obstacleIndex=-1;
		eggIndex=-1;
		wallIndex=-1;
		

		flapping = false;
		falling = false;
		dying = false;
		fighting = false;
		blockY1=120;
		blockY2=120;
		blockY3=120;
		blockY4=120;
		pathSprites=new PathObstacle[3];
		obstacleSprites=new Enemy[3];
		eggSprites=new Egg[3];
		hazardSprites=new Hazard[3];
		
		
		try{
			
        	// The digit sprites are rebuilt on every reset; if an image load fails, the exception
        	// is printed and the sprites after that point stay unset.
        	digitSprite1=new Sprite(Image.createImage("/gameScreen/numbersprite.png"), 35, 35);
        	digitSprite2=new Sprite(Image.createImage("/gameScreen/numbersprite.png"), 35, 35);
        	digitSprite3=new Sprite(Image.createImage("/gameScreen/numbersprite.png"), 35, 35);
        	digitSprite4=new Sprite(Image.createImage("/gameScreen/numbersprite.png"), 35, 35);
        	digitSprite5=new Sprite(Image.createImage("/gameScreen/numbersprite.png"), 35, 35);
			
			
			for(int i=0;i<pathSprites.length;i++)
			{
				pathSprites[i]=new PathObstacle(nextPathImage("path1"),blockY1,this,"path1", 100);
				blockY1 +=80;
			}
			
			for(int i=0;i<obstacleSprites.length;i++)
			{
				// The last constructor argument cycles 30, 120, 180 by i mod 3, so the three
				// obstacles differ in it.
				if(i%3==0){
					obstacleSprites[i]=new Enemy(nextObstacleImage(),blockY2,this, 30);
				}else if(i%3==1){
					obstacleSprites[i]=new Enemy(nextObstacleImage(),blockY2,this, 120);
				}
				else{
					obstacleSprites[i]=new Enemy(nextObstacleImage(),blockY2,this, 180);
				}
				blockY2 +=80;
			}
			
			for(int i=0;i<eggSprites.length;i++)
			{
				// Eggs alternate 110 and 30 in the last argument, as walls alternate 120 and 40
				// below.
				if(i%2==0){
					eggSprites[i]=new Egg(nextEggImage(),blockY3,this, 110);
				}else{
					eggSprites[i]=new Egg(nextEggImage(),blockY3,this, 30);
				}
				blockY3 +=80;
			}
			
			for(int i=0;i<hazardSprites.length;i++)
			{
				if(i%2==0){
					hazardSprites[i]=new Hazard(nextWallImage(),blockY4,this, 120);
				}else{
					hazardSprites[i]=new Hazard(nextWallImage(),blockY4,this, 40);
				}
				blockY4 +=80;
			}
		}catch(IOException e){
			e.printStackTrace();
		}



		
	}

	
	/**
	 * Adds the current score to the store under a fixed name, then reads the list back and takes
	 * element 0 as the high score shown on the scores screen. A failed add is only printed, and
	 * the read still happens.
	 */
	public final void saveScore() {
		try {
			scoreStore.open();
			scoreStore.addScore(score,"SampleStudio");
			
		} catch (Exception e) {
			System.out.println("error in updating score : "+e);
		}
		               
		int[] lResult = scoreStore.getScores();
		highScore=lResult[0];
		
	}

	public final Image nextPathImage(String name){
		
	
		// Only the name "path1" gives an image; any other name returns null.
		if(name.equals("path1")){
			
			// Wraps before stepping: with 12 entries, index 11 is set to -1 and then stepped to 0,
			// so the pattern repeats with no gap.
			if(pathIndex==pathTypes.length-1){
				pathIndex=-1;
			}
			pathIndex++;
			if(pathTypes[pathIndex].equals("p1")){
				return GameImages.plank2Image;
			}else if(pathTypes[pathIndex].equals("e")){	
				return GameImages.emptyImage;
				}
		return null;
		}
		return null;
	}

	/**
	 * Cycles obstacleTypes the same way; "o2" also maps to star1Image, though the pattern holds no
	 * "o2".
	 */
	public final Image nextObstacleImage(){


		if(obstacleIndex==obstacleTypes.length-1){
			obstacleIndex=-1;
		}
		obstacleIndex++;
		if(obstacleTypes[obstacleIndex].equals("o1")){
			return GameImages.star1Image;
		}else if(obstacleTypes[obstacleIndex].equals("o2")){
			return GameImages.star1Image;
		}else if(obstacleTypes[obstacleIndex].equals("o3")){
			return GameImages.star3Image;
		}else{
			return GameImages.emptySpriteImage;
		}
	}
	
	/**
	 * Cycles wallTypes; only "w" gives a plank, and everything else is empty.
	 */
	public final Image nextWallImage(){

	
	
		if(wallIndex==wallTypes.length-1){
			wallIndex=-1;
		}
		wallIndex++;
		if(wallTypes[wallIndex].equals("w")){
			return GameImages.plankImage;
		}
		return GameImages.emptyImage;
	}

	/**
	 * Cycles eggTypes; "e2" would give the small egg, but the pattern holds only "e3" and "empty".
	 */
	public final Image nextEggImage(){

	
	
		if(eggIndex==eggTypes.length-1){
			eggIndex=-1;
		}
		eggIndex++;
		if(eggTypes[eggIndex].equals("e2")){
			return GameImages.smallEggImage;
		}else if(eggTypes[eggIndex].equals("e3")){
			return GameImages.bigEggImage;
		}else{
			return GameImages.emptyImage;
		}
	}
	
	
	/**
	 * Places and draws the digit sprites for one value, picking the spot from the current screen
	 * and the label. In the game only "score" is drawn; the scores screen accepts "newscore" and
	 * "highscore", and any other label draws nothing. The sprites sit 20 pixels apart in y, and
	 * the fifth appears only when digitsOf filled slot 4.
	 */
	private void drawDigits(Graphics graphics, String digits[], String which){
		
		if(screen==screenGame){
			
			
			if(which.equals("score")){
				digitSprite1.setPosition(200, 219);
				digitSprite2.setPosition(200, 239);
				digitSprite3.setPosition(200, 259);
				digitSprite4.setPosition(200, 279);
				
				digitSprite1.setFrame(Integer.parseInt(digits[0]));
				digitSprite2.setFrame(Integer.parseInt(digits[1]));
				digitSprite3.setFrame(Integer.parseInt(digits[2]));
				digitSprite4.setFrame(Integer.parseInt(digits[3]));
				 
				 digitSprite1.paint(graphics);
				 digitSprite2.paint(graphics);
				 digitSprite3.paint(graphics);
				 digitSprite4.paint(graphics);
				 if(digits[4]!=null){
					 digitSprite5.setPosition(200, 299);
					 digitSprite5.setFrame(Integer.parseInt(digits[4]));
					 digitSprite5.paint(graphics);
				 }
				
				
		}
		
		}else if(screen==screenScores){
		
			if(which.equals("newscore")){
				digitSprite1.setPosition(170, 17);
				digitSprite2.setPosition(170, 37);
				digitSprite3.setPosition(170, 57);
				digitSprite4.setPosition(170, 77);
				
				digitSprite1.setFrame(Integer.parseInt(digits[0]));
				digitSprite2.setFrame(Integer.parseInt(digits[1]));
				digitSprite3.setFrame(Integer.parseInt(digits[2]));
				digitSprite4.setFrame(Integer.parseInt(digits[3]));
				 
				 digitSprite1.paint(graphics);
				 digitSprite2.paint(graphics);
				 digitSprite3.paint(graphics);
				 digitSprite4.paint(graphics);
				 if(digits[4]!=null){
					 digitSprite5.setPosition(170, 97);
					 digitSprite5.setFrame(Integer.parseInt(digits[4]));
					 digitSprite5.paint(graphics);
				 }
				
				
			
			}else if(which.equals("highscore")){
				
				digitSprite1.setPosition(170, 207);
				digitSprite2.setPosition(170, 227);
				digitSprite3.setPosition(170, 247);
				digitSprite4.setPosition(170, 267);
				
				digitSprite1.setFrame(Integer.parseInt(digits[0]));
				digitSprite2.setFrame(Integer.parseInt(digits[1]));
				digitSprite3.setFrame(Integer.parseInt(digits[2]));
				digitSprite4.setFrame(Integer.parseInt(digits[3]));
				 
				 digitSprite1.paint(graphics);
				 digitSprite2.paint(graphics);
				 digitSprite3.paint(graphics);
				 digitSprite4.paint(graphics);
				 if(digits[4]!=null){
					 digitSprite5.setPosition(170, 287);
					 digitSprite5.setFrame(Integer.parseInt(digits[4]));
					 digitSprite5.paint(graphics);
				 }
				
				
				
			}
		}
		
	}
	
	/**
	 * Plays nothing when sound is off; sound 0 is the menu click.
	 */
	public final void playMenuSound(){
		if(!soundOff){
			soundPlayer.play(0);
			soundPlayer.replay(true);
		}
	}
	
	/**
	 * Fight sound, played on a fight touch or a fight by key.
	 */
	private void playGameSound(){
		if(!soundOff){
		soundPlayer.play(1);
		soundPlayer.replay(true);
		}
	}
	

	/**
	 * Logs every URL, then asks the platform to open the one for the selected game, printing and
	 * logging any failure.
	 */
	private void openOtherGame() {

		for(int i=0;i<otherApps.size();i++){
			Log.log((new StringBuffer("DownloadingApp Url")).
                    append(otherAppUrls[i]).toString());
		}
	
		
        try{
            midlet.platformRequest(otherAppUrls[otherGamesSelected]);
        }
        catch(Exception e){
            e.printStackTrace();
            Log.log("otherGamesScreenDownloadingApp " +
                    "some problem");
        }
		
	}
	
	
	/**
	 * Starts a new list and a new loader each time the screen opens, and the results arrive
	 * through the AppListener methods below.
	 */
	private void loadOtherGames(){
		 otherApps=new Vector();
	  		AppLoader loader=new AppLoader();
	  		loader.setListener(this);
	  		try{
	  			loader.load(otherAppsUrl);
	  		}catch(Exception e){
	  			e.printStackTrace();
	  		}
	}
	

	/**
	 * Only the link value goes through midlet.urlEncode; the other parameters are written already
	 * escaped, with %20 for spaces.
	 */
	private void shareFacebook() {
		try {
			String url="http://www.facebook.com/dialog/feed?app_id=YOUR_FACEBOOK_APP_ID&link="+midlet.urlEncode("http://store.ovi.com/publisher/SampleStudio")+"&"
						+"picture=&"
						+"name=BirdNinja&"
						+"caption=J2meDevoice%20Games&"
						+"description=Check%20out%20this%20interesting%20game%20for%20your%20Nokia%20Smartphone&"
						+"message=Addictive%20game%20for%20your%20Nokia&"
						+"redirect_uri=http://samplestudio.example";
			
			midlet.platformRequest(url);
		} catch (ConnectionNotFoundException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Encodes both the text and the link before opening the tweet page through the platform.
	 */
	private void shareTweet(String text,String appUrl) {
		try {
			
			String url = "http://twitter.com/intent/tweet?source=tweetbutton&text=" + midlet.urlEncode(text) + "&url=" + midlet.urlEncode(appUrl);
			midlet.platformRequest(url);
		} catch (ConnectionNotFoundException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Drives the game: each pass asks for a repaint and sleeps 10 ms, and an interrupted sleep is
	 * ignored.
	 */
	public final void run() {
		while( running ) {
		
			repaint();
			try {
				Thread.sleep( 10 );
			} catch( Exception e ) {
			}
		}
	}

	/**
	 * LEFT and RIGHT move the current screen's selection, DOWN starts flapping on any screen, and
	 * FIRE acts on the current screen's index. gameAction is only a label for the log.
	 */
	protected final void keyPressed(int keyCode) {

		super.keyPressed(keyCode);
		String gameAction;
		Log.log("getGameAction (key) == " + getGameAction(keyCode));
        switch(getGameAction(keyCode))
        {
        case Canvas.UP:
        	gameAction = "UP";
        		break;
        case Canvas.LEFT:
        	gameAction = "LEFT";
        	moveSelection(Canvas.LEFT);
        		break;
        case Canvas.RIGHT:
        	gameAction = "RIGHT";
        	moveSelection(Canvas.RIGHT);
        		break;
        case Canvas.DOWN:
        	gameAction = "DOWN";
        	falling = false;
            flapping = true;
        		break;
        case Canvas.FIRE:
        	gameAction = "FIRE";
        	
        	if (screen==screenMainMenu) {
        		
        		Log.log("mainMenuCount = "+mainMenuIndex);
        		
        		// Each choice frees the current images before loading the next group; the index
        		// values match the highlight order used in paint.
        		switch (mainMenuIndex) {
        		
				case 1:
					assets.releaseImages();
					assets.loadGameScreenImages();
					resetGame();
					screen=screenGame;
					break;
					
				case 2:
					assets.releaseImages();
					assets.loadHelpImage1();
					screen = screenHelp1;
					break;
				case 3:
					assets.releaseImages();
					assets.loadAboutImage();
					screen = screenAbout;
					break;
				case 4:
					configHashTable = new Hashtable();
			    	configHashTable.put("appId_end", "YOUR_VSERV_APP_ID");
			    	configHashTable.put("showAt", "both");
			    	configHashTable.put("fetchDataMessage", "Loading please wait... ");
			    	configHashTable.put("categoryId", "30");
			    	configHashTable.put("viewMandatory_end", "true");
			    	
			    	new VservManager(midlet, configHashTable).showAtEnd();
					// Returns after the exit call, so the closing log line is skipped.
					return;

				case 5:
					// The list load starts before the screen switch here, unlike the touch path.
					loadOtherGames();
					assets.releaseImages();
					assets.loadMoreGamesImages();
					screen=screenOtherGames;
					
					break;
				case 6:
					
					if (soundOff) {
						soundOff = false;

					} else {
						soundOff = true;
					}
					break;
				}

			} else if (screen == screenGame) {

				switch (gameMenuIndex) {

				case 1:
					assets.releaseImages();
					assets.loadPauseImages();
					screen = screenPause;
					break;
				case 2:
					fighting = true;

					drawBirdFighting(gfx);
					playGameSound();
					break;
				}
			} else if (screen == screenScores) {

				switch (scoresMenuIndex) {

				case 4:
					assets.releaseImages();
					assets.loadMenuImages();
					screen=screenMainMenu;
					break;
				case 3:
					assets.releaseImages();
					assets.loadGameScreenImages();
					resetGame();
					screen=screenGame;
					break;
				case 2:
					shareTweet("Bird Ninja Game by Sample Studio @SampleStudio","http://store.ovi.com/publisher/SampleStudio");
					break;
				case 1:
					shareFacebook();
					break;
				}
			} else if (screen == screenPause) {
				switch (pauseMenuIndex) {

				case 1:
					assets.releaseImages();
					assets.loadGameScreenImages();
					screen = screenGame;
					break;

				case 2:
					assets.releaseImages();
					assets.loadGameScreenImages();
					resetGame();
					screen = screenGame;
					break;

				case 3:
					assets.releaseImages();
					assets.loadMenuImages();
					screen = screenMainMenu;
					break;
				}
			} else if (screen == screenAbout) {
				assets.releaseImages();
				assets.loadMenuImages();
				screen = screenMainMenu;
			} else if (screen == screenHelp1) {
				switch (help1MenuIndex) {
				case 1:
					assets.releaseImages();
					assets.loadMenuImages();
					screen = screenMainMenu;
					break;
				case 2:
					assets.releaseImages();
					assets.loadHelpImage2();
					screen = screenHelp2;
					break;
				}
			} else if (screen == screenHelp2) {
				assets.releaseImages();
				assets.loadHelpImage1();
				screen = screenHelp1;
			} else if (screen == screenOtherGames) {
				switch (otherGamesMenuIndex) {
				case 1:
					otherGamesSelected--;
					if (otherGamesSelected == -1) {
						otherGamesSelected = 0;
					}
					break;
					
				case 2:
					otherGamesSelected++;
					if (otherGamesSelected == otherApps.size()) {
						otherGamesSelected = otherApps.size() - 1;
					}
					break;
				case 3:
					assets.releaseImages();
					assets.loadMenuImages();
					screen = screenMainMenu;
					break;

				case 4:
					openOtherGame();
					break;
				}
			} else if (screen == screenUpdate) {
				switch (updatePromptIndex) {
				case 1:
					try {
						midlet.platformRequest(updateUrl);
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					// A non-zero flag makes "Update Later" do nothing, as it does for touch.
					if(updateFlag!=0){
						break;
					}
					assets.releaseImages();
					assets.loadMenuImages();
					screen = screenMainMenu;
					break;
				}
			}
        	
        	break;
        case Canvas.GAME_B:
        	gameAction = "fly ninja";
        	break;
        default:
        	gameAction = "N/A";
        }
        Log.log(" gameAction = " + gameAction);
     
        	
         
	}
	
	/**
	 * Releasing any key on any screen clears fighting and flapping and sets falling.
	 */
	protected final void keyReleased(int keyCode){
        super.keyReleased(keyCode);
        fighting = false;
        flapping = false;
		falling = true;
	}
	
	
	
	/**
	 * Steps the current screen's menu index and wraps it within that menu's range: 1 to 6 on the
	 * main menu, 1 to 4 on other games and scores, 1 to 3 on pause, and 1 to 2 elsewhere. Help2
	 * and About instead clamp to 1 when leaving 1 to 5. For example, the main menu index 6 goes to
	 * 7 on RIGHT and wraps to 1.
	 */
	private void moveSelection(int action) {
		if(screen==screenMainMenu) {
			if( action == Canvas.UP) {
				mainMenuIndex--;
			} else if( action == Canvas.DOWN ) {
				mainMenuIndex++;
			} else if( action == Canvas.LEFT ) {
				mainMenuIndex--;
			} else if( action == Canvas.RIGHT ) {
				mainMenuIndex++;
			}
			if( mainMenuIndex > 6 ) {mainMenuIndex = 1;}
			if(  mainMenuIndex <= 0 ) {mainMenuIndex = 6;}

			}else if(screen == screenUpdate){
				
				if(action == Canvas.UP) {
					updatePromptIndex--;
				} else if( action == Canvas.DOWN ) {
					updatePromptIndex++;
				} else if( action == Canvas.LEFT ) {
					updatePromptIndex--;
				} else if( action == Canvas.RIGHT ) {
					updatePromptIndex++;
				}
				if( updatePromptIndex > 2 ) {
					updatePromptIndex = 1;
				}
				if(  updatePromptIndex <= 0 ) {
					updatePromptIndex = 2;
				}
			
			}else if(screen == screenOtherGames){
				
				if(action == Canvas.UP) {
					otherGamesMenuIndex--;
				} else if( action == Canvas.DOWN ) {
					otherGamesMenuIndex++;
				} else if( action == Canvas.LEFT ) {
					otherGamesMenuIndex--;
				} else if( action == Canvas.RIGHT ) {
					otherGamesMenuIndex++;
				}
				if( otherGamesMenuIndex > 4 ) {
					otherGamesMenuIndex = 1;
				}
				if(  otherGamesMenuIndex <= 0 ) {
					otherGamesMenuIndex = 4;
				}
			
			}else if( screen==screenGame){
				if(action == Canvas.UP) {
					gameMenuIndex--;
				} else if( action == Canvas.DOWN ) {
					gameMenuIndex++;
				} else if( action == Canvas.LEFT ) {
					gameMenuIndex--;
				} else if( action == Canvas.RIGHT ) {
					gameMenuIndex++;
				}
				if( gameMenuIndex > 2 ) {
					gameMenuIndex = 1;
				}
				if(  gameMenuIndex <= 0 ) {
					gameMenuIndex = 2;
				}
			}
			else if( screen==screenPause){
				if(action == Canvas.UP) {
					pauseMenuIndex--;
				} else if( action == Canvas.DOWN ) {
					pauseMenuIndex++;
				} else if( action == Canvas.LEFT ) {
					pauseMenuIndex--;
				} else if( action == Canvas.RIGHT ) {
					pauseMenuIndex++;
				}
				if( pauseMenuIndex > 3 ) {
					pauseMenuIndex = 1;
				}
				if(  pauseMenuIndex <= 0 ) {
					pauseMenuIndex = 3;
				}
			}
			else if( screen==screenHelp1){
				if(action == Canvas.UP) {
					help1MenuIndex--;
				} else if( action == Canvas.DOWN ) {
					help1MenuIndex++;
				} else if( action == Canvas.LEFT ) {
					help1MenuIndex--;
				} else if( action == Canvas.RIGHT ) {
					help1MenuIndex++;
				}
				if( help1MenuIndex > 2 ) {
					help1MenuIndex = 1;
				}
				if(  help1MenuIndex <= 0 ) {
					help1MenuIndex = 2;
				}
			}
			else if( screen==screenHelp2){
				if(action == Canvas.UP) {
					help2MenuIndex--;
				} else if( action == Canvas.DOWN ) {
					help2MenuIndex++;
				} else if( action == Canvas.LEFT ) {
					help2MenuIndex--;
				} else if( action == Canvas.RIGHT ) {
					help2MenuIndex++;
				}
				if( help2MenuIndex > 5 ) {
					help2MenuIndex = 1;
				}
				if( help2MenuIndex <= 0 ) {
					help2MenuIndex = 1;
				}
			}
			else if( screen==screenScores){
				if(action == Canvas.UP) {
					scoresMenuIndex--;
				} else if( action == Canvas.DOWN ) {
					scoresMenuIndex++;
				} else if( action == Canvas.LEFT ) {
					scoresMenuIndex--;
				} else if( action == Canvas.RIGHT ) {
					scoresMenuIndex++;
				}
				if( scoresMenuIndex > 4 ) {
					scoresMenuIndex = 1;
				}
				if(  scoresMenuIndex <= 0 ) {
					scoresMenuIndex = 4;
				}
			}
			else if( screen==screenAbout){
				if(action == Canvas.UP) {
					aboutMenuIndex--;
				} else if( action == Canvas.DOWN ) {
					aboutMenuIndex++;
				} else if( action == Canvas.LEFT ) {
					aboutMenuIndex--;
				} else if( action == Canvas.RIGHT ) {
					aboutMenuIndex++;
				}
				if( aboutMenuIndex > 5 ) {
					aboutMenuIndex = 1;
				}
				if(  aboutMenuIndex <= 0 ) {
					aboutMenuIndex = 1;
				}
			}
		}
		
	
		/**
		 * Copies the loaded AppInfo entries into the three parallel arrays that paint and
		 * openOtherGame index. Once markAppsLoaded has run, later calls leave the arrays as they
		 * are. The URL array takes each entry's id.
		 */
		public final void onLoaded(){
			
			if(!otherAppsLoaded){
				
				otherAppNames=new String[otherApps.size()];
				otherAppDescriptions=new String[otherApps.size()];
				otherAppUrls=new String[otherApps.size()];
				
				for(int i=0;i<otherApps.size();i++){
					currentOtherApp=(AppInfo)otherApps.elementAt(i);
					otherAppNames[i]=currentOtherApp.getName();
					otherAppDescriptions[i]=currentOtherApp.getDescription();
					otherAppUrls[i]=currentOtherApp.getId();
				}
			}
			
		}
		/**
		 * Adds one loaded entry to the list that loadOtherGames created.
		 */
		public final void onAppLoaded(AppInfo currentApp){
			otherApps.addElement(currentApp);
		}
		public final void markAppsLoaded() {
			otherAppsLoaded=true;
		}
		/**
		 * An installed version lower than the one reported shows the update screen, otherwise the
		 * logo. If onVersionInfo never ran, updateVersion is 0, so any version of 0 or more goes
		 * to the logo.
		 */
		public final void onComplete() {
			if (midlet.version < updateVersion) 
			{ 
				screen = screenUpdate;
			}
			else 
			{ 
				screen = screenLogo; 
			} 
		}
		public final void onFailure() {
			Log.log("version check failed");
		}
		/**
		 * Stores the details for the update screen and for the updateFlag checks in both input
		 * paths.
		 */
		public final void onVersionInfo(String title, float version, int flag, String url)
		{
			updateTitle=title;
			updateVersion=version;
			updateFlag=flag;
			updateUrl=url;
		}
		
		/**
		 * Breaks text into lines at spaces and draws up to 7 of them, one font height apart, with
		 * "..." added to the seventh. It returns y plus the height of every line found, including
		 * any not drawn; null text draws nothing and returns y.
		 */
		private static final int drawWrappedText(Graphics g, Font font, 
				  String text, int x, int y, int anchor, 
				  int wrap) {
			g.setColor(0xffffff);
			g.setFont(font);
			
				 
				  Vector data = new Vector();

				  if (text != null) {
				   

				   boolean keepGoing = true;
				   int start = 0;
				   int end = -1;
				   while (keepGoing) {
				    int endWord;
				    // extend the line word by word while it still fits in 190 pixels
				    do {
				     // endWord keeps the end of the last piece that fit, so when the width check
				     // fails the line is cut there. For example, "ab cd" in a wide space extends
				     // to the end of the text and becomes one line, "ab cd".
				     endWord = end;
				     if (end == text.length() - 1) {
				      keepGoing = false;
				      break;
				     }
				     end = text.indexOf(' ', endWord + 1);

				     if (end == -1) {
				      end = text.length() - 1;
				     }
				    } while (font.substringWidth(text, start, end - start) <= 190);

				    // The line runs through endWord, trailing space included, and the next line
				    // starts right after it.
				    data.addElement(text.substring(start, endWord + 1));
				    start = endWord + 1;
				   }
				  }




				  int lineCount = data.size() > 7 ? 7 : data.size();
				  
				  for (int i = 0; i < lineCount; i++) {
				   int yPos = y + (i * font.getHeight());
				   if(i == 6){
				    g.drawString(data.elementAt(i)+"...", x, yPos, Graphics.TOP|Graphics.LEFT );
				   }else {
				    g.drawString((String) data.elementAt(i), x, yPos, Graphics.TOP | Graphics.LEFT);
				   }
				  }
				  return y + (data.size() * font.getHeight());
				 }
			


		
		/**
		 * Adds 5 for "blade", 10 for "smallEgg" and 20 for "bigEgg" to the shared static score,
		 * and any other string adds nothing.
		 */
		public static void addBonus(String bonus){
			if	(bonus.equals("blade"))
			{
			score+=5;
			return;
			}
		else 	if	(bonus.equals("smallEgg"))
			{
			score+=10;
			return;
			}
		else if	(bonus.equals("bigEgg"))
			{
			score+=20;
			}
		}
		
	}
