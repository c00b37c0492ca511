/*
 * Always throws a NullPointerException; its argument is ignored.
 */
package app.bidi;

public final class NullThrower {
    public static void throwNull(Object o) {
        throw null;
    }
}
