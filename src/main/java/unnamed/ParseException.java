package unnamed;

/**
 * Thrown by FeedParser when a feed is not the XML that it expects.
 * 
 */
public final class ParseException extends Exception {

	public ParseException(final String message) {
		super(message);
	}

}
