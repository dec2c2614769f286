/*
 * Saves and loads two short strings in the device record store: the sound flag and the highest
 * unlocked level, each kept as a single record in its own named store. Every read or write opens
 * its store with create set to true, so a missing store is made empty instead of failing, and
 * closes it again before returning. Errors are printed and not thrown, so callers get an empty or
 * null result on a failed read, and a failed write just saves nothing.
 */
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Wraps two record stores: soundStoreName holds the sound flag (loadText, saveText) and
 * levelStoreName the unlocked level (readLatest, writeLatest). The id of the first record added is
 * used as record 1.
 */
public final class RecordStorage {

	/**
	 * The store names are the keys under which the device keeps the data, so changing one loses
	 * what was saved under the old name.
	 */
	private static String soundStoreName = "deadenc";

	private static String levelStoreName = "deadenclevel";

	private RecordStore soundStore;

	private RecordStore levelStore;

	private String loadedText;

	public RecordStorage() {
		super();
	}

	public RecordStorage(FreedomFighter fm) {
	}

	public final String loadText() {
		// Starts as the empty string, which is what the caller gets if any step below fails.
		this.loadedText = "";
		try {

			this.soundStore = RecordStore.openRecordStore(soundStoreName, true);

			// On an empty store getNumRecords is 0 and record id 0 is invalid, so this throws and
			// the method returns the empty string instead of reading record 1.
			soundStore.getRecordSize(this.soundStore.getNumRecords());

			byte[] data = null;
			data = soundStore.getRecord(1);

			// The bytes are decoded with the platform default encoding, the same one getBytes uses
			// in saveText.
			this.loadedText = new String(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(this.soundStore);
		}
		return this.loadedText;
	}

	public final void saveText(String str) {
		int numOfRecord = 0;

		try {
			this.soundStore = RecordStore.openRecordStore(soundStoreName, true);
			System.out.println("num of record ==" + soundStore.getNumRecords());
			numOfRecord = soundStore.getNumRecords();

		} catch (RecordStoreFullException ex) {
			ex.printStackTrace();
		} catch (RecordStoreNotFoundException ex) {
			ex.printStackTrace();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		byte buffer[] = str.getBytes();

		// The first write adds a record, which gets id 1 in a new store; later writes overwrite
		// record 1, so the store keeps one record.
		if (numOfRecord == 0) {
			try {
				int no = soundStore.addRecord(buffer, 0, buffer.length);
				System.out.println("no ==" + no);
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreFullException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		} else {
			try {
				this.soundStore.setRecord(1, buffer, 0, buffer.length);
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (InvalidRecordIDException e) {
				e.printStackTrace();
			} catch (RecordStoreFullException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
		close(this.soundStore);
	}

	public final String readLatest() {
		String str = null;
		int recordID = 0;
		byte[] data = null;
		try {
			this.levelStore = RecordStore.openRecordStore(levelStoreName, true);
			// Reads the record whose id equals the record count; with the single record
			// writeLatest keeps, that is record 1. An empty store throws here and the method
			// returns null.
			data = new byte[this.levelStore.getRecordSize(this.levelStore
					.getNumRecords())];

			recordID = levelStore.getNumRecords();
			data = levelStore.getRecord(recordID);

			str = new String(data);
			System.out.println("data 3 ==" + str);
		}

		catch (RecordStoreFullException e) {
			System.out.print("excep ==" + e.getMessage());
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			System.out.print("excep ==" + e.getMessage());
			e.printStackTrace();
		} catch (RecordStoreException e) {
			System.out.print("excep ==" + e.getMessage());
			e.printStackTrace();
		}

		catch (Exception e) {
			System.out.print("excep ==" + e.getMessage());
			e.printStackTrace();
		} finally {
			close(this.levelStore);
		}

		return str;
	}

	/**
	 * Uses the same record-1 overwrite rule as saveText, in the store of its own.
	 */
	public final void writeLatest(String str) {
		// Stays 0 if opening fails, which leads to the add branch below.
		int numOfRecord = 0;

		try {
			this.levelStore = RecordStore.openRecordStore(levelStoreName, true);
			System.out.println("num of record ==" + levelStore.getNumRecords());
			numOfRecord = levelStore.getNumRecords();

		} catch (RecordStoreFullException ex) {
			ex.printStackTrace();
		} catch (RecordStoreNotFoundException ex) {
			ex.printStackTrace();
		} catch (RecordStoreException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		byte buffer[] = str.getBytes();
		System.out.println("information ==" + buffer);
		if (numOfRecord == 0) {
			try {
				int no = levelStore.addRecord(buffer, 0, buffer.length);

				System.out.println("no ==" + no);
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreFullException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		} else {
			try {
				this.levelStore.setRecord(1, buffer, 0, buffer.length);
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (InvalidRecordIDException e) {
				e.printStackTrace();
			} catch (RecordStoreFullException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
		close(this.levelStore);
	}

	/**
	 * Each method opens its store and closes it before it returns, so no open handle is left
	 * behind. A store that could not be opened, or is already closed, is only reported.
	 */
	private static void close(RecordStore recordStore) {
		try {
			recordStore.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
