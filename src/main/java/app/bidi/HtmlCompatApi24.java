/*
 * Calls the flagged Html.fromHtml, taking flags first and the string second.
 */
package app.bidi;

import android.text.Html;
import android.text.Spanned;

public final class HtmlCompatApi24 {
    public static Spanned fromHtml(int i, String string) {
        return Html.fromHtml(string, i);
    }
}
