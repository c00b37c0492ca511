/*
 * Parses an HTML string into a Spanned, passing the flags on API 24 and above and calling the
 * flagless Html.fromHtml below that, where the flags are ignored.
 */
package app.bidi;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

@SuppressLint({"InlinedApi"})
public final class HtmlCompat {
    public static Spanned fromHtml(String string, int i) {
        if (Build.VERSION.SDK_INT >= 24) {
            return HtmlApi24Impl.fromHtmlFlags(string, i);
        }
        return Html.fromHtml(string);
    }

    // Holds calls to the Html overloads that take option flags; fromHtmlFlags forwards through
    // HtmlCompatApi24, whose argument order is flags first.
    public static final class HtmlApi24Impl {
        public static Spanned fromHtmlFlags(String string, int flags) {
            return HtmlCompatApi24.fromHtml(flags, string);
        }

        public static Spanned fromHtmlWithHandlers(String string, int i, Html.ImageGetter imgGetter, Html.TagHandler tag) {
            return Html.fromHtml(string, i, imgGetter, tag);
        }

        public static String toHtml(Spanned spanned, int i) {
            return Html.toHtml(spanned, i);
        }
    }
}
