/*
 * Starts the game against a local server that Phone.serve puts behind the JVM's HTTP proxy,
 * serving a version document and a list of other games, and checks the update prompt, the
 * more-games screen and the single analytics hit of a start. Screens are recognised by background
 * colour, what they draw by colour searches and pixel hashes, and links by the URLs the stubbed
 * platformRequest records; received holds each path and query the server got, in order.
 */
package in.ralnedex.game;

import static in.ralnedex.game.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The jobs that the studio's servers serve, each from a fresh start, with a local server as the game's proxy. */
public class StudioJobsTest {

	/**
	 * Paths the game requests from its own host, which the proxy sends to the local server; STORE
	 * is only handed back inside the version document.
	 */
	private static final String VERSION = "/samplestudio/analytics/xml/version/app_163.xml",
			APPS = "/samplestudio/Others/otherapps/s40.xml", STORE = "http://store.example/ninja";

	private static void serveVersion(String version) throws Exception {
		// Each call starts a new server and repoints the proxy; the document offers an update with
		// isMandate 0, and the list holds two games.
		serve(VERSION, "<content>\n\t<version>" + version + "</version>\n\t<msg2User>New birds</msg2User>\n"
				+ "\t<store_link>" + STORE + "</store_link>\n\t<isMandate>0</isMandate>\n</content>",
				APPS, "<content><app><name>Alpha</name><id>http://store.example/1</id><desc>First game</desc></app>"
						+ "<app><name>Beta Game</name><id>http://store.example/2</id><desc>Second</desc></app>"
						+ "</content>");
	}

	/** A fingerprint of what a rectangle of the screen shows. */
	private static int drawn(int x0, int y0, int x1, int y1) {
		// Folds the rectangle's pixels row by row with a multiplier of 31, so a change of any
		// pixel almost surely changes the result; equal values are taken to mean the same picture.
		int hash = 0;
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				hash = hash * 31 + pixel(x, y);
			}
		}
		return hash;
	}

	@Test
	public void versionCheckPromptsOnlyForANewerVersion() throws Exception {
		// Served 1.1, the prompt appears with its message; served 1.0, the menu must be reached
		// without the prompt's colour ever showing.
		serveVersion("1.1");
		start();
		waitFor(UPDATE, 15000);
		assertTrue("the message", shows(0xFFFF00, 20, 40, 120, 60));
		assertTrue(received.contains(VERSION));

		serveVersion("1.0");
		start();
		while (!near(background(), MENU)) {
			assertFalse(near(background(), UPDATE));
			sleep(20);
		}
	}

	@Test
	public void updatePromptByTapOpensTheStoreOrTheMenu() throws Exception {
		serveVersion("2.0");
		start();
		waitFor(UPDATE, 15000);
		requests.clear();
		// The left button hands the store link to platformRequest and the right one goes on to the
		// menu.
		tap(35, 180);
		assertEquals("[" + STORE + "]", requests.toString());
		tap(185, 180);
		waitFor(MENU, 1000);
	}

	@Test
	public void updatePromptByKeyOpensTheStoreOrTheMenu() throws Exception {
		serveVersion("2.0");
		start();
		waitFor(UPDATE, 15000);
		requests.clear();
		// By key, RIGHT then FIRE does each of the two in turn.
		key(Canvas.RIGHT);
		key(Canvas.FIRE);
		assertEquals("[" + STORE + "]", requests.toString());
		key(Canvas.RIGHT);
		key(Canvas.FIRE);
		waitFor(MENU, 1000);
	}

	@Test
	public void moreGamesBrowsesTheStudiosGamesAndOpensTheShownOne() throws Exception {
		serveVersion("1.0");
		start();
		waitFor(MENU, 15000);
		// More games is opened first by tap and then by five RIGHT presses and FIRE, so the list
		// path must arrive twice.
		tap(20, 220);
		waitFor(MORE_GAMES, 3000);
		tap(20, 300);
		waitFor(MENU, 1000);
		for (int i = 0; i < 5; i++) {
			key(Canvas.RIGHT);
		}
		key(Canvas.FIRE);
		waitFor(MORE_GAMES, 3000);
		assertEquals(2, java.util.Collections.frequency(received, APPS));
		assertTrue("a name", shows(0xFFFFFF, 40, 60, 230, 90));
		assertTrue("a description", shows(0xFFFFFF, 35, 150, 230, 170));
		int first = drawn(42, 60, 196, 170);
		// The right arrow shows the next game, changing the hashed area.
		tap(220, 130);
		assertNotEquals(first, drawn(42, 60, 196, 170));
		requests.clear();
		// The tap at 120, 300 opens the shown second game; RIGHT then FIRE steps back to the
		// first, and three RIGHTs then FIRE open it, so the links come in that order.
		tap(120, 300);
		key(Canvas.RIGHT);
		key(Canvas.FIRE);
		assertEquals(first, drawn(42, 60, 196, 170));
		key(Canvas.RIGHT);
		key(Canvas.RIGHT);
		key(Canvas.RIGHT);
		key(Canvas.FIRE);
		assertEquals("[http://store.example/2, http://store.example/1]", requests.toString());
		tap(20, 300);
		waitFor(MENU, 1000);
	}

	@Test
	public void moreGamesWithTheListUnreachablePaintsNoGameAndGoesBack() throws Exception {
		// With the proxy on port 9 the list cannot load; painting the canvas by reflection onto an
		// off-screen image must not throw before the bottom-left tap returns to the menu.
		startToMenu();
		tap(20, 220);
		waitFor(MORE_GAMES, 3000);
		Object canvas = current();
		canvas.getClass().getMethod("paint", Graphics.class).invoke(canvas, Image.createImage(240, 320).getGraphics());
		tap(20, 300);
		waitFor(MENU, 1000);
	}

	@Test
	public void theStartSendsOnePageViewHit() throws Exception {
		serveVersion("1.0");
		start();
		waitFor(MENU, 15000);
		// The stored visitor id fills the second, third and fourth fields of __utma; the
		// back-reference \1 makes the last two numbers equal, and only one such hit may arrive.
		String visitor = records("GoogleAnalytics2").get(0);
		int hits = 0;
		for (String request : received) {
			if (request.startsWith("/__utm.gif?")) {
				hits++;
				assertTrue(request, request.matches("/__utm.gif\\?utmwv=1&utmn=-?\\d+&utmcs=[^&]+&utmul=[^&]+"
						+ "&utmhn=studio.example&utmr=http%3A%2F%2Fstudio.example"
						+ "&utmac=/nokias40touchntype/ovi/free/appvisited&utmcc=__utma=1\\." + visitor + "\\."
						+ visitor + "\\." + visitor + "\\.(-?\\d+)\\.\\1;"));
			}
		}
		assertEquals(1, hits);
	}
}
