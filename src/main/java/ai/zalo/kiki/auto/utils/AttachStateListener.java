/*
 * Ties one spring's lifetime to the view's window attachment by keeping the spring in a reference
 * holder, where other code holding the same holder can reach it.
 */
package ai.zalo.kiki.auto.utils;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.functions.Function0;

import com.facebook.rebound.Spring;

/**
 * Attach-state listener that creates a scale spring on attach and destroys
 * it on detach.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {

    public final Ref.ObjectRef<Spring> stateHolder;
    public final Function0<Spring> creator;

    public AttachStateListener(Ref.ObjectRef<Spring> stateHolder, ScaleSpringCreator creator) {
        this.stateHolder = stateHolder;
        this.creator = creator;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        Spring spring = this.creator.invoke();
        // Each attach replaces the held spring without destroying the old one, so the detach step
        // is the only place a spring is freed.
        this.stateHolder.element = spring;
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        Spring spring = this.stateHolder.element;
        // After detach the holder still points to the destroyed spring. The null check only covers
        // a detach that comes before any attach.
        if (spring != null) {
            spring.destroy();
        }
    }
}
