package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Record store for storing the players score and name.
 * 
 */
public final class ScoreStore extends RecordStoreBase {

	/**
	 * Five slots, highest score first. Slot i is stored as record id i+1.
	 */
	private String names[] = new String[5];
	private int scores[] = new int[5];

	public ScoreStore(final String storeName) {
		super(storeName);
		names[0] = "Acme";
		names[1] = "Acme";
		names[2] = "Acme";
		names[3] = "Acme";
		names[4] = "Acme";

		scores[0] = 0;
		scores[1] = 0;
		scores[2] = 0;
		scores[3] = 0;
		scores[4] = 0;
	}

	/**
	 * Loads and creates the record store to store the high scores.
	 * 
	 */
	public final void openScores() {
		// This loads the stored table, or seeds the defaults, into the arrays and then closes the
		// store.
		try {
			this.open();

			if (getRecordStore() != null) {
				this.close();
			}
		} catch (Exception e) {
			throw rethrow(new Exception("Error loading Scores" + e));
		}
	}

	/**
	 * @return The scores.
	 * @uml.property name="scores"
	 */
	public final int[] getScores() {
		// This returns the live array, not a copy.
		return scores;
	}

	/**
	 * Used to attempt adding a new score and name to the high scores.
	 * 
	 * @param score
	 * @param name
	 */
	public final void addScore(final int score, final String name) {
		try {
			for (int i = 0; i < names.length; i++) {
				// With >=, a tie ranks the new score above the old one. For example, adding 40 to
				// {50,40,30,20,10} gives {50,40,40,30,20} and drops 10. A score below all five
				// changes nothing and never opens the store.
				if (score >= scores[i]) {
					// open() reloads the arrays from the store before the shift below.
					this.open();

					for (int j = names.length - 1; j > i; j--) {
						scores[j] = scores[j - 1];
						names[j] = names[j - 1];
					}

					scores[i] = score;
					names[i] = name;

					this.updateData();

					if (getRecordStore() != null) {
						this.close();
					}

					break;
				}
			}
		} catch (Exception e) {
			throw rethrow(new Exception(getStoreName() + "::updateScores::" + e));
		}
	}

	/**
	 * Loads the names and scores from the record store.
	 * 
	 */
	protected final void loadData() {
		// Load name and scores from record store
		try {
			for (int i = 0; i < names.length; i++) {
				// This relies on records 1 to 5, which createDefaultData adds in order to an empty
				// store.
				byte[] data = getRecordStore().getRecord(i + 1);

				DataInputStream is = new DataInputStream(
                        new ByteArrayInputStream(data, 0, data.length));

				scores[i] = is.readInt();
				names[i] = is.readUTF();
			}
		} catch (Exception e) {
			throw rethrow(new Exception(getStoreName() + "::loadData::" + e));
		}
	}

	/**
	 * Creates the default name and score for when the game is first installed.
	 * 
	 */
	protected final void createDefaultData() {
		// Write default names and scores to record store
		try {
			for (int i = 0; i < names.length; i++) {
				// 12 is only the starting capacity. The record is a 4-byte int followed by
				// writeUTF's 2-byte length and the name bytes, so "Acme" takes 10 bytes.
				ByteArrayOutputStream bas = new ByteArrayOutputStream(12);

				DataOutputStream os = new DataOutputStream(bas);
				os.writeInt(scores[i]);
				os.writeUTF(names[i]);

				os.flush();
				os.close();

				byte[] data = bas.toByteArray();

				getRecordStore().addRecord(data, 0, data.length);
			}
		} catch (Exception e) {
			throw rethrow(new Exception(getStoreName() + "::createDefaultData::" + e));
		}
	}

	/**
	 * Updates the scores and names within the record store.
	 * 
	 */
	private void updateData() {
		// Overwrite name and score records in record store
		try {
			for (int i = 0; i < names.length; i++) {
				ByteArrayOutputStream bas = new ByteArrayOutputStream(12);

				DataOutputStream os = new DataOutputStream(bas);
				os.writeInt(scores[i]);
				os.writeUTF(names[i]);

				os.flush();
				os.close();

				byte[] data = bas.toByteArray();

				// setRecord overwrites in place, keeping ids 1 to 5 aligned with the slots.
				getRecordStore().setRecord(i + 1, data, 0, data.length);
			}
		} catch (Exception e) {
			throw rethrow(new Exception(getStoreName() + "::updateData::" + e));
		}
	}

	/**
	 * Throws a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
