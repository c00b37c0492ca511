/*
 * Full-screen overlay that asks the user to pick one of ten fixed speeds and send it as feedback.
 * The constructor builds the whole view tree in code: a centred panel with a title, a description,
 * a scrolling two-by-five grid of speed badges, a divider and a cancel/confirm button bar. Cancel,
 * the back key and, once setCancelable(true) has registered a receiver, system close-dialogs
 * broadcasts all go through dismiss, which animates the overlay out once. The confirm button
 * passes the selected speed to feedbackConfirmAction through FeedbackConfirmAction. The window
 * layout parameters are created lazily on first request.
 */
package app.chathead.tasks;

import ai.zalo.kiki.auto.utils.AttachStateListener;
import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.auto.utils.ScaleSpringCreator;
import ai.zalo.kiki.auto.utils.SingleTapTouchListener;
import ai.zalo.kiki.car.R;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import animation.SpeedLimitView;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Lazy;
import kotlin.Unit;

import timber.log.Timber;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.onboarding3.SpeedTypeMarker;

import java.util.List;
import kotlin.collections.CollectionsKt;

@SuppressLint("ClickableViewAccessibility")
public final class FeedbackDialogView extends FrameLayout {
    public SpeedLimitView eSpeedLimit;
    public Button confirmButton;
    public final ConstraintLayout container;
    /**
     * Receives the chosen speed after the dialog has started dismissing; if it is null, confirming
     * only closes the dialog.
     */
    public Function1<? super Integer, Unit> feedbackConfirmAction;
    /**
     * Show and dismiss hooks; their setters substitute the no-op defaults for null, so the setters
     * never leave them null.
     */
    public Function0<Unit> executeShowAction;
    public Function0<Unit> executeDismissAction;
    /**
     * Null until a speed is chosen; while it is null the confirm handler ignores clicks.
     */
    public Integer selectedSpeed;
    /**
     * Starts true, but the close-dialogs receiver is registered only by a call to
     * setCancelable(true).
     */
    public boolean cancelable = true;
    /**
     * Set by the first dismiss call so that later dismiss requests do not restart the exit
     * animation.
     */
    public boolean dismissing;
    /**
     * Non-null only while registered; setCancelable(false) and onDetachedFromWindow unregister it
     * and clear it.
     */
    public BroadcastReceiver dismissReceiver;
    /**
     * Holds WindowLayoutParamsFactory's result, built on the first getWindowLayoutParams call and
     * reused afterwards.
     */
    public final Lazy windowLayoutParams;

    /**
     * No-op used as the dismiss hook when none, or null, is supplied.
     */
    public static final class DefaultDismissAction extends Lambda implements Function0 {
        public static final DefaultDismissAction INSTANCE = new DefaultDismissAction();

