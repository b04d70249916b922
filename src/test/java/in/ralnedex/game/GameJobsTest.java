/*
 * Drives the whole game through Phone's emulator, each test starting again from the splash or the
 * menu and then tapping, pressing keys and sleeping, and recognising each screen by the background
 * colour that waitFor compares with near. State inside the running game is read by reflection
 * through get, the stored best score straight from its record store, and the digits on the scores
 * screen from the shade of the pixels where they are drawn. Tests that need no version server
 * point the HTTP proxy at port 9 of localhost, where none of the tests' servers listens.
 */
package in.ralnedex.game;

import static in.ralnedex.game.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The jobs of the game, each from a fresh start, as a player taps and presses keys. */
public class GameJobsTest {

	/**
	 * Colours the tests look for on screen: the bird's run, fly and fight sprites, the menu
	 * highlight, the arrow and the sound icon's two states; near lets each channel differ by up to
	 * 6.
	 */
	private static final int RUN = 0x00A000, FLY = 0x00C0A0, FIGHT = 0x0000FF, HIGHLIGHT = 0xFFFFFF, ARROW = 0xFF0000,
			SOUND_ON = 0xFFFF00, SOUND_OFF = 0x000000;

	/**
	 * Reads the score field of whatever displayable is current, searching its class and then its
	 * superclasses.
	 */
	private static int score() throws Exception {
		return (Integer) get(current(), "score");
	}

	/** The digits that the scores screen shows from that row on, read from the digit sprites' shades. */
	private static int shownNumber(int y, int digits) {
		// Each digit comes from the blue channel at x 190, one digit every 20 pixels down, as
		// (blue - 16) / 24 rounded: a blue of 88 gives (88 - 16) / 24 = 3. The digits build the
		// number most significant first, so 1 then 2 gives 12.
		int n = 0;
		for (int i = 0; i < digits; i++) {
			n = n * 10 + Math.round(((pixel(190, y + 20 * i) & 0xFF) - 16) / 24f);
		}
		return n;
	}

	private static int bestStored() throws Exception {
		// Opened without being created, so this throws if the game has not yet saved a best;
		// record 1 is read as a four-byte big-endian int.
		RecordStore store = RecordStore.openRecordStore("NewNinjaScore2", false);
		byte[] best = store.getRecord(1);
		store.closeRecordStore();
		return new DataInputStream(new ByteArrayInputStream(best)).readInt();
	}

	private static void play() {
		// Taps the point the tests use for the menu's play item, then allows up to three seconds
		// for the game background.
		tap(170, 230);
		waitFor(GAME, 3000);
	}

	@Test
	public void startShowsTheSplashAndLogoThenTheMenuAndKeepsTheVisit() throws Exception {
		// With the proxy on a port where no server of the tests listens, the version check cannot
		// be answered; the visitor record is then checked to be a single time in milliseconds no
		// later than now.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		start();
		assertEquals("in.ralnedex.game.MainScreen", midlet().getClass().getName());
		waitFor(LOGO, 10000);
		waitFor(MENU, 5000);
		assertEquals(1, records("GoogleAnalytics2").size());
		assertTrue(Long.parseLong(records("GoogleAnalytics2").get(0)) <= System.currentTimeMillis());
	}

	@Test
	public void menuHighlightFollowsLeftAndRightAndFireTogglesTheSound() {
		startToMenu();
		// Two RIGHT presses move the highlight from the point at 170 to the one at 127, and 170
		// returns to the menu colour; LEFT brings it back.
		key(Canvas.RIGHT);
		assertTrue(near(pixel(170, 230), HIGHLIGHT));
		key(Canvas.RIGHT);
		assertTrue(near(pixel(127, 230), HIGHLIGHT));
		assertTrue(near(pixel(170, 230), MENU));
		key(Canvas.LEFT);
		assertTrue(near(pixel(170, 230), HIGHLIGHT));
		// Five more RIGHT presses reach the item the arrow at the left edge marks; FIRE there
		// switches the sound icon from its on colour to its off colour.
		for (int i = 0; i < 5; i++) {
			key(Canvas.RIGHT);
		}
		assertTrue(near(pixel(5, 275), ARROW));
		assertTrue(near(pixel(20, 295), SOUND_ON));
		key(Canvas.FIRE);
		assertTrue(near(pixel(20, 295), SOUND_OFF));
	}

