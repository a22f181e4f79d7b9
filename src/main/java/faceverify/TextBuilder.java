/*
 * Concatenates text pieces in order with no separator; a null start counts as empty.
 */
package faceverify;

/**
 * Joins text pieces: TextBuilder.newBuilder("a").append("b").toString() is "ab".
 */
public class TextBuilder {
    private final StringBuilder text;

    private TextBuilder(String start) {
        text = new StringBuilder(start == null ? "" : start);
    }

    public static TextBuilder newBuilder(String start) {
        return new TextBuilder(start);
    }

    /**
     * A null piece is written as the letters null by StringBuilder, not dropped.
     */
    public TextBuilder append(String piece) {
        text.append(piece);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