        public DefaultDismissAction() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return Unit.INSTANCE;
        }
    }

    /**
     * No-op used as the show hook when none, or null, is supplied.
     */
    public static final class DefaultShowAction extends Lambda implements Function0 {
        public static final DefaultShowAction INSTANCE = new DefaultShowAction();

        public DefaultShowAction() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return Unit.INSTANCE;
        }
    }

    /**
     * The grid loops read these ten speeds in order at index row*5+column, so row 0 shows 30 to 70
     * and row 1 shows 80 to 120; the list length must match the two rows of five.
     */
    public static final List<Integer> SPEED_OPTIONS = CollectionsKt.listOf(new Integer[]{30, 40, 50, 60, 70, 80, 90, 100, 110, 120});

    public FeedbackDialogView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        setBackgroundColor(-671088640);
        // Focusable so the overlay receives the back key in dispatchKeyEvent.
        setVisibility(View.GONE);
        setFocusable(true);
        setClickable(true);
        // Outer panel, centred in the overlay at wrap-content size; dismiss scales this panel to
        // zero.
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        constraintLayout.setBackgroundResource(R.drawable.background_dialog);
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        addView(constraintLayout, layoutParams);
        this.container = constraintLayout;
        // Inner content layout; its generated id lets the background view below constrain to its
        // edges.
        ConstraintLayout constraintLayout2 = new ConstraintLayout(context);
        constraintLayout2.setId(View.generateViewId());
        constraintLayout2.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-2, -2));
        constraintLayout2.setPadding(UiUtils.getDimenPixelSize(R.dimen._32dp), UiUtils.getDimenPixelSize(R.dimen._16dp), UiUtils.getDimenPixelSize(R.dimen._32dp), UiUtils.getDimenPixelSize(R.dimen.small_padding));
        Context titleBaseContext = getContext();
        ContextThemeWrapper titleWrapper = new ContextThemeWrapper(titleBaseContext, R.style.KikiTextView_WindowTitle);
        AppCompatTextView titleView = new AppCompatTextView(titleWrapper, null);
        titleView.setId(R.id.title);
        titleView.setText(titleView.getContext().getString(R.string.speed_limit_feedback_title));
        titleView.setTextSize(0, titleView.getResources().getDimension(R.dimen._26dp));
        titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.white));
        ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(-2, -2);
        // The title is pinned to the top and centred horizontally; each later child chains below
        // the previous one by id.
        titleParams.topToTop = 0;
        titleParams.startToStart = 0;
        titleParams.endToEnd = 0;
        constraintLayout2.addView(titleView, titleParams);
        Context descContext = getContext();
        ContextThemeWrapper descriptionWrapper = new ContextThemeWrapper(descContext, R.style.KikiTextView_Description);
        AppCompatTextView descriptionView = new AppCompatTextView(descriptionWrapper, null);
        descriptionView.setId(R.id.description);
        descriptionView.setText(UiUtils.getTextRes(R.string.speed_limit_feedback_description));
        descriptionView.setTextSize(0, descriptionView.getResources().getDimension(R.dimen._26dp));
        descriptionView.setTextColor(ContextCompat.getColor(descriptionView.getContext(), R.color.white));
        descriptionView.setTypeface(ResourcesCompat.getFont(descriptionView.getContext(), R.font.barlowregular));
        ConstraintLayout.LayoutParams descParams = new ConstraintLayout.LayoutParams(-2, -2);
        descParams.topToBottom = R.id.title;
        descParams.startToStart = 0;
        descParams.endToEnd = 0;
        descParams.topMargin = UiUtils.getDimenPixelSize(R.dimen._4dp);
        constraintLayout2.addView(descriptionView, descParams);
        Context scrollContext = getContext();
        ScrollView scrollView = new ScrollView(scrollContext);
        scrollView.setId(R.id.scrollView);
        ConstraintLayout.LayoutParams scrollParams = new ConstraintLayout.LayoutParams(-2, -2);
        scrollParams.topToBottom = R.id.description;
        scrollParams.startToStart = 0;
        scrollParams.endToEnd = 0;
        // The top padding separates the grid from the description.
        int dimenPixelSize = UiUtils.getDimenPixelSize(R.dimen._28dp);
        scrollView.setPadding(scrollView.getPaddingLeft(), dimenPixelSize, scrollView.getPaddingRight(), scrollView.getPaddingBottom());
        constraintLayout2.addView(scrollView, scrollParams);
        Context rowsContext = getContext();
        LinearLayout linearLayout = new LinearLayout(rowsContext);
        // Vertical column that holds the two horizontal rows of speed badges.
        linearLayout.setOrientation(1);
        scrollView.addView(linearLayout, -2, -2);
        // Pixels per resource dp, used to turn the final option size into pixels: if the 100dp
        // resource is 200 px, this is 2.
        float dimen = UiUtils.getDimen(R.dimen._100dp) / 100.0f;
        // Ratio between the resource's pixel value and the display density, used to rescale the
        // configuration's dp sizes; with 200 px and density 2.0 it is 200 / 200 = 1.
        float dimenPixelSize2 = UiUtils.getDimen(R.dimen._100dp) / ((int) (UiUtils.getAppResources().getDisplayMetrics().density * 100.0f));
        float screenHeight = getResources().getConfiguration().screenHeightDp / dimenPixelSize2;
        // Usable width is the screen width minus 44, clamped to 300..800; a 1280-wide screen at
        // ratio 1 gives 1236, clamped to 800.
        float min = Math.min(800.0f, Math.max(300.0f, (getResources().getConfiguration().screenWidthDp / dimenPixelSize2) - 44));
        // Width available for one badge: subtract 112 and 96, then divide over five columns, so
        // 800 gives (800 - 208) / 5 = 118.4.
        float widthBasedSize = (min - 112.0f - 96) / 5;
        // Height available for one badge over two rows after subtracting 32, 24 and 166; a
        // 720-high screen gives (720 - 222) / 2 = 249.
        float heightBasedSize = (screenHeight - 32.0f - 24 - 166) / 2;
        // Option size: 116 when there is room for it, otherwise fit the screen but never below 96
        float optionSizeDp = 116.0f;
        // Example: 118.4 and 249 both reach 116, so 116 is kept; a usable width of 756 gives
        // 109.6, and with 249 for the height the size becomes min(109.6, 249) = 109.6.
        if (!(widthBasedSize >= 116.0f) || !(heightBasedSize >= 116.0f)) {
            optionSizeDp = 96.0f;
            if (!(widthBasedSize <= 96.0f) && !(heightBasedSize <= 96.0f)) {
                optionSizeDp = Math.min(widthBasedSize, heightBasedSize);
            }
        }
        // The cast truncates: 109.6 dp at 2 px per dp gives 219 px.
        int optionSize = (int) (optionSizeDp * dimen);
        for (int row = 0; row < 2; row++) {
            Context rowContext = getContext();
            LinearLayout linearLayout2 = new LinearLayout(rowContext);
            linearLayout2.setOrientation(0);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
            rowParams.gravity = 1;
            linearLayout.addView(linearLayout2, rowParams);
            for (int column = 0; column < 5; column++) {
                int intValue = ((Number) SPEED_OPTIONS.get((row * 5) + column)).intValue();
                Context optionContext = getContext();
                Intrinsics.checkNotNullExpressionValue(optionContext, "context");
                SpeedLimitView speedLimitView = new SpeedLimitView(optionContext);
                speedLimitView.setDrawingMicro(false);
                speedLimitView.setDrawingBackground(false);
                // Each badge shows only its speed, with background and micro drawing turned off.
                speedLimitView.setState(new SpeedTypeMarker.SpeedShowConfig(intValue, null, 6));
                // Selection handler for this badge, bound to the dialog, the badge and its speed
                // value.
                SpeedOptionSelectAction stepDirective = new SpeedOptionSelectAction(this, speedLimitView, intValue);
                Lazy frameSchedulerLazy = UiUtils.frameSchedulerLazy;
                // Holds the scale spring: it is filled now if the badge is already attached,
                // otherwise left to the attach-state listener, which gets the same holder and
                // creator.
                ObjectRef scaleHolder = new ObjectRef();
                ScaleSpringCreator springCreator = new ScaleSpringCreator(speedLimitView);
                if (speedLimitView.isAttachedToWindow()) {
                    scaleHolder.element = springCreator.invoke();
                }
                speedLimitView.addOnAttachStateChangeListener(new AttachStateListener(scaleHolder, springCreator));
                // The touch listener needs the gesture detector and the detector needs the
                // listener, so the listener gets an empty holder that is filled right after.
                ObjectRef gestureHolder = new ObjectRef();
                SingleTapTouchListener touchListener = new SingleTapTouchListener(stepDirective, speedLimitView, gestureHolder, scaleHolder);
                Context gestureContext = speedLimitView.getContext();
                gestureHolder.element = new GestureDetector(gestureContext, touchListener);
                speedLimitView.setOnTouchListener(touchListener);
                // Square badges; every badge has a 24dp left margin and only the last column also
                // gets a right one, so each row has equal outer spacing.
                LinearLayout.LayoutParams speedParams = new LinearLayout.LayoutParams(optionSize, optionSize);
                speedParams.leftMargin = UiUtils.getDimenPixelSize(R.dimen._24dp);
                if (column == 4) {
                    speedParams.rightMargin = UiUtils.getDimenPixelSize(R.dimen._24dp);
                }
                linearLayout2.addView(speedLimitView, speedParams);
            }
        }
        Context dividerContext = getContext();
        View dividerView = new View(dividerContext);
        dividerView.setId(R.id.divider);
        dividerView.setBackgroundColor(ContextCompat.getColor(dividerView.getContext(), R.color.line_divider_color));
        // Hairline height is 15 percent of the 10dp size, truncated; 20 px gives 3.
        int dimenPixelSize3 = (int) (UiUtils.getDimenPixelSize(R.dimen._10dp) * 0.15d);
        // A width of 0 with start and end constraints stretches the divider across the content
        // layout.
        ConstraintLayout.LayoutParams dividerParams = new ConstraintLayout.LayoutParams(0, dimenPixelSize3);
        dividerParams.topToBottom = scrollView.getId();
        dividerParams.startToStart = 0;
        dividerParams.endToEnd = 0;
        dividerParams.topMargin = UiUtils.getDimenPixelSize(R.dimen._12dp);
        constraintLayout2.addView(dividerView, dividerParams);
        // The button bar is inflated with the content layout as parent but not attached, then
        // added with its own constraint parameters.
        View buttonBarView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_button, constraintLayout2, false);
        ConstraintLayout.LayoutParams buttonParams = new ConstraintLayout.LayoutParams(0, -2);
        buttonParams.topToBottom = R.id.divider;
        buttonParams.startToStart = 0;
        buttonParams.endToEnd = 0;
        constraintLayout2.addView(buttonBarView, buttonParams);
        TextView cancelButton = (Button) buttonBarView.findViewById(R.id.btn_negative);
        Button confirmButtonView = (Button) buttonBarView.findViewById(R.id.btn_positive);
        this.confirmButton = confirmButtonView;
        cancelButton.setText(UiUtils.getTextRes(R.string.cancel));
        Button confirmButtonView2 = confirmButtonView;
        // The confirm label is a fixed string rather than a resource, unlike the cancel label.
        confirmButtonView2.setText("GỬI BÁO CÁO");
        confirmButtonView2.setVisibility(View.VISIBLE);
        // Confirm starts disabled, since no speed is selected yet.
        confirmButtonView2.setEnabled(false);
        // Both buttons are debounced at 200 ms; cancel only dismisses, while confirm also reports
        // the speed.
        UiUtils.setDebouncedClickListener(cancelButton, 200L, new DialogDismissAction(this));
        UiUtils.setDebouncedClickListener(confirmButtonView2, 200L, new FeedbackConfirmAction(this));
        // Background drawable stretched to the content layout's four edges and added before it, so
        // it draws underneath the content.
        View backgroundView = new View(context);
        backgroundView.setBackgroundResource(R.drawable.background_dialog);
        ConstraintLayout.LayoutParams backgroundParams = new ConstraintLayout.LayoutParams(0, 0);
        backgroundParams.topToTop = constraintLayout2.getId();
        backgroundParams.startToStart = constraintLayout2.getId();
        backgroundParams.endToEnd = constraintLayout2.getId();
        backgroundParams.bottomToBottom = constraintLayout2.getId();
        this.container.addView(backgroundView, backgroundParams);
        this.container.addView(constraintLayout2);
        // Touch handling for the whole overlay is delegated to DialogTouchListener.
        setOnTouchListener(new DialogTouchListener(this));
        this.executeShowAction = DefaultShowAction.INSTANCE;
        this.executeDismissAction = DefaultDismissAction.INSTANCE;
        this.windowLayoutParams = LazyKt.lazy(WindowLayoutParamsFactory.INSTANCE);
    }

    /**
     * Fades the whole overlay out while shrinking the panel to zero on a fast-out-slow-in curve;
     * DialogEndRunnable runs only when the scale animation ends.
     */
    public final void dismiss() {
        if (this.dismissing) {
            return;
        }
        this.dismissing = true;
        animate().alpha(0.0f);
        this.container.animate().scaleX(0.0f).scaleY(0.0f).withEndAction(new DialogEndRunnable(this)).setInterpolator(new FastOutSlowInInterpolator());
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Key code 4 is the back key. The first press-down starts tracking and is consumed; the
        // matching release dismisses only if it was tracked, was not cancelled and the dialog is
        // cancelable.
        if (event.getKeyCode() == 4) {
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                getKeyDispatcherState().startTracking(event, this);
                return true;
            }
            if (event.getAction() == 1) {
                getKeyDispatcherState().handleUpEvent(event);
                // When the dialog is not cancelable, the release falls through to the parent, but
                // the press-down was already consumed above.
                if (event.isTracking() && !event.isCanceled() && this.cancelable) {
                    dismiss();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here keeps the receiver from outliving the view; if unregistering throws,
        // for example because the receiver is no longer registered, the error is logged and the
        // field keeps its value.
        try {
            BroadcastReceiver receiver = this.dismissReceiver;
            if (receiver != null) {
                getContext().unregisterReceiver(receiver);
            }
            this.dismissReceiver = null;
        } catch (Throwable th) {
            Timber.e(th);
        }
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag"})
    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (cancelable) {
            try {
                // An existing receiver means registration already happened, so a second true call
                // does nothing more.
                if (this.dismissReceiver != null) {
                    return;
                }
                this.dismissReceiver = new BroadcastReceiver() {
                    @Override
                    public final void onReceive(Context context, Intent intent) {
                        FeedbackDialogView.this.dismiss();
                    }
                };
                Context context = getContext();
                BroadcastReceiver broadcastReceiver = this.dismissReceiver;
                IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                context.registerReceiver(broadcastReceiver, intentFilter);
            } catch (Throwable th) {
                Timber.e(th);
            }
            return;
        }
        try {
            BroadcastReceiver receiver = this.dismissReceiver;
            if (receiver != null) {
                getContext().unregisterReceiver(receiver);
            }
            this.dismissReceiver = null;
        } catch (Throwable th2) {
            Timber.e(th2);
        }
    }

    /**
     * The first call invokes WindowLayoutParamsFactory; later calls return the same object.
     */
    public final WindowManager.LayoutParams getWindowLayoutParams() {
        return (WindowManager.LayoutParams) this.windowLayoutParams.getValue();
    }

    /**
     * Null restores the no-op default.
     */
    public final void setExecuteDismissAction(Function0<Unit> executeDismissAction) {
        if (executeDismissAction == null) {
            executeDismissAction = DefaultDismissAction.INSTANCE;
        }
        this.executeDismissAction = executeDismissAction;
    }

    /**
     * The same null rule applies as for the dismiss hook.
     */
    public final void setExecuteShowAction(Function0<Unit> executeShowAction) {
        if (executeShowAction == null) {
            executeShowAction = DefaultShowAction.INSTANCE;
        }
        this.executeShowAction = executeShowAction;
    }

    /**
     * Null is allowed; confirming then only dismisses.
     */
    public final void setFeedbackConfirmAction(Function1<? super Integer, Unit> feedbackConfirmAction) {
        this.feedbackConfirmAction = feedbackConfirmAction;
    }
}
