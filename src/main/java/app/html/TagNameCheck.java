/*
 * Tells whether the jsoup tree builder's current element has the given normalized tag name.
 */
package app.html;

import org.jsoup.parser.HtmlTreeBuilder;

public final class TagNameCheck {
    public static boolean isCurrentElement(HtmlTreeBuilder builder, String normalName) {
        return builder.currentElement().normalName().equals(normalName);
    }
}
