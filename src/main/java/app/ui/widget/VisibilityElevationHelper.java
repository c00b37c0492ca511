/*
 * Constraint helper that, once attached to a ConstraintLayout parent, copies its own visibility to
 * each referenced view and adds its own elevation to their translationZ. init decides which of the
 * two effects apply by checking whether attribute indices 6 and 13 appear in the XML.
 * onAttachedToWindow then applies the chosen effects, and setting elevation or visibility later
 * calls applyLayoutFeatures.
 */
package app.ui.widget;

import app.deviceinfo.ButtonThemeVariant;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class VisibilityElevationHelper extends ConstraintHelper {

    public boolean applyElevation;

    public boolean applyVisibility;

    @Override
    public final void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, ButtonThemeVariant.helperAttrs);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                if (index == 6) {
                    applyVisibility = true;
                } else if (index == 13) {
                    applyElevation = true;
                }
            }
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (applyVisibility || applyElevation) {
            ViewParent parent = getParent();
            if (parent != null && (parent instanceof ConstraintLayout)) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                int visibility = getVisibility();
                float elevation = getElevation();
                // mCount and mIds come from ConstraintHelper and hold the referenced view ids; an
                // id with no matching child is skipped.
                for (int i = 0; i < this.mCount; i++) {
                    View viewById = constraintLayout.getViewById(this.mIds[i]);
                    if (viewById != null) {
                        if (applyVisibility) {
                            viewById.setVisibility(visibility);
                        }
                        // Elevation is added to each view's current translationZ rather than
                        // replacing it, so every attach adds it again; zero or negative elevation
                        // is skipped.
                        if (applyElevation && elevation > 0.0f) {
                            viewById.setTranslationZ(viewById.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float f) {
        super.setElevation(f);
        // Calls ConstraintHelper.applyLayoutFeatures after each change, not only when the helper
        // attaches.
        applyLayoutFeatures();
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        applyLayoutFeatures();
    }

    protected VisibilityElevationHelper() {
        super(null);
    }
}
