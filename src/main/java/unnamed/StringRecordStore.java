/*
 * Saves strings as records in a named record store and reads them back sorted. Each public call
 * opens the store by name, creating it if absent, works on it through the shared static handle,
 * and closes it in a finally block. Errors are printed to standard error rather than thrown.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class StringRecordStore {

	private static RecordStore store;

	private static String storeName = "SORT";

	private static void openStore(final String name) {
		storeName = name;
		try {
			store = RecordStore.openRecordStore(storeName, true);
		} catch (Exception e) {
			logError(e.toString());
		}
	}

	private static void closeStore() {
		try {
			store.closeRecordStore();
		} catch (Exception e) {
			logError(e.toString());
		}
	}

	public static void addEntry(final String name, final String entry) {
		openStore(name);

		byte[] bStrings = entry.getBytes();

		try {
			store.addRecord(bStrings, 0, bStrings.length);
		} catch (Exception e) {
			logError(e.toString());
		} finally {
			closeStore();
		}
	}

	public static Vector readAll(final String name) {
		openStore(name);

		Vector v = new Vector();
		try {
			if (store.getNumRecords() > 0) {
				StringRecordComparator comparator = new StringRecordComparator();
				// The comparator sorts records in string order. The null filter keeps every
				// record, and false means the enumeration is not kept updated.
				RecordEnumeration res = store.enumerateRecords(null, comparator, false);

				while (res.hasNextElement()) {
					v.addElement(new String(res.nextRecord()));
				}
				res.destroy();
			}
		} catch (Exception e) {
			logError(e.toString());
		} finally {
			closeStore();
		}
		return v;
	}

	private static void logError(final String err) {
		System.err.println("Exception: " + err);
	}

}
