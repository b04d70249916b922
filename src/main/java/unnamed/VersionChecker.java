package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * This would fetch the latest version of this game from server , it would not
 * judge the data sent by the server , it would simply relay the data back to
 * its listener
 * 
 */
public final class VersionChecker {

	/**
	 * This must be set before a check. Every outcome is reported to it.
	 */
	protected VersionListener listener;

	private float version;

	private String message;

	private String storeLink;

	private int mandatory;

	/**
	 * Sets the listener which expects the version check relayed back
	 * 
	 * @param listener
	 */
	public final void setListener(VersionListener listener) {
		this.listener = listener;
	}

	/**
	 * This would spawn a new thread to check the version of the new update from
	 * the server
	 * 
	 * @param versionUrl
	 */
	public final void checkAsync(final String versionUrl) {
		// Listener callbacks then run on the worker thread, not on the caller's.
		VersionCheckThread worker = new VersionCheckThread(this, versionUrl);
		worker.start();
	}

	/**
	 * Fetches and parses the version xml on the calling thread and reports the
	 * result to the listener
	 * 
	 * @param versionUrl
	 */
	public final void fetchVersion(final String versionUrl) {
		HttpConnection con = null;
		InputStreamReader isr = null;
		try {
			System.out.println(versionUrl);
			KXmlParser parser = new KXmlParser();
			con = (HttpConnection) Connector.open(versionUrl);
			isr = new InputStreamReader(con.openInputStream());
			parser.setInput(isr);
			// analyzing starts: the document must open with a content element
			parser.nextTag();
			// Any other root element throws, which is reported through onFailure.
			parser.require(XmlPullParser.START_TAG, null, "content");
			parser.nextTag();
			String tag = "";
			// read the children of content until it ends
			while (parser.getEventType() != XmlPullParser.END_TAG) {
				tag = parser.getName();
				if (tag.equals("version")) {
					// A malformed number throws and is reported as a failure. Fields whose
					// elements are missing keep their previous values, starting at 0 or null.
					version = Float.parseFloat(parser.nextText());
					System.out.println("------------" + version);
				} else if (tag.equals("msg2User")) {
					message = parser.nextText();
					System.out.println("------------" + message);
				} else if (tag.equals("store_link")) {
					storeLink = parser.nextText();
					System.out.println("------------" + storeLink);
				} else if (tag.equals("isMandate")) {
					mandatory = Integer.parseInt(parser.nextText());
					System.out.println("------------" + mandatory);
				} else {
					parser.skipSubTree();
				}
				parser.nextTag();
			}

			// If onVersionInfo itself throws, the catch below also calls onFailure.
			listener.onVersionInfo(message, version, mandatory, storeLink);
		} catch (SecurityException e) {
			System.out.println(e);
			listener.onFailure();
			System.out.println("Security Exception in parsing version ");
		} catch (Exception e) {
			listener.onFailure();
			System.out.println("some exception in parsing==" + e);
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
				if (con != null) {
					con.close();
				}
			} catch (IOException e) {
			}
		}
		// This always runs last, after the streams are closed, following either onVersionInfo or
		// onFailure.
		listener.onComplete();
	}
}
