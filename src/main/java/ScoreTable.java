/**
 * Holds a 25-by-4 integer grid with four widths and four heights; GameUtil.loadScores fills it as
 * soon as the table is constructed.
 */
public final class ScoreTable {
	public int[][] grid = new int[25][4];
	public int count;
	public int[] indices;
	public int[] widths = new int[4];
	public int[] heights = new int[4];
	public TextBuffer title;
	
	public ScoreTable() {
		this.indices = new int[3];
		this.title = new TextBuffer();
		GameUtil.loadScores(this);
	}
}
