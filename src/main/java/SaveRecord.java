/*
 * Loads or prepares a save record kept in the MIDP RecordStore named by prefix. Type 0 reads the
 * size of the record with the highest assigned ID, then reads the record through
 * GameUtil.readRecord and checks that its first four bytes equal the checksum of the remaining
 * bytes. Types 1 and 2 allocate length plus four bytes and start position and offset at 4. Any
 * other type leaves data null and valid false.
 */
import javax.microedition.rms.RecordStore;

public final class SaveRecord extends Record {

	// ===========================================================
	// Fields
	// ===========================================================

	public byte type;
	public int position = 0;
	public int length = 0;
	public int offset = 0;
	public int recordSize;
	public byte[] data;
	public boolean valid = false;
	public TextBuffer name = null;
	public byte[] buffer = new byte[4];

	// ===========================================================
	// Constructors
	// ===========================================================

	public SaveRecord(final TextBuffer prefix, final byte type,
			final int length) {
		this(prefix, type, length, true);
	}

	private SaveRecord(final TextBuffer prefix, final byte type,
			final int length, boolean isRead) {
		super();

		this.type = type;
		this.recordSize = -1;
		this.name = new TextBuffer(prefix);

		switch (this.type) {
		case 0:
			if (this.recordSize < 0) {
				int storedSize = 0;
				RecordStore store = null;

				try {
					// Opening with create set to true can produce an empty store; getRecordSize
					// then throws, storedSize stays 0, and the record ends up invalid.
					store = RecordStore.openRecordStore(GameUtil.toJavaString(this.name, 0, GameUtil.length(this.name.chars)), true);
					storedSize = store.getRecordSize(store.getNextRecordID() - 1);
				} catch (Exception e) {}

				// The store is closed even when reading the size failed.
				try {
					if (store != null) {
						store.closeRecordStore();
					}
				} catch (Exception e) {}

				if (storedSize > 0) {
					this.recordSize = storedSize;
				}
			}

			this.length = this.recordSize;

			// A positive size only decides whether the read happens; readRecord's result replaces
			// this array.
			if (this.length > 0) {
				this.data = new byte[this.length];
			}

			if (this.data != null) {
				this.data = GameUtil.readRecord(this.name, null, 0, false);
				int size;
				if (this.data == null) {
					size = -1;
				} else {
					this.length = this.data.length;
					this.recordSize = this.length;
					size = this.length;
					this.position = size;
					this.offset = 4;
				}

				if (size != -1) {
					boolean matches = false;
					// A record of four bytes or fewer has no payload and stays invalid. For a
					// 10-byte record, the checksum covers bytes 4 through 9 and is compared with
					// the int stored at offset 0.
					if (this.recordSize > 4) {
						// the first four bytes hold the checksum of the rest
						final int sum = (int) GameUtil.computeChecksum(this.data, 4, this.position - 4);
						// offset is moved to 0 so readInt reads the header, then set back to 4 so
						// later reads start after it.
						this.offset = 0;
						final int stored = GameUtil.readInt(this);
						this.offset = 4;
						matches = (sum == stored);
					}
					this.valid = matches;
					return;
				}
			}
			this.valid = false;
			return;

		case 2:
		case 1:
			// For example, a length of 100 gives a 104-byte array with writing starting at 4,
			// keeping the four header bytes where type 0 expects the checksum.
			this.length = length + 4;
			this.data = new byte[this.length];
			this.recordSize = 4;
			this.position = this.recordSize;
			this.offset = this.position;
			this.valid = true;
			break;

		default:
			break;
		}
	}
}
