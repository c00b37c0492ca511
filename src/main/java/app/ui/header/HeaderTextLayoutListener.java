/*
 * Runs once after the middle title is laid out, choosing the start title's back text from the
 * measured widths. It then either starts the title change animation or, when not reversed, writes
 * the texts at once and clears the animating flag.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderTextLayoutListener implements View.OnLayoutChangeListener {
    public final float endX;
    public final HeaderView header;
    public final CharSequence postText;
    public final boolean reversed;
    public final float startX;

    public HeaderTextLayoutListener(HeaderView headerView, boolean z, CharSequence charSequence, float f, float f2) {
        this.header = headerView;
        this.reversed = z;
        this.postText = charSequence;
        this.startX = f;
        this.endX = f2;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removed first so that later layouts do not run this again.
        view.removeOnLayoutChangeListener(this);
        HeaderView headerView = this.header;
        int width = headerView.middleTitle.getWidth();
        AppCompatTextView appCompatTextView = headerView.startTitle;
        // Where the back title would start if the middle title is centred: header 1000, middle 300
        // and backTitleWidth 200 give 150; with the start title's left at 40 and iconSize 48, 150
        // > 88 picks backText, otherwise an empty string.
        int left = ((headerView.getWidth() / 2) - (width / 2)) - headerView.backTitleWidth;
        CharSequence text = left > appCompatTextView.getLeft() + headerView.iconSize ? headerView.backText : "";
        List<HeaderView.HeaderItem> list = headerView.titleStack;
        // Needs at least two stack entries; the second-to-last entry's text becomes the middle
        // text.
        String str = list.get(list.size() - 2).text;
        AppCompatTextView appCompatTextView3 = headerView.middleTitle;
        appCompatTextView3.setVisibility(0);
        if (this.reversed) {
            AppCompatTextView appCompatTextView4 = headerView.previousTitle;
            AppCompatTextView appCompatTextView5 = headerView.startTitle;
            AppCompatTextView appCompatTextView6 = headerView.backTitle;
            AppCompatTextView appCompatTextView7 = headerView.middleTitle;
            CharSequence charSequence = this.postText;
            Intrinsics.checkNotNullExpressionValue(charSequence, "postStartText");
            // This path leaves the animating flag to the animation it starts.
            HeaderView.animateTitleChange(headerView, appCompatTextView5, appCompatTextView6, appCompatTextView4, appCompatTextView7, charSequence, text, str, list.get(list.size() - 1).text, this.startX, this.endX, false, 3072);
            return;
        }
        appCompatTextView.setText(text);
        appCompatTextView3.setText(str);
        headerView.animating = false;
    }
}
