/*
 * Builds a Google Analytics __utm.gif request URL from an ordered list of utm parameters. The
 * constructor seeds the defaults, including a cookie string made from MainScreen.visitorId and the
 * session number. setParam then replaces or appends values, and toString joins the pairs onto the
 * fixed address. equals and hashCode compare trackers by that URL.
 */
package unnamed;

import in.ralnedex.game.MainScreen;

import java.util.Random;
import java.util.Vector;

public final class AnalyticsTracker {

	/**
	 * Drawn once when the class loads, so every tracker made in one run shares the same value.
	 */
	private static final int sessionId;

	static {
		random = new Random(System.currentTimeMillis());
		sessionId = AnalyticsTracker.random.nextInt();
	}

	private Vector keys = new Vector();
	private Vector values = new Vector();

	private static String getSystemPropertyOrDefault(String key, String def) {
		String propertyValue = System.getProperty(key);
		return propertyValue != null ? propertyValue : def;
	}

	public AnalyticsTracker(String accountId) {
		if (Scheduler.isEmpty(accountId)) {
			throw new IllegalArgumentException("Tracking code must not be empty.");
		}
		this.keys = new Vector(15);
		this.values = new Vector(15);
		setParam("utmwv", "1");
		setParam("utmn", String.valueOf(random.nextInt()));
		setParam("utmcs", getSystemPropertyOrDefault("microedition.encoding", "UTF-8"));
		setParam("utmul", getSystemPropertyOrDefault("microedition.locale", "en-us"));
		setParam("utmdt", "");
		setParam("utmhn", UrlEncoder.encode("studio.example"));
		setParam("utmr", UrlEncoder.encode("http://studio.example"));
		setParam("utmt", "");
		setParam("utme", "");
		setParam("utmp", "");
		setParam("utmac", accountId);
		setParam("utmcc", new StringBuffer("__utma=1.")
                .append(MainScreen.visitorId).append(".").append(MainScreen.visitorId).append(".")
                .append(MainScreen.visitorId).append(".").append(sessionId).append(".").append(sessionId).append(";")
                .toString());
	}

	/**
	 * keys and values are parallel vectors where index i of each forms one pair, so a repeated key
	 * overwrites its value and keeps its first position in the query.
	 */
	public final void setParam(String key, String value) {
		if (this.keys.contains(key)) {
			this.values.setElementAt(value, this.keys.indexOf(key));
		} else {
			this.keys.addElement(key);
			this.values.addElement(value);
		}
	}

	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o != null && o instanceof AnalyticsTracker) {
			return this.toString().equals(o.toString());
		}
		return false;
	}

	public final int hashCode() {
		return this.toString().hashCode();
	}

	public final String toString() {
		return new StringBuffer("http://www.google-analytics.com/__utm.gif?")
                .append(this.buildQueryString()).toString();
	}

	private String buildQueryString() {
		StringBuffer q = new StringBuffer();
		int len = this.keys.size();
		for (int i = 0; i < len; ++i) {
			String k = (String) this.keys.elementAt(i);
			String v = (String) this.values.elementAt(i);
			// Pairs whose key or value Scheduler.isEmpty reports as empty are left out of the
			// query.
			if (!Scheduler.isEmpty(k) && !Scheduler.isEmpty(v)) {
				q.append(k).append("=").append(v).append("&");
			}
		}
		String query = q.toString();
		// Every kept pair ends with '&', so only the last one is trimmed; with no pairs kept the
		// result stays an empty string.
		if (query.endsWith("&")) {
			query = query.substring(0, query.length() - 1);
		}
		return query;
	}

	private static final Random random;

}
