/*
 * Fills a speed-limit setting dialog's layout from a QR setting item once its binding is
 * available. When the item shows a QR code it makes the left item's view visible and loads the QR
 * image in a coroutine; it always writes the item's HTML content into the detail text; when the
 * item is enabled it adds a packed row of a large speed sign, an arrow and a second sign below
 * that text. The image view ends visible or gone to match the QR flag. A null binding skips every
 * view lookup, but the coroutine and new views are still created.
 */
package app.speedlimit;

import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.car.R;
import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import animation.SpeedLimitView;
import app.binding.BaseButtonsBinding;
import app.binding.SchedulerConfigProvider;
import app.bidi.HtmlCompat;
import app.onboarding3.SpeedTypeMarker;
import app.settings2.SettingItem;
import app.ui.settings.ConfirmDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.Lazy;

public final class SpeedLimitItemBinder extends Lambda<Unit> implements Function1<Object, Unit> {
    public final SettingItem.QrItemBase state;
    public final ConfirmDialog fragment;

    public SpeedLimitItemBinder(SettingItem.QrItemBase itemBase, ConfirmDialog fragment) {
        super(1);
        this.state = itemBase;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object obj) {
        BaseButtonsBinding baseButtonsBinding = (BaseButtonsBinding) obj;
        SettingItem.QrItemBase itemBase = state;
        if (itemBase.showQrCode && baseButtonsBinding != null) {
            SchedulerConfigProvider schedulerConfigProvider = baseButtonsBinding.leftItem;
            // clockProvider is cast to View; a missing left item or provider leaves that view's
            // visibility untouched.
            View view = schedulerConfigProvider != null ? (View) schedulerConfigProvider.clockProvider : null;
            if (view != null) {
                // the shared lazy holder is read, its value is not used here
                Lazy frameScheduler = UiUtils.frameSchedulerLazy;
                view.setVisibility(View.VISIBLE);
            }
        }
        View detailRoot;
        TextView detailView = (baseButtonsBinding == null || (detailRoot = baseButtonsBinding.getRoot()) == null) ? null : (TextView) detailRoot.findViewById(R.id.detail);
        if (detailView != null) {
            detailView.setText(HtmlCompat.fromHtml(itemBase.content, 63));
        }
        View imageRoot;
        ImageView imageView = (baseButtonsBinding == null || (imageRoot = baseButtonsBinding.getRoot()) == null) ? null : (ImageView) imageRoot.findViewById(R.id.image_qr);
        boolean showQr = itemBase.showQrCode;
        Fragment fragment = this.fragment;
        if (showQr) {
            // Image loading runs on the default dispatcher inside the dialog's lifecycle scope, so
            // it is cancelled when that lifecycle is destroyed; imageView may be null when passed
            // in.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> new PopUpImageLoader(itemBase, imageView).load(continuation));
        }
        if (itemBase.enabled) {
            ViewGroup contentView = null;
            View contentRoot;
            if (baseButtonsBinding != null && (contentRoot = baseButtonsBinding.getRoot()) != null) {
                contentView = (ConstraintLayout) contentRoot.findViewById(R.id.contentView);
            }
            // Both signs use this same square size from the _90dp dimension, while the arrow wraps
            // its drawable.
            int dimenPixelSize = UiUtils.getDimenPixelSize(R.dimen._90dp);
            // The arrow and second sign ids are made before those views exist because earlier
            // constraints already point at them.
            int generateViewId = View.generateViewId();
            int generateViewId2 = View.generateViewId();
            // requireContext throws if the dialog fragment is no longer attached, so this branch
            // must run while the dialog is attached.
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            SpeedLimitView speedLimitView = new SpeedLimitView(context);
            speedLimitView.setId(View.generateViewId());
            speedLimitView.setState(new SpeedTypeMarker.SpeedShowConfig(80, null, 6));
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(dimenPixelSize, dimenPixelSize);
            params.topMargin = UiUtils.getDimenPixelSize(R.dimen._26dp);
            // The first sign sits below the detail text with a _26dp top margin and starts at the
            // parent, 0 being ConstraintLayout's parent id.
            params.topToBottom = R.id.detail;
            params.startToStart = 0;
            params.endToStart = generateViewId;
            // Style 2 is a packed chain: parent start, first sign, arrow, second sign and parent
            // end are grouped and centred together.
            params.horizontalChainStyle = 2;
            // Without a contentView the views are still built but never attached.
            if (contentView != null) {
                contentView.addView(speedLimitView, params);
            }
            Context context2 = fragment.requireContext();
            AppCompatImageView appCompatImageView = new AppCompatImageView(context2, null);
            appCompatImageView.setId(generateViewId);
            appCompatImageView.setImageResource(R.drawable.ic_long_arrow);
            ConstraintLayout.LayoutParams arrowParams = new ConstraintLayout.LayoutParams(-2, -2);
            // The arrow is centred vertically on the first sign and sits between the two signs
            // with _40dp on each side.
            arrowParams.topToTop = speedLimitView.getId();
            arrowParams.bottomToBottom = speedLimitView.getId();
            arrowParams.startToEnd = speedLimitView.getId();
            arrowParams.horizontalChainStyle = 2;
            arrowParams.endToStart = generateViewId2;
            arrowParams.leftMargin = UiUtils.getDimenPixelSize(R.dimen._40dp);
            arrowParams.rightMargin = UiUtils.getDimenPixelSize(R.dimen._40dp);
            if (contentView != null) {
                contentView.addView(appCompatImageView, arrowParams);
            }
            Context context3 = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context3, "requireContext()");
            SpeedLimitView speedLimitView2 = new SpeedLimitView(context3);
            speedLimitView2.setId(generateViewId2);
            speedLimitView2.setState(new SpeedTypeMarker.SpeedShowConfig(60, null, 6));
            // The second sign uses config value 60 against the first sign's 80, and draws selected
            // with micro and background turned off while the first keeps the view's defaults.
            speedLimitView2.setDrawingMicro(false);
            speedLimitView2.setDrawingBackground(false);
            speedLimitView2.setDrawingSelected(true);
            ConstraintLayout.LayoutParams smallParams = new ConstraintLayout.LayoutParams(dimenPixelSize, dimenPixelSize);
            // It aligns its top with the first sign and closes the chain at the parent end.
            smallParams.topToTop = speedLimitView.getId();
            smallParams.topToBottom = R.id.detail;
            smallParams.startToEnd = generateViewId;
            smallParams.endToEnd = 0;
            if (contentView != null) {
                contentView.addView(speedLimitView2, smallParams);
            }
        }
        if (imageView != null) {
            // With no QR the image is GONE, so it takes no space.
            imageView.setVisibility(showQr ? View.VISIBLE : View.GONE);
        }
        return Unit.INSTANCE;
    }
}
