/*
 * Turns a run of text into a link that, when tapped, launches a ShowPolicyFragmentCoroutine for
 * the owning fragment. The link is drawn with the surrounding text's paint.
 */
package ai.zalo.kiki.auto.ui.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

import app.onboarding2.ShowPolicyFragmentCoroutine;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/* ClickableSpan that launches ShowPolicyFragmentCoroutine for its owner when clicked. */
public final class ClickableLinkSpan extends ClickableSpan {
    public final OnboardingFragment owner;

    public ClickableLinkSpan(OnboardingFragment owner) { this.owner = owner; }

    @Override public final void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        OnboardingFragment fragment = owner;
        // Because the coroutine runs in the fragment's lifecycle scope, it is cancelled when that
        // lifecycle is destroyed. DEFAULT start schedules it at once, with no extra context added.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowPolicyFragmentCoroutine(fragment, null));
    }

    /* Leaves the paint unchanged, so the link keeps the surrounding text style. */
    @Override public final void updateDrawState(TextPaint ds) {
        // Only the null check runs here. The base implementation is not called, so no link colour
        // or underline is applied.
        Intrinsics.checkNotNullParameter(ds, "ds");
    }
}
