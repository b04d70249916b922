/*
 * Orders RMS records by the String comparison of their bytes, decoded in the default charset.
 */
package unnamed;

import javax.microedition.rms.RecordComparator;

final class StringRecordComparator implements RecordComparator {
	public final int compare(final byte[] rec1, final byte[] rec2) {
		int comp = new String(rec1).compareTo(new String(rec2));
		if (comp == 0) {
			return EQUIVALENT;
		}
		if (comp < 0) {
			return PRECEDES;
		} else {
			return FOLLOWS;
		}
	}
}
