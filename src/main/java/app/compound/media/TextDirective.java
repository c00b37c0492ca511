/*
 * Directive variant that carries free text, which may be null.
 */
package app.compound.media;

public final class TextDirective implements DirectiveVariant {
    public final String text;

    public TextDirective(String str) {
        this.text = str;
    }
}
