/*
 * Stateless next directive, used through its shared INSTANCE singleton.
 */
package app.compound.media;

public final class NextDirective implements DirectiveVariant {
    public static final NextDirective INSTANCE = new NextDirective();
}
