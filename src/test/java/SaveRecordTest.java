/**
 * The saved game: a stored record's scores and marks in the App's menu, and the record's branches.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;
import org.junit.Test;

public class SaveRecordTest {

	/**
	 * The last argument sets the buffer size after the 4-byte header; types 1 and 2 show 100 + 4 =
	 * 104 bytes.
	 */
	private static SaveRecord load(final int type) {
		return new SaveRecord(new TextBuffer(GameUtil.SAVE_STORE), (byte) type, 100);
	}

	private static String text(final Row row) {
		return GameUtil.toJavaString(row.text, 0, GameUtil.length(row.text.chars));
	}

	@Test
	public void aStoredGamesScoresAndMarksReachTheMenu() throws Exception {
		final App app = Phone.menu();
		// Two ints are stored per tile. After the save, restarting the App reads the record, and
		// the menu rows and the panel counter show the stored values.
		final int[] values = new int[2 * GameUtil.getGame().tiles.length];
		values[0] = 1500;
		values[1] = 3;
		values[3] = 2;
		Phone.save(Phone.record(0, values));
		app.startApp();
		Phone.menu();
		assertEquals("1500 \u2074\u2074\u2074\u2081\u2081", text(app.screen.scoreRows[0]));
		assertEquals("\u2074\u2074\u2081\u2081\u2081", text(app.screen.scoreRows[1]));
		assertEquals(3 + 2 + 2, app.panel.counter.value);
		RecordStore.deleteRecordStore(GameUtil.SAVE_STORE);
	}

	@Test
	public void type0IsValidOnlyWithAPayloadUnderItsChecksum() throws Exception {
		Phone.start();
		// Payload 7, 9 with a correct checksum is valid and 12 bytes long, and its first read
		// gives 7. A checksum off by 1, an empty payload or a deleted store each make it invalid.
		Phone.save(Phone.record(0, 7, 9));
		final SaveRecord record = load(0);
		assertTrue(record.valid);
		assertEquals(12, record.length);
		assertEquals(7, GameUtil.readInt(record));
		Phone.save(Phone.record(1, 7, 9));
		assertFalse(load(0).valid);
		Phone.save(Phone.record(0));
		assertFalse(load(0).valid);
		RecordStore.deleteRecordStore(GameUtil.SAVE_STORE);
		assertFalse(load(0).valid);
	}

	@Test
	public void types1And2PrepareABufferAndOtherTypesNone() throws Exception {
		Phone.start();
		// Types 1 and 2 get a 104-byte buffer with position and offset at 4, just past the header.
		// Type 3 gets no buffer and is not valid.
		for (int type = 1; type <= 2; type++) {
			final SaveRecord record = load(type);
			assertEquals(104, record.data.length);
			assertEquals(4, record.position);
			assertEquals(4, record.offset);
		}
		assertNull(load(3).data);
		assertFalse(load(3).valid);
	}
}
