/*
 * Stateless replay directive, used through its shared INSTANCE singleton.
 */
package app.compound.media;

public final class ReplayDirective implements DirectiveVariant {
    public static final ReplayDirective INSTANCE = new ReplayDirective();
}
