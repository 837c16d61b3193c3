/**
 * A text as character codes; a code of 0 ends it early.
 */
public class TextBuffer {
	public short[] chars;

	public TextBuffer() {
		this.chars = new short[0];
	}

	public TextBuffer(final TextBuffer text) {
		this(text.chars);
	}

	public TextBuffer(final String text) {
		this.chars = new short[text.length()];
		for (int i = 0; i < this.chars.length; i++) {
			this.chars[i] = (short) text.charAt(i);
		}
	}

	public TextBuffer(final short[] chars) {
		this.chars = new short[GameUtil.length(chars)];
		System.arraycopy(chars, 0, this.chars, 0, this.chars.length);
	}
}
