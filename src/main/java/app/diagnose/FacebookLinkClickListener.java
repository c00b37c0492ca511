/*
 * Handles a click by flagging the diagnose log, then building and showing a full-screen dialog
 * from the dialog_diagnose_facebook layout. Before using the layout it checks that six child views
 * exist, in a fixed order, and throws naming the first one that is absent. The new dialog is
 * stored in the shared reference that the close button's DialogDismissListener reads when clicked,
 * so the builder and the dismisser act on the same slot. Each click replaces whatever the slot
 * held before.
 */
package app.diagnose;

import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Ref;

public final class FacebookLinkClickListener implements View.OnClickListener {
    public final MicroDiagnoseFragment activity;
    public final Ref.ObjectRef linkDialog;

    @Override
    public final void onClick(View v) {
        MicroDiagnoseFragment fragment = this.activity;
        Ref.ObjectRef linkDialog2 = this.linkDialog;
        // The log flag is set before inflation, so it stays set even when a required view turns
        // out to be missing and the method throws.
        DiagnoseLog it = fragment.diagnoseLog;
        if (it != null) {
            it.setFacebook_clicked(true);
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(fragment.requireContext(), R.style.AppTheme_ActiTheme_Transparent_NoAnim);
        View root = fragment.getLayoutInflater().inflate(R.layout.dialog_diagnose_facebook, null, false);
        // Every view of the dialog layout must be present, otherwise fail with the missing id
        int missingId = R.id.btn_close;
        Button button2 = (Button) ViewBindings.findChildViewById(root, R.id.btn_close);
        if (button2 != null) {
            // missingId is advanced just before each lookup, so when a lookup returns null the
            // variable already holds that view's id; for example, if divider_1 is absent the chain
            // stops with missingId = R.id.divider_1.
            missingId = R.id.diagnose_qr_fb_iv;
            if ((ImageView) ViewBindings.findChildViewById(root, R.id.diagnose_qr_fb_iv) != null) {
                missingId = R.id.divider_1;
                if (ViewBindings.findChildViewById(root, R.id.divider_1) != null) {
                    missingId = R.id.divider_2;
                    if (ViewBindings.findChildViewById(root, R.id.divider_2) != null) {
                        missingId = R.id.title;
                        if ((TextView) ViewBindings.findChildViewById(root, R.id.title) != null) {
                            missingId = R.id.title_2;
                            if ((TextView) ViewBindings.findChildViewById(root, R.id.title_2) != null) {
                                // The root is cast to ConstraintLayout, so the layout's root view
                                // must be one, or this line throws a ClassCastException.
                                alertBuilder.setView((ConstraintLayout) root);
                                // The dismiss listener receives the Ref itself, not a dialog, and
                                // reads it only when clicked, so it works even though the dialog
                                // is assigned on the next line.
                                button2.setOnClickListener(new DialogDismissListener(linkDialog2));
                                // Each click creates a fresh dialog and overwrites the shared
                                // slot; a dialog from an earlier click can no longer be reached
                                // through it.
                                linkDialog2.element = alertBuilder.create();
                                AlertDialog alertDialog = (AlertDialog) linkDialog2.element;
                                if (alertDialog != null) {
                                    alertDialog.setCanceledOnTouchOutside(true);
                                }
                                AlertDialog alertDialog2 = (AlertDialog) linkDialog2.element;
                                if (alertDialog2 != null) {
                                    alertDialog2.requestWindowFeature(9);
                                    Window window = alertDialog2.getWindow();
                                    if (window != null) {
                                        window.setBackgroundDrawableResource(R.color.background_limit_device_dialog);
                                    }
                                    Window window2 = alertDialog2.getWindow();
                                    if (window2 != null) {
                                        // -1 for both width and height is MATCH_PARENT, so the
                                        // dialog window fills the screen over the background color
                                        // set above.
                                        window2.setLayout(-1, -1);
                                    }
                                    alertDialog2.show();
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its full
        // resource name for the exception text.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public FacebookLinkClickListener(MicroDiagnoseFragment microDiagnoseFragment, Ref.ObjectRef objectRef) {
        this.activity = microDiagnoseFragment;
        this.linkDialog = objectRef;
    }
}
