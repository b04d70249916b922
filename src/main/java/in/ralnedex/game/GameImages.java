/*
 * Holds the game's artwork in shared static fields and fills them screen by screen: the
 * constructor loads the splash, logo and blank images, each load method loads one screen's set,
 * and releaseImages drops the references. Egg, Enemy, Hazard and PathObstacle compare images with
 * == against these fields, so a sprite's tag depends on a field holding the very object the canvas
 * handed out. The constructor and each loader catch IOException and print it, leaving every field
 * after the failing file as it was before the call.
 */
package in.ralnedex.game;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameImages
{
  public static Image splashImage;
  public static Image logoImage;
  public static Image backgroundImage;
  public static Image menuImage;
  public static Image aboutImage;
  public static Image moreGamesImage;
  public static Image pauseImage;
  /**
   * Blank images used as gaps: Egg, Hazard and PathObstacle treat emptyImage, and Enemy treats
   * emptySpriteImage, as nothing to hit.
   */
  public static Image emptyImage;
  public static Image plank2Image;
  public static Image roadImage;
  public static Image facebookImage;
  public static Image twitterImage;
  public static Image selectionImage;
  public static Image selection1Image;
  public static Image rotatedSelection2Image;
  public static Image selection2Image;
  public static Image rotatedSelectionImage;
  public static Image help1Image;
  public static Image help2Image;
  public static Image updateBackgroundImage;
  public static Image gameOverPopupImage;
  public static Image pausePopupImage;
  public static Image soundOffImage;
  public static Image soundOnImage;
  public static Image hitImage;
  public static Image star1Image;
  public static Image star3Image;
  public static Image emptySpriteImage;
  public static Image bigEggImage;
  public static Image smallEggImage;
  public static Image scoreImage;
  public static Image plankImage;
  /**
   * Bird sprites the obstacles test collisions against; they stay null until loadGameScreenImages
   * runs, and collidesWith throws on a null sprite, so collision checks must not run before it.
   */
  public static Sprite runSprite;
  public static Sprite flyingSprite;
  public static Sprite injuredSprite;
  public static Sprite fightBirdSprite;
  
  public GameImages()
  {
    try
    {
      logoImage = Image.createImage("/splashscreen/divumlogo.jpg");
      
      splashImage = Image.createImage("/splashscreen/splashscreen.jpg");
      
      emptySpriteImage = Image.createImage("/gameScreen/emptySpriteImage.png");
      
      emptyImage = Image.createImage("/gameScreen/empty.png");
      
      Image.createImage("/gameScreen/xy.png");
      updateBackgroundImage = Image.createImage("/gameScreen/BG240x320.jpg");
      selection2Image = Image.createImage("/menuScreen/selection2.png");
      // TRANS_ROT90 yields a copy turned a quarter turn, so its width and height are those of
      // selection2Image swapped.
      rotatedSelection2Image = Image.createImage(selection2Image, 0, 0, selection2Image.getWidth(), selection2Image.getHeight(), Sprite.TRANS_ROT90);
      
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public static void loadGameScreenImages()
  {
    try
    {
      Log.log("---gameScreenImages--");
      // Files load in this order, so a failure on any one leaves the images and all four bird
      // sprites after it unset.
      backgroundImage = Image.createImage("/gameScreen/hanuman bg.jpg");
      
      // releaseImages clears both blank images, so reloading them here makes them available again
      // after a release.
      emptyImage = Image.createImage("/gameScreen/empty.png");
      
      emptySpriteImage = Image.createImage("/gameScreen/emptySpriteImage.png");
      
      selection1Image = Image.createImage("/menuScreen/selection1.png");
      
      pauseImage = Image.createImage("/gameScreen/pause.png");
      
      hitImage = Image.createImage("/gameScreen/hit.png");
      
      plank2Image = Image.createImage("/gameScreen/plank2.png");
      
      plankImage = Image.createImage("/gameScreen/plank.png");
      
      roadImage = Image.createImage("/gameScreen/road.png");
      
      bigEggImage = Image.createImage("/gameScreen/BigEgg.png");
      
      smallEggImage = Image.createImage("/gameScreen/smallEgg.png");
      
      star1Image = Image.createImage("/gameScreen/star1.png");
      
      Image.createImage("/gameScreen/star2.png");
      star3Image = Image.createImage("/gameScreen/star3.png");
      
      scoreImage = Image.createImage("/gameScreen/score.png");
      
      Log.log("---gameScreenImages4--");
      // Each sheet is cut into 60 by 60 frames, 60 by 66 for the fighting bird; a sheet whose size
      // isn't a multiple of its frame size makes Sprite throw IllegalArgumentException, which the
      // IOException catch below does not handle.
      runSprite = new Sprite(Image.createImage("/gameScreen/run_spite.png"), 60, 60);
      flyingSprite = new Sprite(Image.createImage("/gameScreen/flying_spite.png"), 60, 60);
      injuredSprite = new Sprite(Image.createImage("/gameScreen/injured_spite.png"), 60, 60);
      fightBirdSprite = new Sprite(Image.createImage("/gameScreen/fight_bird_spite.png"), 60, 66);
      Log.log("---gameScreenImages5--");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public static void loadMenuImages()
  {
    try
    {
      menuImage = Image.createImage("/menuScreen/menuscreen.jpg");
      
      soundOffImage = Image.createImage("/menuScreen/soundoff.png");
      
      selectionImage = Image.createImage("/menuScreen/selection.png");
      
      selection1Image = Image.createImage("/menuScreen/selection1.png");
      
      // The sound-on icon comes from the same file the constructor also decodes.
      soundOnImage = Image.createImage("/gameScreen/xy.png");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public static void loadPauseImages()
  {
    try
    {
      pausePopupImage = Image.createImage("/menuScreen/Pause_popup1.jpg");
      selectionImage = Image.createImage("/menuScreen/selection.png");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public static void loadAboutImage()
  {
    try
    {
      aboutImage = Image.createImage("/menuScreen/aboutus.jpg");
      
      // The about, help and more-games loaders each reload selection1Image, so whichever of those
      // screens opens first finds it loaded even after releaseImages.
      selection1Image = Image.createImage("/menuScreen/selection1.png");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public static void loadHelpImage1()
  {
    try
    {
      help1Image = Image.createImage("/menuScreen/help1.jpg");
      
      selection1Image = Image.createImage("/menuScreen/selection1.png");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public static void loadHelpImage2()
  {
    try
    {
      help2Image = Image.createImage("/menuScreen/help2.jpg");
      
      selection1Image = Image.createImage("/menuScreen/selection1.png");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public static void loadMoreGamesImages()
  {
    try
    {
      moreGamesImage = Image.createImage("/menuScreen/moreGameScreen.jpg");
      
      selection1Image = Image.createImage("/menuScreen/selection1.png");
      selectionImage = Image.createImage("/menuScreen/selection.png");
      // Same quarter-turn copy as in the constructor, here of the freshly loaded selectionImage,
      // so it is rebuilt whenever that image is.
      rotatedSelectionImage = Image.createImage(selectionImage, 0, 0, selectionImage.getWidth(), selectionImage.getHeight(), Sprite.TRANS_ROT90);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public static void releaseImages()
  {
    // Any screen shown after this must call its loader again, since the fields read here become
    // null; an image still referenced by a sprite or other code is not freed.
    menuImage = null;
    soundOffImage = null;
    logoImage = null;
    splashImage = null;
    
    emptySpriteImage = null;
    emptyImage = null;
    backgroundImage = null;
    
    emptyImage = null;
    emptySpriteImage = null;
    updateBackgroundImage = null;
    pauseImage = null;
    hitImage = null;
    
    plank2Image = null;
    plankImage = null;
    roadImage = null;
    
    bigEggImage = null;
    smallEggImage = null;
    
    star1Image = null;
    star3Image = null;
    
    scoreImage = null;
    
    runSprite = null;
    flyingSprite = null;
    injuredSprite = null;
    fightBirdSprite = null;
    
    gameOverPopupImage = null;
    facebookImage = null;
    twitterImage = null;
    selection2Image = null;
    selectionImage = null;
    selection1Image = null;
    
    aboutImage = null;
    moreGamesImage = null;
    
    help1Image = null;
    help2Image = null;
    
    pausePopupImage = null;
    
    // Only a request to the runtime; memory may be reclaimed later or not at all.
    System.gc();
  }
}
