/*
 * Plank platforms fixed at x 100 scroll up two pixels per call on the "path1" track and restart at
 * y 320 with the canvas's next path image; any other path name leaves the plank still and inert.
 * checkCollision drives the bird's flight through shared canvas fields: touching a solid plank
 * while flapping switches to falling, and touching one while falling lands the bird beside the
 * plank.
 */
package in.ralnedex.game;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PathObstacle
  extends Sprite
{
  private BirdNinjaCanvas canvas;
  private String kind;
  private String lastKind;
  private int yPos;
  private String pathName;
  
  public PathObstacle(Image image, int startY, BirdNinjaCanvas gameCanvas, String path, int startX)
  {
    super(image);
    pathName = path;
    if (image == GameImages.emptyImage) {
      kind = "empty";
    } else {
      kind = "non-empty";
    }
    lastKind = kind;
    canvas = gameCanvas;
    yPos = startY;
    setPosition(100, startY);
  }
  
  public final void moveAndRecycle()
  {
    if (pathName.equals("path1"))
    {
      yPos -= 2;
      // Recycling waits until y is below minus plank2Image's height, whatever image this plank
      // currently shows.
      if (yPos >= -GameImages.plank2Image.getHeight())
      {
        setPosition(100, yPos);
      }
      else
      {
        pathName = "path1";
        yPos = 320;
        Image image = canvas.nextPathImage("path1");
        if (image == GameImages.emptyImage) {
          kind = "empty";
        } else {
          kind = "non-empty";
        }
        lastKind = kind;
        setImage(image, image.getWidth(), image.getHeight());
      }
    }
  }
  
  public final void checkCollision()
  {
    if (pathName.equals("path1")) {
      if (!lastKind.equals("empty")) {
        if ((collidesWith(GameImages.flyingSprite, true)) || (collidesWith(GameImages.runSprite, true)))
        {
          if (canvas.flapping)
          {
            canvas.flapping = false;
            canvas.falling = true;
          }
          else if (canvas.falling)
          {
            canvas.falling = false;
            // With the plank at x 100 this sets birdX to 112.
            canvas.birdX
            
              = (getX() + 12);
          }
        }
      }
    }
  }
}
