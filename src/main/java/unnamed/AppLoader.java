package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * This fetches the list of other applications from a server and delivers it to
 * a listener implementing the AppListener interface, it does not also make
 * judgements about the data sent by the server thus keeping itself abstracted
 * from the application logic
 * 
 */
public final class AppLoader {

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
	 * @param Urlxml
	 *            -xml url
	 */
	public final void load(String Urlxml) {
		HttpConnection con = null;
		InputStream is;
		InputStreamReader isr = null;
		try {
			FeedParser newXMLResponse = new FeedParser();
			con = (HttpConnection) Connector.open(Urlxml);
			is = con.openInputStream();
			isr = new InputStreamReader(is);
			newXMLResponse.setInput(isr);
			// analyzing starts: the document must open with a content element
			newXMLResponse.next();
			newXMLResponse.require(2, null, "content");
			newXMLResponse.next();
			// read the children of content until it ends
			while (newXMLResponse.getEventType() != 3) {
				if (newXMLResponse.getName().equals("app")) {
					parseApp(newXMLResponse);
				} else {
					newXMLResponse.skipElement();
				}
				newXMLResponse.next();
			}
		} catch (Exception e) {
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
		listener.onLoaded();
	}

	/**
	 * 
	 * @param Response
	 *            -parser to parse the xml response
	 * @throws IOException
	 * @throws ParseException
	 */
	private void parseApp(final FeedParser Response) throws IOException,
			ParseException {
		AppInfo currentApp = new AppInfo();
		String tag = "";
		Response.next();
		while (Response.getEventType() != 3) {
			tag = Response.getName();
			if (tag.equals("name")) {
				currentApp.setName(Response.readText());
				System.out.println();
			} else if (tag.equals("id")) {
				currentApp.setId(Response.readText());
				System.out.println();
			} else if (tag.equals("imageurl")) {
				String imageUrl = Response.readText();
				System.out.println("------>>> " + imageUrl);
				System.out.println();
			} else if (tag.equals("desc")) {
				currentApp.setDescription(Response.readText());
			} else {
				Response.skipElement();
			}
			Response.next();
		}
		listener.onAppLoaded(currentApp);
	}

}
