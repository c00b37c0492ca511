/*
 * Always throws a NullPointerException, ignoring all four arguments.
 */
package app.bidi;

public final class StubThrower {
    public static void throwNull(Object o, int i, int i2, int i3) {
        throw null;
    }
}
