package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Base class for dealing with RecordStores on the device.
 * 
 */
public abstract class RecordStoreBase {

	/**
	 * Constructor
	 */
	RecordStoreBase(final String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Opens the record store.
	 * 
	 */
	public final void open() {
		try {
			// Passing true creates the store if it does not exist.
			recordStore = RecordStore.openRecordStore(storeName, true);

			// A store with no records is seeded through createDefaultData. Otherwise the subclass
			// reads its records in loadData.
			if (recordStore.getNumRecords() > 0) {
				loadData();
			} else {
				createDefaultData();
			}
		} catch (Exception e) {
			// The cause is wrapped as "storeName::open::cause" and thrown unchecked.
			throw rethrow(new Exception(storeName + "::open::" + e));
		}
	}

	/**
	 * Closes the record store.
	 * 
	 */
	public final void close() {
		if (recordStore != null) {
			try {
				recordStore.closeRecordStore();
			} catch (Exception e) {
				throw rethrow(new Exception(storeName + "::close::" + e));
			}
		}
	}

	/**
	 * @return The record store.
	 * @uml.property name="recordStore"
	 */
	public final RecordStore getRecordStore() {
		return recordStore;
	}

	/**
	 * @return The name of the record store.
	 * @uml.property name="storeName"
	 */
	public final String getStoreName() {
		return storeName;
	}

	/**
	 * Loads all of the dat from the record store when the record store is
	 * opened.
	 * 
	 */
	abstract void loadData();

	/**
	 * Creates the default data if there's not data in the record store when it
	 * is opened.
	 * 
	 */
	abstract void createDefaultData();

	/**
	 * Throws a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Erasure makes the cast a no-op, so the checked exception leaves undeclared. The return
		// type exists only so callers can write "throw rethrow(...)".
		throw (T) thrown;
	}

	private String storeName;
	private RecordStore recordStore;

}
