/*
 * Exercises the helper classes directly under Phone.host, with one local server for the class that
 * serves an app list, a version document and a document cut off inside an element. Requests name a
 * host the server never checks, since the proxy carries them there and it matches by path alone.
 * Asynchronous helpers are waited on by polling for up to about five seconds.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import in.ralnedex.game.MainScreen;
import in.ralnedex.game.Phone;

import org.junit.BeforeClass;
import org.junit.Test;

public class HelpersTest {

	private static final String APPS = "/apps.xml", VERSION = "/version.xml", BROKEN = "/broken.xml";

	@BeforeClass
	public static void host() throws Exception {
		Phone.host();
		Phone.serve(APPS, "<content>\n <app><name>Alpha</name><id>http://store.example/1</id>"
				+ "<imageurl>http://img.example/1.png</imageurl><rating>5</rating><desc>First</desc></app>\n"
				+ " <banner><img/></banner>\n <app><name>Beta</name><id>http://store.example/2</id>"
				+ "<desc>Second</desc></app>\n</content>",
				VERSION, "<content><version>1.5</version><msg2User>New levels</msg2User>"
						+ "<store_link>http://store.example/ninja</store_link><isMandate>1</isMandate></content>",
				BROKEN, "<content><version>1.5</version><msg2User>cut");
	}

	private static String url(String path) {
		return "http://studio.example" + path;
	}

	@Test
	public void scoreStoreKeepsTheFiveBestInOrderAcrossAReopen() {
		// Six scores go in and the lowest, 5, is dropped; a new store of the same name reads the
		// five back highest first, so they reached the record store.
		ScoreStore store = new ScoreStore("scores");
		store.openScores();
		int[] scores = { 30, 10, 50, 20, 40, 5 };
		for (int i = 0; i < scores.length; i++) {
			store.addScore(scores[i], "p" + i);
		}
		ScoreStore reopened = new ScoreStore("scores");
		reopened.openScores();
		assertArrayEquals(new int[] { 50, 40, 30, 20, 10 }, reopened.getScores());
	}

	@Test
	public void appLoaderDeliversEachAppInOrderThenCompletes() {
		final List<String> calls = new ArrayList<String>();
		AppLoader loader = new AppLoader();
		loader.setListener(new AppListener() {
			public void onAppLoaded(AppInfo app) {
				calls.add(app.getName() + "|" + app.getId() + "|" + app.getDescription());
			}

			public void onLoaded() {
				calls.add("loaded");
			}
		});
		// The banner and the first app's image and rating leave no trace, so two apps are reported
		// and then onLoaded; an unreachable URL gives onLoaded alone.
		loader.load(url(APPS));
		assertEquals("[Alpha|http://store.example/1|First, Beta|http://store.example/2|Second, loaded]",
				calls.toString());

		calls.clear();
		loader.load("http://127.0.0.1:9/apps.xml");
		assertEquals("[loaded]", calls.toString());
	}

	private static String checkVersion(String path) throws InterruptedException {
		// Appended on the checker's side and read here by polling up to 100 times every 50 ms
		// until it ends with complete.
		final StringBuffer calls = new StringBuffer();
		VersionChecker checker = new VersionChecker();
		checker.setListener(new VersionListener() {
			public void onFailure() {
				calls.append("failure ");
			}

			public synchronized void onComplete() {
				calls.append("complete");
				notifyAll();
			}

			public void onVersionInfo(String notes, float version, int mandate, String store) {
				calls.append(notes + "|" + version + "|" + mandate + "|" + store + " ");
			}
		});
		checker.checkAsync(url(path));
		for (int i = 0; i < 100 && !calls.toString().endsWith("complete"); i++) {
			Thread.sleep(50);
		}
		return calls.toString();
	}

	@Test
	public void versionCheckerReportsTheReleaseThenCompletesOffTheCallersThread() throws Exception {
		// The notes, version, mandate flag and store link come before complete; the truncated
		// document gives failure and still completes.
		assertEquals("New levels|1.5|1|http://store.example/ninja complete", checkVersion(VERSION));
		assertEquals("failure complete", checkVersion(BROKEN));
	}

	@Test
	public void schedulerSendsTheQueuedHitAsTheTrackerBuiltIt() throws Exception {
		// visitorId is static and appears three times in the hit's __utma; dispatch(false)
		// schedules one run at once, and the URL the tracker built must arrive with its query
		// unchanged.
		MainScreen.visitorId = "1234";
		AnalyticsTracker hit = new AnalyticsTracker("UA-1-1");
		Phone.received.clear();
		Scheduler scheduler = Scheduler.getInstance("UA-1-1");
		scheduler.track(hit);
		scheduler.dispatch(false);
		for (int i = 0; i < 100 && Phone.received.isEmpty(); i++) {
			Thread.sleep(50);
		}
		String query = hit.toString().substring(hit.toString().indexOf('?'));
		assertEquals("[/__utm.gif" + query + "]", Phone.received.toString());
		assertTrue(query.contains("utmac=UA-1-1&utmcc=__utma=1.1234.1234.1234."));
	}

	@Test
	public void bothEncodersEscapeWhatAUrlCannotCarry() {
		// UrlEncoder writes the é as its two UTF-8 bytes in uppercase hex; MainScreen.urlEncode
		// uses lowercase hex and the single byte e9.
		String text = "Bird Ninja, by @Studio/é";
		assertEquals("Bird%20Ninja%2C%20by%20%40Studio%2F%C3%A9", UrlEncoder.encode(text));
		assertEquals("Bird%20Ninja%2c%20by%20%40Studio%2f%e9", MainScreen.urlEncode(text));
	}

}
