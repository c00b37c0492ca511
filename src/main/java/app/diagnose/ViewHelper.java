/*
 * Null-checks a TextView, sets its visibility and returns the fragment's binding.
 */
package app.diagnose;

import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ViewHelper {

    public static ViewDataBinding bindVisibility(TextView textView, String text, int visibility, MicroDiagnoseFragment microDiagnoseFragment) {
        // The text argument is only the label in the null-check's error message; it is never shown
        // on screen.
        Intrinsics.checkNotNullExpressionValue(textView, text);
        textView.setVisibility(visibility);
        return microDiagnoseFragment.getBinding();
    }
}