	@Test
	public void playRunsFlapsFightsScrollsAndEndsOnTheScoresScreen() throws Exception {
		startToMenu();
		play();
		Object canvas = current();
		// The run sprite shows first, and the score must climb within 200 ms with no input.
		assertTrue(shows(RUN, 20, 20, 80, 80));
		int before = score();
		sleep(200);
		assertTrue("a point a frame run", score() > before);

		// Holding the pointer makes the bird fly, so birdX must pass 20 and the fly colour must
		// appear along the top band.
		display().pointerPressed(150, 150);
		sleep(100);
		assertTrue((Integer) get(canvas, "birdX") > 20);
		assertTrue(shows(FLY, 20, 20, 240, 80));
		display().pointerReleased(150, 150);
		// Holding DOWN sets flapping; a press at the bottom left then shows the fight sprite.
		display().keyPressed(((Canvas) canvas).getKeyCode(Canvas.DOWN));
		sleep(100);
		assertTrue((Boolean) get(canvas, "flapping"));
		display().keyReleased(((Canvas) canvas).getKeyCode(Canvas.DOWN));
		display().pointerPressed(20, 290);
		sleep(50);
		assertTrue(shows(FIGHT, 0, 20, 240, 80));
		display().pointerReleased(20, 290);

		// Each row's first sprite is sampled every 5 ms until the scores screen; a rise of more
		// than 100 in y between two samples counts as that row coming round. last starts at 0, so
		// a first sample above 100 already counts.
		String[] rows = { "pathSprites", "obstacleSprites", "eggSprites", "hazardSprites" };
		int[] last = new int[4];
		boolean[] cameRound = new boolean[4];
		while (!near(background(), SCORES)) {
			for (int i = 0; i < 4; i++) {
				int y = ((Sprite) ((Object[]) get(canvas, rows[i]))[0]).getY();
				cameRound[i] |= y > last[i] + 100;
				last[i] = y;
			}
			sleep(5);
		}
		assertEquals("[true, true, true, true]", java.util.Arrays.toString(cameRound));
		// The run's score is read in four digits from row 27 and the stored best from row 217; the
		// best can be no lower than the score.
		assertEquals(score(), shownNumber(27, 4));
		assertEquals(bestStored(), shownNumber(217, 4));
		assertTrue(bestStored() >= score());
	}

	@Test
	public void scoresPastFourDigitsShowWholeAndPastFiveShowTheMostThatFits() throws Exception {
		startToMenu();
		play();
		// score is static, hence setInt(null, ...); from 9990 the run passes 9999 and the
		// five-digit read must match it, while from 99990 the screen must show 99999.
		Field score = current().getClass().getDeclaredField("score");
		score.setAccessible(true);
		score.setInt(null, 9990);
		waitFor(SCORES, 30000);
		assertEquals(score(), shownNumber(27, 5));
		// Tapping the top left of the scores screen retries straight into a new game.
		tap(15, 50);
		waitFor(GAME, 1000);
		score.setInt(null, 99990);
		waitFor(SCORES, 30000);
		assertEquals(99999, shownNumber(27, 5));
	}

	@Test
	public void pauseByButtonKeyOrPhoneResumesRestartsAndGoesBackToTheMenu() throws Exception {
		startToMenu();
		play();
		Object game = current();
		// A pause and resume from the platform must leave the same game canvas current.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		sleep(300);
		assertSame(game, current());
		// The top-right button pauses, and the score must not move while paused; the middle point
		// at 160 resumes.
		tap(220, 20);
		waitFor(PAUSE, 1000);
		int paused = score();
		sleep(200);
		assertEquals(paused, score());
		tap(160, 150);
		waitFor(GAME, 1000);
		// RIGHT then FIRE also pauses from the game.
		key(Canvas.RIGHT);
		key(Canvas.FIRE);
		waitFor(PAUSE, 1000);
		tap(160, 150);
		waitFor(GAME, 1000);
		sleep(300);
		int played = score();
		// FIRE reopens the pause screen; the point at 110 restarts, so the score falls below what
		// was played, and the one at 70 returns to the menu.
		key(Canvas.FIRE);
		tap(110, 150);
		waitFor(GAME, 1000);
		assertTrue(score() < played);
		key(Canvas.FIRE);
		tap(70, 150);
		waitFor(MENU, 1000);
	}

