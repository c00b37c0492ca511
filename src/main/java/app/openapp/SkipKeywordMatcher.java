/*
 * Declares a matches(String) check that returns a boxed Boolean, together with a no-argument
 * init().
 */
package app.openapp;

public interface SkipKeywordMatcher {
    Boolean matches(String name);

    void init();
}
