/**
 * One tile of the game, read from the /tiles data file; group is the digit character of its
 * menu slot.
 */
public class Tile {
	public String name;
	public String description;
	public int index;
	public boolean locked;
	public byte group;
}
