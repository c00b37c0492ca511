/*
 * Fills a dialog's button-sheet binding from a QR setting item. It sets the HTML detail text and,
 * when the item asks for a QR code, shows the container and loads the image in a background
 * coroutine.
 */
package app.settings2;

import ai.zalo.kiki.auto.utils.ContextUtilsKt;
import ai.zalo.kiki.car.R;
import app.binding.BaseButtonsBinding;
import androidx.core.text.HtmlCompat;
import app.settings2.SettingItem.QrItemBase;
import app.ui.settings.ConfirmDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.CoroutineStart;

public final class QrCodeLambda extends Lambda implements Function1 {
    public final QrItemBase qrItem;
    public final ConfirmDialog dialog;

    public QrCodeLambda(QrItemBase qrItemBase, ConfirmDialog confirmDialog) {
        super(1);
        this.qrItem = qrItemBase;
        this.dialog = confirmDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // The binding may be null. Each view step checks for that and skips itself instead of
        // throwing.
        BaseButtonsBinding baseButtonsBinding = (BaseButtonsBinding) obj;
        QrItemBase qrItemBase = this.qrItem;
        boolean z = qrItemBase.showQrCode;
        // The container is only ever made visible here. When showQrCode is false, its visibility
        // is left unchanged.
        if (z && baseButtonsBinding != null) {
            View qrContainer = baseButtonsBinding.sheetContainer;
            if (qrContainer != null) {
                View containerView = qrContainer;
                if (containerView != null) {
                    containerView.setVisibility(View.VISIBLE);
                }
            }
        }
        View root;
        TextView textView;
        if (baseButtonsBinding != null && (root = baseButtonsBinding.getRoot()) != null) {
            textView = (TextView) root.findViewById(R.id.detail);
        } else {
            textView = null;
        }
        if (textView != null) {
            // The content is parsed as HTML with flag value 63 before being set on the detail
            // view.
            textView.setText(HtmlCompat.fromHtml(qrItemBase.content, 63));
        }
        View root2;
        ImageView imageView;
        if (baseButtonsBinding != null && (root2 = baseButtonsBinding.getRoot()) != null) {
            imageView = (ImageView) root2.findViewById(R.id.image_qr);
        } else {
            imageView = null;
        }
        boolean z2 = qrItemBase.showQrCode;
        // The coroutine runs on Dispatchers.Default in the dialog's lifecycle scope, so it is
        // cancelled when the dialog's lifecycle ends. The image view passed in may be null.
        if (z2) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.dialog), Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> SpeedLimitImageCoroutineKt.applySpeedLimitImage(qrItemBase, imageView, continuation));
        }
        // Visibility is set right away, without waiting for the image coroutine. For example,
        // showQrCode true makes the view VISIBLE while the image is still loading.
        if (imageView != null) {
            imageView.setVisibility(z2 ? View.VISIBLE : View.GONE);
        }
        return Unit.INSTANCE;
    }
}
