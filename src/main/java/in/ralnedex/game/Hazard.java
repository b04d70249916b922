/*
 * Hazard walls scroll up three pixels per moveAndRecycle call and, once above the top, restart at
 * y 320 with the next wall image from the canvas. A wall whose image is not emptyImage ends the
 * run when any of the three bird sprites touches it: checkCollision saves the score first and then
 * sets the canvas's dying flag.
 */
package in.ralnedex.game;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Hazard
  extends Sprite
{
  private int xPos;
  private BirdNinjaCanvas canvas;
  private String kind;
  private String lastKind;
  private int yPos;
  
  public Hazard(Image image, int startY, BirdNinjaCanvas gameCanvas, int startX)
  {
    super(image);
    canvas = gameCanvas;
    yPos = startY;
    xPos = startX;
    setPosition(startX, startY);
    if (image == GameImages.emptyImage) {
      kind = "empty";
    } else {
      kind = "non-empty";
    }
    lastKind = kind;
  }
  
  public final void moveAndRecycle()
  {
    yPos -= 3;
    // The threshold uses plankImage's height: with a 30 pixel plank, y -33 recycles while y -30
    // still moves.
    if (yPos >= -GameImages.plankImage.getHeight())
    {
      setPosition(xPos, yPos);
    }
    else
    {
      yPos = 320;
      Image image = canvas.nextWallImage();
      if (image == GameImages.emptyImage) {
        kind = "empty";
      } else {
        kind = "non-empty";
      }
      lastKind = kind;
      // No position is set here; the next call moves y from 320 to 317 and places the wall there.
      setImage(image, image.getWidth(), image.getHeight());
    }
  }
  
  public final void checkCollision()
  {
    if (lastKind.equals("non-empty")) {
      if ((collidesWith(GameImages.flyingSprite, true)) || (collidesWith(GameImages.runSprite, true)) || (collidesWith(GameImages.fightBirdSprite, true)))
      {
        canvas.saveScore();
        canvas.dying = true;
      }
    }
  }
}
