package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This fetches the list of other applications from a server and delivers it to
 * a listener implementing the AppListener interface, it does not also make
 * judgements about the data sent by the server thus keeping itself abstracted
 * from the application logic
 * 
 */
public final class AppLoader {

	/**
	 * This must be set before load(), which always ends by calling onLoaded on it.
	 */
	private AppListener listener;

	/**
	 * A listener that would receive the data fethced from server
	 * 
	 * @param listener
	 */
	public final void setListener(AppListener listener) {
		this.listener = listener;
	}

	/**
	 * <p>
	 * This would fetch the xml data from the server using a HTTP connection
	 * and parse the application information such as name , Id and description
	 * of each of the applications in the content node . Each application is
	 * put into an 'AppInfo' object and handed to onAppLoaded while parsing ,
	 * onLoaded is called at the end
	 * 
	 * @param xmlUrl
	 *            -xml url
	 */
	public final void load(String xmlUrl) {
		// This blocks the calling thread for the whole download and parse.
		HttpConnection con = null;
		InputStreamReader isr = null;
		try {
			KXmlParser parser = new KXmlParser();
			con = (HttpConnection) Connector.open(xmlUrl);
			isr = new InputStreamReader(con.openInputStream());
			parser.setInput(isr);
			// analyzing starts: the document must open with a content element
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "content");
			// nextTag skips whitespace. The loop stops on the END_TAG of content.
			parser.nextTag();
			// read the children of content until it ends
			while (parser.getEventType() != XmlPullParser.END_TAG) {
				if (parser.getName().equals("app")) {
					parseApp(parser);
				} else {
					// Unknown elements are skipped with all their children, so new server fields
					// do not break parsing.
					parser.skipSubTree();
				}
				parser.nextTag();
			}
		} catch (Exception e) {
			// Any failure is swallowed. Apps already passed to onAppLoaded stay delivered, and
			// onLoaded still follows.
			System.out.println("some exception in parsing");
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
		// This runs after the streams are closed, whether or not parsing succeeded.
		listener.onLoaded();
	}

	/**
	 * 
	 * @param parser
	 *            -parser to parse the xml response
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private void parseApp(final KXmlParser parser) throws IOException,
			XmlPullParserException {
		// Entered positioned on an app START_TAG. It returns on the matching END_TAG, so the
		// caller's nextTag moves to the next sibling.
		AppInfo currentApp = new AppInfo();
		String tag = "";
		parser.nextTag();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			tag = parser.getName();
			if (tag.equals("name")) {
				// nextText leaves the parser on the child's END_TAG, ready for the next nextTag.
				currentApp.setName(parser.nextText());
				System.out.println();
			} else if (tag.equals("id")) {
				currentApp.setId(parser.nextText());
				System.out.println();
			} else if (tag.equals("imageurl")) {
				String imageUrl = parser.nextText();
				System.out.println("------>>> " + imageUrl);
				System.out.println();
			} else if (tag.equals("desc")) {
				currentApp.setDescription(parser.nextText());
			} else {
				parser.skipSubTree();
			}
			parser.nextTag();
		}
		// This is reached only when the whole app element parsed. An app cut short by an exception
		// is never delivered.
		listener.onAppLoaded(currentApp);
	}

}
