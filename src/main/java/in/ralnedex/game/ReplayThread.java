/*
 * Restarts one player from the beginning on its own thread, after registering it in the shared
 * pool. On any failure the owner reloads the current sound, which prefetches it but does not start
 * it.
 */
package in.ralnedex.game;

import javax.microedition.media.Player;

final class ReplayThread extends Thread
{
  private SoundPlayer soundPlayer;
  private final Player player;
  
  ReplayThread(SoundPlayer owner, Player target)
  {
    soundPlayer = owner;
    player = target;
  }
  
  public final void run()
  {
    try
    {
      SoundPlayer.registerPlayer(player);
      if (player.getState() == Player.STARTED) {
        player.stop();
      }
      player.setMediaTime(0L);
      player.start();
      System.out.println("Playing");
    }
    catch (Exception e)
    {
      System.out.println("play reload");
      soundPlayer.play(soundPlayer.getCurrentSound());
    }
  }
}
