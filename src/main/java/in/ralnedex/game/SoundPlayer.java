/*
 * Plays short sound effects from three bundled MP3 files, one player at a time. play builds and
 * prefetches a player for an index, closing the previous one, and replay restarts that player on a
 * ReplayThread, so replay does nothing until a play has succeeded. registerPlayer is shared by
 * those threads, hence static and synchronized.
 */
package in.ralnedex.game;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer
{
  private Player player = null;
  private static Vector playerPool = new Vector();
  private static String[] soundFiles = { "/musicFiles/tap.mp3", "/musicFiles/hit.mp3", "/musicFiles/game_over.mp3" };
  private int currentSound = 0;
  
  public final void play(int soundIndex)
  {
    // Index 0 to 2 selects the file; any other index throws ArrayIndexOutOfBoundsException before
    // the old player is touched.
    InputStream stream = getClass().getResourceAsStream(soundFiles[soundIndex]);
    if (player != null) {
      try
      {
        player.deallocate();
        player.close();
        player = null;
        System.gc();
      }
      catch (Exception e) {}
    }
    try
    {
      player = Manager.createPlayer(stream, "audio/mpeg");
      
      player.realize();
      player.prefetch();
    }
    catch (Exception e)
    {
      System.out.println("Failed Playing");
      System.out.println("exception is" + e.getMessage() + "   error " + e);
    }
    // Recorded even when creation failed, so a ReplayThread retry reloads the same index.
    currentSound = soundIndex;
  }
  
  public final void replay(boolean flag)
  {
    Player current = player;
    if ((current != null) && ((current.getState() == Player.PREFETCHED) || (current.getState() == Player.STARTED)))
    {
      ReplayThread thread = new ReplayThread(this, current);
      thread.start();
    }
  }
  
  // keeps at most ten players, stopping the oldest ones that still run
  public static synchronized void registerPlayer(Player newPlayer)
  {
    // Removing first moves a re-registered player to the newest end instead of listing it twice.
    playerPool.removeElement(newPlayer);
    playerPool.addElement(newPlayer);
    while (playerPool.size() > 10)
    {
      Player oldest = (Player)playerPool.firstElement();
      playerPool.removeElementAt(0);
      if ((oldest != null) && (oldest.getState() == Player.STARTED)) {
        try
        {
          oldest.stop();
        }
        catch (Exception e) {}
      }
    }
  }
  
  final int getCurrentSound()
  {
    return currentSound;
  }
}
