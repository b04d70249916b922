/*
 * Enemy sprites are 50 by 50 pixel animated frames that climb three pixels per moveAndRecycle
 * call, stepping one frame per move, and restart at y 320 with a canvas-chosen image once fully
 * off the top. checkCollision acts by which bird sprite touches: the fighting bird destroys the
 * enemy for a "blade" bonus, while the running or flying bird saves the score and sets the
 * canvas's dying flag. emptySpriteImage marks a gap that never collides.
 */
package in.ralnedex.game;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Enemy
  extends Sprite
{
  private int xPos;
  private BirdNinjaCanvas canvas;
  private String kind;
  private String lastKind;
  private int yPos;
  
  public Enemy(Image image, int startY, BirdNinjaCanvas gameCanvas, int startX)
  {
    super(image, 50, 50);
    canvas = gameCanvas;
    yPos = startY;
    xPos = startX;
    setPosition(startX, startY);
    if (image == GameImages.emptySpriteImage) {
      kind = "empty";
    } else {
      kind = "non-empty";
    }
    lastKind = kind;
    setVisible(true);
    nextFrame();
  }
  
  public final void moveAndRecycle()
  {
    yPos -= 3;
    if (yPos >= -getHeight())
    {
      setPosition(xPos, yPos);
      nextFrame();
    }
    else
    {
      yPos = 320;
      Image image = canvas.nextObstacleImage();
      setVisible(true);
      // Cutting 50 by 50 frames requires the new image's width and height to be multiples of 50,
      // or Sprite throws IllegalArgumentException.
      setImage(image, 50, 50);
      setPosition(xPos, yPos);
      if (image == GameImages.emptySpriteImage) {
        kind = "empty";
      } else {
        kind = "non-empty";
      }
      lastKind = kind;
    }
  }
  
  public final void checkCollision()
  {
    if (lastKind.equals("non-empty")) {
      if (collidesWith(GameImages.fightBirdSprite, true))
      {
        Log.log(" fight_Sprite colloiding ");
        canvas.addBonus("blade");
        // Hidden sprites never collide, so the bonus counts once until recycling makes the enemy
        // visible again.
        setVisible(false);
      }
      else
      {
        if ((collidesWith(GameImages.runSprite, true)) || (collidesWith(GameImages.flyingSprite, true)))
        {
          Log.log(" run or fly  colloiding ");
          canvas.saveScore();
          canvas.dying = true;
        }
      }
    }
  }
}
