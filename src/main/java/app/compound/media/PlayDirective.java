/*
 * Stateless play directive, used through its shared INSTANCE singleton.
 */
package app.compound.media;

public final class PlayDirective implements DirectiveVariant {
    public static final PlayDirective INSTANCE = new PlayDirective();
}
