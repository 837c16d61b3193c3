/**
 * Test helper: starts the App once in MicroEmulator, headless, runs its status panel through to
 * the menu, and writes saved games.
 */
import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import org.microemu.app.Headless;

final class Phone {
	static final int FIRE = -5;

	static App start() {
		if (GameUtil.host == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "App" });
		}
		return GameUtil.host.app;
	}

	/** The started App with its menu up: a running panel is opened and closed with a key. */
	static App menu() throws InterruptedException {
		final App app = start();
		if (app.panel.shown) {
			waitFor(() -> GameUtil.isOpened(app.panel));
			GameUtil.host.keyPressed(FIRE);
			waitFor(() -> !app.panel.shown);
		}
		return app;
	}

	static void waitFor(final BooleanSupplier condition) throws InterruptedException {
		final long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** Replaces the saved game with one record. */
	static void save(final byte[] record) throws RecordStoreException {
		try {
			RecordStore.deleteRecordStore(GameUtil.SAVE_STORE);
		} catch (RecordStoreException e) {}
		final RecordStore store = RecordStore.openRecordStore(GameUtil.SAVE_STORE, true);
		store.addRecord(record, 0, record.length);
		store.closeRecordStore();
	}

	/** A record of the ints after a checksum header, the sum of their bytes plus wrong. */
	static byte[] record(final int wrong, final int... values) {
		final ByteBuffer buffer = ByteBuffer.allocate(4 + 4 * values.length);
		buffer.position(4);
		for (final int value : values) {
			buffer.putInt(value);
		}
		int sum = wrong;
		for (int i = 4; i < buffer.capacity(); i++) {
			sum += buffer.get(i) & 0xFF;
		}
		return buffer.putInt(0, sum).array();
	}
}
