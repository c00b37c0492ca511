/*
 * Stateless stop directive, used through its shared INSTANCE singleton.
 */
package app.compound.media;

public final class StopDirective implements DirectiveVariant {
    public static final StopDirective INSTANCE = new StopDirective();
}
