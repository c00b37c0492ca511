package ai.zalo.kiki.auto.ui.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.lifecycle.z_2;

import kotlin.jvm.internal.Intrinsics;

import app.onboarding2.ShowPolicyFragmentCoroutine;

import sm.f_2;

/* ClickableSpan that launches ShowPolicyFragmentCoroutine for its owner when clicked. */
public final class ClickableLinkSpan extends ClickableSpan {
    public final LinkHostFragment owner;

    public ClickableLinkSpan(LinkHostFragment owner) { this.owner = owner; }

    /**
     * Each click builds a new ShowPolicyFragmentCoroutine, so repeated clicks start one launch
     * each.
     */
    @Override public final void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        LinkHostFragment fragment = owner;
        f_2.c(z_2.c(fragment), null, 0, new ShowPolicyFragmentCoroutine(fragment, null), 3);
    }

    /* Leaves the paint unchanged, so the link keeps the surrounding text style. */
    @Override public final void updateDrawState(TextPaint ds) {
        // Not calling super is what keeps the default link colour and underline off the text.
        Intrinsics.checkNotNullParameter(ds, "ds");
    }
}
