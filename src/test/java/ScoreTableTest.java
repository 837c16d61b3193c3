/**
 * The score table: a new one holds the values of the /scores data file.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ScoreTableTest {

	@Test
	public void aNewTableHoldsTheScoresFile() {
		final ScoreTable table = new ScoreTable();
		assertEquals("Best scores", GameUtil.toJavaString(table.title, 0, table.title.chars.length));
		assertEquals(3, table.count);
		assertArrayEquals(new int[] { 48, 40, 24, 16 }, table.widths);
		assertArrayEquals(new int[] { 12, 12, 12, 12 }, table.heights);
		assertArrayEquals(new int[] { 0, 1, 2 }, table.indices);
		assertArrayEquals(new int[] { 1, 1500, 3, 0 }, table.grid[0]);
		assertArrayEquals(new int[] { 3, 400, 1, 5 }, table.grid[2]);
	}
}
