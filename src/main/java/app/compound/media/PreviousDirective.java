/*
 * Stateless previous directive, used through its shared INSTANCE singleton.
 */
package app.compound.media;

public final class PreviousDirective implements DirectiveVariant {
    public static final PreviousDirective INSTANCE = new PreviousDirective();
}
