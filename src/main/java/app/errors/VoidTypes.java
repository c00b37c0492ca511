/*
 * Holds the Class object for the primitive void type as a constant.
 */
package app.errors;

public interface VoidTypes {
    public static final Class<?> VOID = Void.TYPE;
}
