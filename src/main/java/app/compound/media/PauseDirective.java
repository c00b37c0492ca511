/*
 * Stateless pause directive, used through its shared INSTANCE singleton.
 */
package app.compound.media;

public final class PauseDirective implements DirectiveVariant {
    public static final PauseDirective INSTANCE = new PauseDirective();
}