	@Test
	public void scoresScreenSharesRetriesAndGoesBackToTheMenu() {
		startToMenu();
		play();
		waitFor(SCORES, 30000);
		// platformRequest only records each URL; the first share link is checked up to its link
		// parameter, the second whole, both with lowercase percent-encoding.
		requests.clear();
		tap(75, 105);
		tap(75, 215);
		assertEquals(2, requests.size());
		assertTrue(requests.get(0).startsWith("http://www.facebook.com/dialog/feed?app_id=YOUR_FACEBOOK_APP_ID"
				+ "&link=http%3a%2f%2fstore%2eovi%2ecom%2fpublisher%2fSampleStudio&"));
		assertEquals("http://twitter.com/intent/tweet?source=tweetbutton&text=Bird%20Ninja%20Game%20by%20Sample"
				+ "%20Studio%20%40SampleStudio&url=http%3a%2f%2fstore%2eovi%2ecom%2fpublisher%2fSampleStudio",
				requests.get(1));
		// Retry, play to the end again, then the bottom-left button goes back to the menu.
		tap(15, 50);
		waitFor(GAME, 1000);
		waitFor(SCORES, 30000);
		tap(15, 230);
		waitFor(MENU, 1000);
	}

	@Test
	public void helpAndAboutOpenAndCloseByTapByKeyAndBothMixed() {
		startToMenu();
		// Negative entries are game actions to press, the others points to tap, and each step's
		// third value is the screen expected within a second. The key steps show RIGHT and LEFT
		// moving the highlight without leaving the screen and FIRE opening or closing the
		// highlighted item.
		int l = -Canvas.LEFT, r = -Canvas.RIGHT, f = -Canvas.FIRE;
		int[][] steps = { { 125, 230, HELP1 }, { 20, 300, HELP2 }, { 20, 20, HELP1 }, { 20, 20, MENU },
				{ 85, 230, ABOUT }, { 15, 20, MENU },
				{ r, 0, MENU }, { r, 0, MENU }, { f, 0, HELP1 }, { r, 0, HELP1 }, { r, 0, HELP1 }, { f, 0, HELP2 },
				{ f, 0, HELP1 }, { r, 0, HELP1 }, { f, 0, MENU }, { r, 0, MENU }, { f, 0, ABOUT }, { f, 0, MENU },
				{ l, 0, MENU }, { f, 0, HELP1 }, { 20, 300, HELP2 }, { 20, 20, HELP1 }, { r, 0, HELP1 },
				{ f, 0, HELP2 }, { 20, 20, HELP1 }, { 20, 20, MENU }, { r, 0, MENU }, { f, 0, ABOUT },
				{ 15, 20, MENU } };
		for (int i = 0; i < steps.length; i++) {
			if (steps[i][0] < 0) {
				key(-steps[i][0]);
			} else {
				tap(steps[i][0], steps[i][1]);
			}
			waitFor(steps[i][2], 1000);
		}
	}

	@Test
	public void exitEndsTheGameFromTheTopLeftButtonAndTheFourthItem() {
		startToMenu();
		// The menu's top-left button exits, leaving the emulator's launcher as the current MIDlet;
		// FIRE on the item four places to the right does the same.
		tap(20, 20);
		assertEquals("org.microemu.app.launcher.Launcher", midlet().getClass().getName());
		startToMenu();
		for (int i = 0; i < 4; i++) {
			key(Canvas.RIGHT);
		}
		key(Canvas.FIRE);
		assertEquals("org.microemu.app.launcher.Launcher", midlet().getClass().getName());
	}

	@Test
	public void eachFightGoesThroughTheSoundPlayerUnlessTheSoundIsOff() throws Exception {
		startToMenu();
		// From the menu the point at 20, 290 toggles the sound, and in the game the same point
		// fights; after the first toggle a fight leaves currentSound at 0, after the second at 1.
		tap(20, 290);
		play();
		tap(20, 290);
		assertEquals(0, get(get(current(), "soundPlayer"), "currentSound"));
		tap(220, 20);
		tap(70, 150);
		waitFor(MENU, 1000);
		tap(20, 290);
		play();
		tap(20, 290);
		assertEquals(1, get(get(current(), "soundPlayer"), "currentSound"));
	}

	@Test
	public void theBestScoreIsThereWhenTheGameStartsAgain() throws Exception {
		startToMenu();
		play();
		waitFor(SCORES, 30000);
		// A fresh start must load the stored best as the first entry of the score store's scores.
		int best = bestStored();
		assertTrue(best > 0);
		startToMenu();
		assertEquals(best, ((int[]) get(get(current(), "scoreStore"), "scores"))[0]);
	}
}
