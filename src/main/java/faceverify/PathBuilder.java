/*
 * Appends the pieces in the order given and adds no separator of its own; a null start becomes an
 * empty start, so create(null).append("a") gives "a".
 */
package faceverify;

/**
 * Joins the pieces of an upload path: PathBuilder.create("").append("bucket").append("/")
 * .append("a.jpeg").toString() is "bucket/a.jpeg".
 */
public class PathBuilder {
    private final StringBuilder path;

    private PathBuilder(String start) {
        path = new StringBuilder(start == null ? "" : start);
    }

    public static PathBuilder create(String start) {
        return new PathBuilder(start);
    }

    /**
     * A null piece is not skipped: StringBuilder writes it as the four letters null.
     */
    public PathBuilder append(String piece) {
        path.append(piece);
        return this;
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
