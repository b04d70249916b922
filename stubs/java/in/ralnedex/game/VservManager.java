package in.ralnedex.game;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * STAND-IN for the vserv ad SDK, which can't be had here: it shows no ad and
 * hands straight back to the game, as the SDK does once its ad is done.
 * 
 */
public final class VservManager {

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	/**
	 * No ad at the start: calls the MIDlet's startApp() again, the later call
	 * that starts the game
	 */
	public void showAtStart() {
		((MainScreen) midlet).startApp();
	}

	/**
	 * No ad at the end: ends the MIDlet
	 */
	public void showAtEnd() {
		midlet.notifyDestroyed();
	}

}
