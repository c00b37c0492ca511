/*
 * Three marker variants of visibility, each exposing one shared instance; with no equals override,
 * only the same object compares equal.
 */
package app.floatingbutton2;

public interface Visibility {
    public static final class Hidden implements Visibility {
        public static final Hidden instance = new Hidden();
    }

    public static final class Gone implements Visibility {
        public static final Gone instance = new Gone();
    }

    public static final class Shown implements Visibility {
        public static final Shown instance = new Shown();
    }
}
