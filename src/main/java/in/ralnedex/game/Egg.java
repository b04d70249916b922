/*
 * Egg pickups rise two pixels per moveAndRecycle call and, once fully above the top, restart at y
 * 320 with an image chosen by the canvas. bigEggImage tags the egg big, and emptyImage marks a gap
 * that can't be collected. On touching any bird sprite, checkCollision plays a sound, adds the
 * matching bonus and hides the egg. Hidden sprites never collide, so each egg pays out once per
 * pass.
 */
package in.ralnedex.game;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Egg
  extends Sprite
{
  private int xPos;
  private BirdNinjaCanvas canvas;
  private String kind;
  private String lastKind;
  private int yPos;
  
  public Egg(Image image, int startY, BirdNinjaCanvas gameCanvas, int startX)
  {
    super(image);
    canvas = gameCanvas;
    yPos = startY;
    xPos = startX;
    if (image == GameImages.bigEggImage) {
      kind = "big";
    } else {
      kind = "small";
    }
    if (image == GameImages.emptyImage) {
      lastKind = "empty";
    } else {
      lastKind = "non-empty";
    }
    setPosition(startX, startY);
    setVisible(true);
  }
  
  public final void moveAndRecycle()
  {
    yPos -= 2;
    // Recycling starts only when the whole egg is off the top: for a 20 pixel tall image, y -22
    // recycles while y -20 still draws.
    if (yPos >= -getHeight())
    {
      setPosition(xPos, yPos);
      return;
    }
    yPos = 320;
    
    Image image = canvas.nextEggImage();
    setImage(image, image.getWidth(), image.getHeight());
    if (image == GameImages.bigEggImage) {
      kind = "big";
    } else {
      kind = "small";
    }
    if (image == GameImages.emptyImage) {
      lastKind = "empty";
    } else {
      lastKind = "non-empty";
    }
    setVisible(true);
  }
  
  public final void checkCollision()
  {
    if ((!lastKind.equals("empty")) && (
      (collidesWith(GameImages.fightBirdSprite, true)) || (collidesWith(GameImages.runSprite, true)) || (collidesWith(GameImages.flyingSprite, true))))
    {
      Log.log(" energy colloiding ");
      canvas.playMenuSound();
      if (kind.equals("big")) {
        canvas.addBonus("bigEgg");
      } else {
        canvas.addBonus("smallEgg");
      }
      setVisible(false);
    }
  }
}
