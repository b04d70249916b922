/*
 * Percent-encodes a string for URLs byte by byte in the microedition.encoding charset. It falls
 * back to UTF-8 when that property is unset and to the default charset when it is unsupported.
 * Letters, digits and . - * _ pass through, and other bytes become uppercase %XX escapes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

/**
 * Percent-encodes the bytes of a string for use in a URL; spaces become %20.
 * 
 */
public final class UrlEncoder {

	public static String encode(final String s) {
		return encodeWith(s, System.getProperty("microedition.encoding"));
	}

	private static String encodeWith(final String s, String charset) {
		if (s == null) {
			throw new IllegalArgumentException("String must not be null");
		}
		if (charset == null) {
			charset = "UTF-8";
		}
		ByteArrayInputStream bytesIn;
		try {
			bytesIn = new ByteArrayInputStream(s.getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			bytesIn = new ByteArrayInputStream(s.getBytes());
		}
		int c = bytesIn.read();
		StringBuffer encoded = new StringBuffer();
		while (c >= 0) {
			if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0'
                    && c <= '9' || c == '.' || c == '-' || c == '*' || c == '_') {
				encoded.append((char) c);
			} else if (c == 0x20) {
				encoded.append("%20");
			} else if (c < 128) {
				encoded.append(toHexEscape(c));
			} else if (c < 224) {
				encoded.append(toHexEscape(c)).append(
                        toHexEscape(bytesIn.read()));
			} else if (c < 240) {
				// A lead byte from 224 to 239 starts three bytes, and one of 240 or more starts
				// four.
				encoded.append(toHexEscape(c)).append(
                        toHexEscape(bytesIn.read())).append(
                        toHexEscape(bytesIn.read()));
			} else {
				encoded.append(toHexEscape(c)).append(
                        toHexEscape(bytesIn.read())).append(
                        toHexEscape(bytesIn.read())).append(
                        toHexEscape(bytesIn.read()));
			}
			c = bytesIn.read();
		}
		return encoded.toString();
	}

	/**
	 * Prevents instantiation.
	 */
	private UrlEncoder() {
	}

	private static String toHexEscape(final int ch) {
		// past the end of the bytes (a single-byte charset) there is nothing to escape
		if (ch < 0) {
			return "";
		}
		// Values below 0x10 get a leading zero so each escape has two hex digits; for example 10
		// gives %0A.
		return new StringBuffer((ch < 0x10 ? "%0" : "%")).append(
                Integer.toHexString(ch).toUpperCase()).toString();
	}

}
