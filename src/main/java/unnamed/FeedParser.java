package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The pull parser of the version and other-games feeds, over kxml2. It moves
 * from tag to tag, skipping the whitespace between them, and reads the text of
 * an element; event types are XmlPullParser's (2 start tag, 3 end tag).
 * 
 */
public final class FeedParser {

	private final KXmlParser parser = new KXmlParser();

	public final void setInput(final Reader reader) throws ParseException {
		try {
			parser.setInput(reader);
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/**
	 * Moves to the next start or end tag
	 * 
	 * @return its event type
	 */
	public final int next() throws IOException, ParseException {
		try {
			return parser.nextTag();
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}

	public final void require(final int type, final String namespace,
			final String name) throws IOException, ParseException {
		try {
			parser.require(type, namespace, name);
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}

	public final int getEventType() throws ParseException {
		try {
			return parser.getEventType();
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}

	public final String getName() {
		return parser.getName();
	}

	/**
	 * Reads the text of the element at its start tag and leaves the parser on
	 * its end tag
	 */
	public final String readText() throws IOException, ParseException {
		try {
			return parser.nextText();
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/**
	 * Moves from the element's start tag to its end tag
	 */
	public final void skipElement() throws IOException, ParseException {
		try {
			parser.skipSubTree();
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}

}
