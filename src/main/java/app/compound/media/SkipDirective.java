/*
 * Stateless skip directive, used through its shared INSTANCE singleton.
 */
package app.compound.media;

public final class SkipDirective implements DirectiveVariant {
    public static final SkipDirective INSTANCE = new SkipDirective();
}
