/*
 * Marks fragments that AutoLogFragmentCallbacks logs automatically and gives their name.
 */
package app.autolog;

public interface Named {
    String getName();
}
