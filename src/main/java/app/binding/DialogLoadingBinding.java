/*
 * Inflates the loading dialog layout without a parent and checks that both its progress indicator
 * and its loading text exist, but keeps only the root and the text. If either view is absent, a
 * NullPointerException is thrown naming that view's resource.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class DialogLoadingBinding {

    public final ConstraintLayout root;

    public final TextView textLoading;

    public DialogLoadingBinding(ConstraintLayout root, TextView textLoading) {
        this.root = root;
        this.textLoading = textLoading;
    }

    public static DialogLoadingBinding inflate(LayoutInflater layoutInflater) {
        View rootView = layoutInflater.inflate(R.layout.dialog_loading, null, false);
        // resourceId follows the view being checked, so the exception names the first one missing:
        // with no progress bar it reports progress_bar, and with no text it reports tv_loading.
        int resourceId = R.id.progress_bar;
        CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar != null) {
            resourceId = R.id.tv_loading;
            TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_loading);
            if (loadingText != null) {
                return new DialogLoadingBinding((ConstraintLayout) rootView, loadingText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resourceId)));
    }

}
