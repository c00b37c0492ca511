/*
 * A custom view that draws a pill-shaped background holding a microphone button and a circular
 * speed limit sign. It also draws loading spinners, status icons, a "NO GPS" or "NO INTERNET"
 * label, a feedback badge or side button, and a selection ring. Callers pass states to setState,
 * which holds back one pending state while a transition animation runs. applyState picks an
 * animated or direct transition based on lastState, and applyLoadingState and updateTextForState
 * set the flags and text that onDraw reads. Sizes follow the measured height through onMeasure,
 * onSizeChanged and then onLayout, while Rebound springs move the background edge, the sign's
 * scale and the side-button press, and touches are hit-tested before reaching TouchListener.
 */
package animation;

import app.place.GeoDistance;
import ai.zalo.kiki.car.R;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import app.onboarding3.SpeedTypeMarker;
import app.onboarding3.SpeedTypeMarker.Downloading;
import app.onboarding3.SpeedTypeMarker.GpsLoading;
import app.onboarding3.SpeedTypeMarker.Hidden;
import app.onboarding3.SpeedTypeMarker.InitLoading;
import app.onboarding3.SpeedTypeMarker.LimitSign;
import app.onboarding3.SpeedTypeMarker.LocationMissing;
import app.onboarding3.SpeedTypeMarker.NoGps;
import app.onboarding3.SpeedTypeMarker.NoNetwork;
import app.onboarding3.SpeedTypeMarker.SpeedAvailability;
import app.onboarding3.SpeedTypeMarker.SpeedAvailabilityBase;
import app.onboarding3.SpeedTypeMarker.SpeedShowConfig;
import app.onboarding3.SpeedTypeMarker.SpeedTypeBase.SpeedTypeFast;
import app.onboarding3.SpeedTypeMarker.SpeedTypeBase.SpeedTypeSlow;
import app.onboarding3.SpeedTypeMarker.UnknownLimit;
import app.onboarding3.StateMarker;
import app.onboarding3.StateMarker.Badge;
import app.onboarding3.StateMarker.None;
import app.onboarding3.StateMarker.Side;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import com.facebook.rebound.Spring;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import util.MathUtil;

public final class SpeedLimitView extends View {

    /**
     * One Paint is shared by every shape pass in onDraw, so most blocks there record its style,
     * color or shader first and put them back afterwards; a block that skips this leaves its
     * settings to the next one.
     */
    public final Paint drawPaint;
    public final TextPaint largeTextPaint;
    public final TextPaint smallTextPaint;
    /**
     * Points at either largeTextPaint or smallTextPaint, as chosen by updateTextForState; onDraw
     * sets its color and alpha again on every frame, so changes made elsewhere do not last.
     */
    public TextPaint textPaint;

    public final VectorDrawableCompat micDrawable;
    public final Lazy pressedMicLazy;
    public final int micBackgroundColor;
    public final int speedColor;
    public final int overSpeedColor;
    public final int unknownSpeedColor;
    public int currentColor;
    /**
     * numberScale and smallTextScale are the only two values iconScale takes. iconScale times
     * speedRect height gives the side of the square box the speed text is fitted into, for example
     * 80 px for numbers and 96 px for "GPS" when the sign is 189 px tall.
     */
    public final float numberScale;
    public final float smallTextScale;
    public float iconScale;
    /**
     * Set only by updateTextForState: the limit level, "GPS", or "0".
     */
    public String speedText;

    /**
     * Both rects are rebuilt in onLayout. speedRect is a baseSize-wide square that every part of
     * the sign is centered on or placed against.
     */
    public final Rect micRect;
    public final Rect speedRect;
    public float shadowRadius;
    /**
     * Multiplies every shadow alpha, so a shadow drawn at alpha 1.0 is painted at 40% opacity.
     */
    public final float shadowAlphaFactor;
    public final Lazy shadowPaintLazy;
    public final AnimatedVectorDrawableCompat initLoadingDrawable;

    public final Lazy redLoadingLazy;
    public final Lazy locationMissingLazy;
    public final Lazy downloadLazy;
    public final Lazy noGpsLazy;
    public final Lazy noNetworkLazy;
    public final Lazy noDataLazy;
    public final Lazy icFeedbackLazy;
    public final Lazy tickLazy;

    public final boolean hasShadow = true;

    /**
     * Gates the white disc, the rings, the red loading overlay and the speed text, despite the
     * name; applyLoadingState clears it only for InitLoading and Hidden.
     */
    public boolean isLoadingVisible;
    public boolean isInitLoading;
    public boolean isRedLoading;
    public boolean isLocationMissing;
    public boolean isSelected;
    /**
     * contentScale, ringScale and ringAlpha are driven by transition animations. At exactly 1.0,
     * onDraw skips the matching canvas save, scale and restore.
     */
    public float contentScale = 1.0f;
    public float ringScale = 1.0f;
    public float ringAlpha = 1.0f;
    public boolean hasRedBlink;

    public final float gradientStrength = 1.0f;
    /**
     * Alpha of the gradient ring. applyLoadingState resets it to 1 whenever the state is a
     * LimitSign.
     */
    public float gradientAlphaFactor;
    /**
     * Built on first use from speedRect coordinates and reused after that; onSizeChanged sets it
     * back to null so it is rebuilt for the new size.
     */
    public LinearGradient gradientShader;
    public final float ringWidthRatio;
    public final float loadingScale;
    public float textAlpha;
    public final OvershootInterpolator overshootInterpolator;
    /**
     * Holds the running color animator so that a later call can cancel it. isRedFlashing keeps
     * setIsShowRedFlashing from starting a second one.
     */
    public ValueAnimator redFlashAnimator;
    public boolean isRedFlashing;
    /**
     * While true, setState stores incoming states in pendingState instead of applying them. The
     * end of each transition animation clears it through applyPendingState.
     */
    public boolean isAnimatingState;
    public boolean isBackgroundTransitioning;

    public final FastOutSlowInInterpolator springInterpolator;
    public final LinearInterpolator linearInterpolator;
    public final float shadowRatio;
    /**
     * Starts out equal to shadowRatio, but onMeasure overwrites it with a pixel distance
     * (shadowRatio times height). Every drawing use reads it as pixels.
     */
    public float shadowOffsetRatio;
    public final float sideRingRatio;
    public final float sideRingWidthRatio;
    public final float sideStrokeRatio;
    public String sideFeedbackText;
    public final float shadowOffsetBase;
    /**
     * Same pattern as shadowOffsetRatio: it begins as a ratio and onMeasure turns it into pixels
     * (shadowOffsetBase times height). The side label's shadow is moved down by this amount.
     */
    public float shadowOffset;
    public final float shadowBlurRatio;
    /**
     * Vertical offset of the background pill's shadow layer. onSizeChanged sets it to
     * shadowBlurRatio times viewHeight.
     */
    public float shadowDy;
    public final float feedbackRadiusRatio;
    /**
     * feedbackRadius, sideFeedbackWidth and feedbackIconSize start as ratios and are replaced in
     * onSizeChanged by baseSize times the matching final ratio field.
     */
    public float feedbackRadius;
    public final float feedbackWidthRatio;
    public float sideFeedbackWidth;
    public final float feedbackIconRatio;
    public float feedbackIconSize;
    public float feedbackAlpha;
    public float sideFeedbackScaleX;
    public float sideFeedbackScaleY;
    public float microScale = 1.0f;
    public float sideFeedbackScale = 1.0f;
    /**
     * Springs are created lazily on first access. Their current values are read in onDraw: the
     * background's right edge and the sign's scale.
     */
    public final Lazy springBackgroundBoundRightLazy;
    public final Lazy springSpeedLimitFractionLazy;
    /**
     * Size of the side label's rounded rectangle. onLayout sets it to 0.8201058 and 0.23280424 of
     * baseSize, which gives 155 by 44 px at a 189 px height.
     */
    public float feedbackBgWidth;
    public float feedbackBgHeight;

    /**
     * Records the radius used for the shadow paint's blur mask, so that onSizeChanged rebuilds the
     * mask only when shadowRadius has changed. It starts at 0, so the first size change always
     * builds one.
     */
    public float lastShadowRadius;
    public final RectF backgroundRect;
    public final RectF sideFeedbackRect;
    public final Rect sideTextBounds;
    /**
     * sideText and sideTextSize cache the side label's fitted text size. onDraw skips measuring
     * while the label string equals sideText.
     */
    public String sideText;
    public float sideTextSize;
    /**
     * Center of the side label text. onLayout places it at half the label height above the label's
     * bottom edge.
     */
    public float textCenterX;
    public float textCenterY;
    public final Rect speedTextBounds;
    /**
     * Last speed text whose size was fitted, with the fitted size in speedTextSize. The key is the
     * string alone, and onSizeChanged clears it so the next draw measures again.
     */
    public String speedTextCache;
    public float speedTextSize;
    /**
     * Hit area for the microphone. It is wider than micRect and runs the full height of the
     * background, so a press slightly outside the icon still counts.
     */
    public final Rect micTouchRect;
    /**
     * DST_OUT removes destination pixels wherever the source is drawn. onDraw uses it to cut the
     * pill's own shape out of its shadow.
     */
    public final PorterDuffXfermode clearXfermode;
    public final Lazy springSideFeedbackPressedLazy;
    /**
     * Reused buffer for getLocationOnScreen. onTouchEvent subtracts it from raw screen coordinates
     * to get view-local ones.
     */
    public final int[] locationOffset;

    public boolean isDrawingBackground;
    /**
     * Measured height in pixels, set in onMeasure. Nearly every size in onLayout and onDraw is a
     * fraction of it or of baseSize, which holds the same value.
     */
    public int viewHeight;
    public boolean isMicro;
    /**
     * lastState is the state applied most recently and decides which transition applyState runs.
     * pendingState holds only the newest state that arrived during an animation; earlier ones are
     * overwritten.
     */
    public SpeedTypeMarker lastState;
    public SpeedTypeMarker pendingState;
    public boolean isSpeedLimitTransitioning;
    public boolean isMicPressed;
    public boolean isSpeedLimitExpanded;
    /**
     * Width of the microphone area: the icon plus equal margins on both sides. It becomes the
     * background's right edge when the speed sign is collapsed.
     */
    public int contentWidth;
    public StateMarker feedbackIconType;
    /**
     * Zero means no overlay; any other value is painted as a filled circle over the microphone
     * icon.
     */
    public int microForegroundColor;
    public boolean hasFeedbackIcon;
    public boolean hasSideFeedback;
    public boolean showsSpeedText;
    public boolean showsMarker;
    /**
     * Icon that stands in for the speed text in availability and downloading states. It is
     * replaced only when applyLoadingState handles one of those states.
     */
    public VectorDrawableCompat markerDrawable;
    public boolean isPressed;
    /**
     * Set by setSpeedLimitExpanded so that the next onLayout animates the background edge instead
     * of jumping; onLayout clears it once used.
     */
    public boolean boundAnimating;
    public TouchListener touchListener;

    public boolean showsSideText;

    /**
     * True while the speed sign is expanded or either transition is still running. onMeasure adds
     * one height of width for it, and onDraw draws the sign only while it is set.
     */
    public boolean needsLayout;

    /**
     * Equal to the measured height. The sign, label, badge and selection ring are all sized as
     * fractions of it.
     */
    public float baseSize;

    /**
     * Only the microphone icon and the init-loading spinner are loaded right away; the other
     * drawables, the shadow paint and the springs are created lazily on first use. Most size
     * fields start as ratios and are converted to pixels during measure and size change.
     */
    public SpeedLimitView(Context context) {
        super(context, null, 0);

        micDrawable = VectorDrawableCompat.create(getResources(), R.drawable.mic_view, null);
        // Pressed-state microphone animation, loaded the first time the microphone is touched or
        // drawn pressed.
        pressedMicLazy = LazyKt.lazy(new MicViewDrawableLoader(this, context));
        micBackgroundColor = -1712394514;

        unknownSpeedColor = ContextCompat.getColor(context, R.color.color_text_unknown_max_speed);
        speedColor = ContextCompat.getColor(context, R.color.color_text_max_speed);
        overSpeedColor = ContextCompat.getColor(context, R.color.color_text_over_max_speed);
        // Text starts in the normal speed color; updateTextForState changes it per state.
        currentColor = speedColor;
        numberScale = 0.42328042f;
        smallTextScale = 0.50793654f;
        iconScale = 0.42328042f;
        speedText = "";
        micRect = new Rect();
        micTouchRect = new Rect();
        speedRect = new Rect();
        shadowRadius = 12.0f;
        shadowAlphaFactor = 0.4f;
        shadowPaintLazy = LazyKt.lazy(FillPaintProvider.INSTANCE);
        // Loaded eagerly. A null result turns off the init spinner, because setIsShowInitLoading
        // does nothing when the drawable is null.
        initLoadingDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_loading_drawable_animated);
        redLoadingLazy = LazyKt.lazy(new LoadingDrawableLoader(context));
        locationMissingLazy = LazyKt.lazy(new LocationMissingIconLoader(this, context));
        downloadLazy = LazyKt.lazy(new SpeedLimitIconProvider(this, context));
        noGpsLazy = LazyKt.lazy(new SpeedLimitNoGpsIconLoader(this, context));
        noNetworkLazy = LazyKt.lazy(new SpeedLimitNoNetworkIconLoader(this, context));
        noDataLazy = LazyKt.lazy(new SpeedLimitNoDataIconLoader(this, context));
        icFeedbackLazy = LazyKt.lazy(new FeedbackIconLoader(this, context));
        tickLazy = LazyKt.lazy(new TickIconProvider(this, context));
        ringScale = 1.0f;
        ringAlpha = 1.0f;
        gradientAlphaFactor = 1.0f;
        ringWidthRatio = 0.08994709f;
        loadingScale = 0.44973546f;
        textAlpha = 1.0f;
        feedbackAlpha = 1.0f;
        sideFeedbackScaleX = 1.0f;
        sideFeedbackScaleY = 1.0f;
        overshootInterpolator = new OvershootInterpolator(1.0f);
        // The view starts with the microphone shown, the background drawn, and the speed sign
        // expanded and laid out.
        isMicro = true;
        isDrawingBackground = true;
        isSpeedLimitExpanded = true;
        needsLayout = true;
        springInterpolator = new FastOutSlowInInterpolator();
        linearInterpolator = new LinearInterpolator();
        baseSize = 1.0f;
        this.shadowRatio = 0.026455026f;
        this.shadowOffsetRatio = 0.026455026f;
        this.sideRingRatio = 0.7830688f;
        this.sideRingWidthRatio = 0.1957672f;
        this.sideStrokeRatio = 0.015873017f;
        this.sideFeedbackText = "";
        this.shadowOffsetBase = 0.02116402f;
        this.shadowOffset = 0.02116402f;
        this.shadowBlurRatio = 0.02116402f;
        this.shadowDy = 0.02116402f;
        this.feedbackRadiusRatio = 0.53968257f;
        this.feedbackRadius = 0.53968257f;
        // About 1.0899471. After onSizeChanged, the side feedback square is this fraction of
        // baseSize wide, which is 206 px at 189 px.
        this.feedbackWidthRatio = 2 * 0.0952381f + 0.8994709f;
        this.sideFeedbackWidth = 1.0582011f;
        this.feedbackIconRatio = 0.31746033f;
        this.feedbackIconSize = 0.31746033f;
        this.microScale = 1.0f;
        this.sideFeedbackScale = 1.0f;
        this.springBackgroundBoundRightLazy = LazyKt.lazy(new SpringInitAction(this));
        this.springSpeedLimitFractionLazy = LazyKt.lazy(new OverlaySpringInitAction(this));

        largeTextPaint = new TextPaint(1);
        largeTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.antonio_bold));
        largeTextPaint.setAntiAlias(true);
        largeTextPaint.setColor(currentColor);
        // textPaint begins as an alias of largeTextPaint, not as a separate paint.
        textPaint = largeTextPaint;

        smallTextPaint = new TextPaint(1);
        smallTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.barlowbold));
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setColor(currentColor);

        drawPaint = new Paint(1);
        feedbackBgWidth = 1.0f;
        feedbackBgHeight = 1.0f;
        backgroundRect = new RectF();
        sideFeedbackRect = new RectF();
        sideTextBounds = new Rect();
        sideText = "";
        sideTextSize = 1.0f;
        speedTextBounds = new Rect();
        speedTextCache = "";
        speedTextSize = 1.0f;
        // Only the alpha of what is drawn with this mode matters, not its color.
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        this.springSideFeedbackPressedLazy = LazyKt.lazy(new SideFeedbackSpringInitAction(this));
        locationOffset = new int[2];
        // lastState starts as Hidden, so the first applyState picks its transition as if coming
        // from Hidden.
        lastState = Hidden.INSTANCE;
        feedbackIconType = None.INSTANCE;
    }

    // Applies the state that arrived while a transition animation was running.
    public static final void applyPendingState(SpeedLimitView view) {
        // The flag is cleared before the queued state is applied so that applyState can start a
        // new animation. That animation sets the flag again and queues anything that arrives
        // during it.
        view.isAnimatingState = false;
        SpeedTypeMarker pendingState = view.pendingState;
        view.pendingState = null;

        if (pendingState != null) {
            view.applyState(pendingState);
        }
    }

    /**
     * Switches the sign to number display with the gradient ring and red loading overlay turned
     * on. It then runs a 450 ms linear animation, and its end listener finishes the transition.
     * applyState calls it when a limit arrives after GpsLoading or Downloading.
     */
    public static void startRedLoading(SpeedLimitView view) {
        view.isAnimatingState = true;
        view.isLoadingVisible = true;
        view.setIsShowInitLoading(false);
        view.setIsShowRedLoading(true);
        view.isLocationMissing = false;
        view.hasRedBlink = true;
        view.showsSpeedText = true;

        ValueAnimator animator = view.createAnimator();
        animator.setDuration(450L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new FadeInUpdateListener(view));
        animator.addListener(new AnimationEndUpdateListener(view));
        animator.start();
    }

    /**
     * Changes the flag only on a real change and then re-evaluates needsLayout; together with
     * isSpeedLimitTransitioning it keeps the sign laid out while the background is still moving.
     */
    private final void setBackgroundTransitioning(boolean z) {
        if (z != this.isBackgroundTransitioning) {
            this.isBackgroundTransitioning = z;
            refreshDrawingState();
        }
    }

    /**
     * Starts or stops the animated drawable only on a real change. If the drawable failed to load,
     * the flag stays false and nothing is drawn.
     */
    private final void setIsShowInitLoading(boolean z) {
        AnimatedVectorDrawableCompat animatedIconDrawable = this.initLoadingDrawable;
        if (animatedIconDrawable != null) {
            if (z && !this.isInitLoading) {
                this.isInitLoading = true;
                if (!animatedIconDrawable.isRunning()) {
                    animatedIconDrawable.start();
                }
                invalidate();
            } else if (!z && this.isInitLoading) {
                this.isInitLoading = false;
                if (animatedIconDrawable.isRunning()) {
                    animatedIconDrawable.stop();
                }
                invalidate();
            }
        }
    }

    /**
     * Runs only on a change of state. Turning it on cancels any leftover animator before creating
     * a new one, and turning it off cancels the animator and drops it.
     */
    private final void setIsShowRedFlashing(boolean isShowRedFlashing) {
        if (isShowRedFlashing && !isRedFlashing) {
            isRedFlashing = true;
            ValueAnimator valueAnimator = redFlashAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            // Runs from unknownSpeedColor to overSpeedColor and back forever, 400 ms each way, so
            // one full cycle takes 800 ms.
            ValueAnimator valueAnimatorOfArgb = ValueAnimator.ofArgb(unknownSpeedColor, overSpeedColor);
            redFlashAnimator = valueAnimatorOfArgb;
            valueAnimatorOfArgb.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimatorOfArgb.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimatorOfArgb.setDuration(400L);
            valueAnimatorOfArgb.addUpdateListener(new AnimationUpdateListener(this));
            valueAnimatorOfArgb.start();
        } else if (!isShowRedFlashing && isRedFlashing) {
            isRedFlashing = false;
            ValueAnimator valueAnimator2 = redFlashAnimator;
            if (valueAnimator2 != null) {
                valueAnimator2.cancel();
            }
            redFlashAnimator = null;
        }
    }

    /**
     * Same change-only start and stop logic as the init spinner. Reading the drawable here creates
     * it lazily the first time it is needed.
     */
    private final void setIsShowRedLoading(boolean isShowRedLoading) {
        AnimatedVectorDrawableCompat redLoadingDrawable = getRedLoadingDrawable();
        if (redLoadingDrawable != null) {
            if (isShowRedLoading && !isRedLoading) {
                isRedLoading = true;
                if (!redLoadingDrawable.isRunning()) {
                    redLoadingDrawable.start();
                }
                invalidate();
            } else if (!isShowRedLoading && isRedLoading) {
                isRedLoading = false;
                if (redLoadingDrawable.isRunning()) {
                    redLoadingDrawable.stop();
                }
                invalidate();
            }
        }
    }

    /**
     * Re-evaluates needsLayout only when the value actually changes.
     */
    private final void setShowSpeedLimitTransitioning(boolean z) {
        if (z != isSpeedLimitTransitioning) {
            isSpeedLimitTransitioning = z;
            refreshDrawingState();
        }
    }

    /**
     * Shared base for state transitions: a 0-to-1 float animator with a FastOutSlowIn curve and
     * 450 ms duration. Most callers replace the duration and interpolator.
     */
    public final ValueAnimator createAnimator() {
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimatorOfFloat.setInterpolator(springInterpolator);
        valueAnimatorOfFloat.setDuration(450L);
        return valueAnimatorOfFloat;
    }

    /**
     * Alpha 0.5 gives 255 × 0.5 × 0.4 = 51. The one-pixel larger radius pushes the blurred halo
     * slightly past the white shape drawn over it.
     */
    public final void drawShadowCircle(Canvas canvas, float cx, float cy, float radius, float alpha) {
        getShadowPaint().setAlpha((int) (255 * alpha * shadowAlphaFactor));
        canvas.drawCircle(cx, cy, radius + 1, getShadowPaint());
    }

    /**
     * Treats the rect as a circle centered in it, with a radius of half its width.
     */
    public final void drawShadowForRect(Canvas canvas, Rect rect, float alpha) {
        float centerX = (rect.left + rect.right) / 2.0f;
        float centerY = (rect.top + rect.bottom) / 2.0f;
        drawShadowCircle(canvas, centerX, centerY, rect.width() / 2.0f, alpha);
    }

    /**
     * Applies a state directly, without animation: it sets every visibility flag, picks the marker
     * icon and the side label, updates the text, then redraws.
     */
    public final void applyLoadingState(SpeedTypeMarker state) {
        boolean z = true;
        // Example: UnknownLimit leaves it true; InitLoading and Hidden set it false.
        isLoadingVisible = (Intrinsics.areEqual(state, InitLoading.INSTANCE) || Intrinsics.areEqual(state, Hidden.INSTANCE)) ? false : true;
        setIsShowInitLoading(Intrinsics.areEqual(state, InitLoading.INSTANCE));
        setIsShowRedLoading(Intrinsics.areEqual(state, GpsLoading.INSTANCE) || Intrinsics.areEqual(state, Downloading.INSTANCE));
        isLocationMissing = Intrinsics.areEqual(state, LocationMissing.INSTANCE);

        // Only LimitSign states show the gradient ring. The ring's alpha is restored to full in
        // case an earlier fade left it lower.
        hasRedBlink = state instanceof LimitSign;
        if (hasRedBlink) {
            gradientAlphaFactor = 1.0f;
        }

        // showsSpeedText and showsMarker split the visible states: Downloading and
        // SpeedAvailabilityBase states show an icon, and every other visible state shows text.
        showsSpeedText = isLoadingVisible && !(state instanceof SpeedAvailabilityBase) && !Intrinsics.areEqual(state, Downloading.INSTANCE);
        showsMarker = isLoadingVisible && ((state instanceof SpeedAvailabilityBase) || Intrinsics.areEqual(state, Downloading.INSTANCE));
        // Only here is markerDrawable replaced. Other states keep the previous icon, but it is
        // hidden because showsMarker is false.
        if ((state instanceof SpeedAvailabilityBase) || Intrinsics.areEqual(state, Downloading.INSTANCE)) {
            VectorDrawableCompat drawable;
            if (state instanceof SpeedAvailabilityBase) {
                if (state instanceof SpeedAvailability) {
                    drawable = getNoDataDrawable();
                } else if (Intrinsics.areEqual(state, NoGps.INSTANCE)) {
                    drawable = getNoGPSDrawable();
                } else {
                    if (!Intrinsics.areEqual(state, NoNetwork.INSTANCE)) {
                        // Any SpeedAvailabilityBase that is not SpeedAvailability, NoGps or
                        // NoNetwork throws kotlin.NoWhenBranchMatchedException.
                        throw new NoWhenBranchMatchedException();
                    }
                    drawable = getNoNetworkDrawable();
                }
            } else {
                drawable = Intrinsics.areEqual(state, Downloading.INSTANCE) ? getDownloadDrawable() : null;
            }
            markerDrawable = drawable;
        }

        // sideFeedbackText is rewritten only for NoNetwork and NoGps. For every other state it
        // keeps the last label, which applyStateWithFade depends on.
        if (Intrinsics.areEqual(state, NoNetwork.INSTANCE)) {
            sideFeedbackText = "NO INTERNET";
        } else if (Intrinsics.areEqual(state, NoGps.INSTANCE)) {
            sideFeedbackText = "NO GPS";
        } else {
            z = false;
        }

        showsSideText = z;
        // A state with no label makes the label fully transparent and collapses it to zero scale;
        // a state with a label shows it at full size.
        feedbackAlpha = z ? 1.0f : 0.0f;
        sideFeedbackScaleX = feedbackAlpha;
        sideFeedbackScaleY = feedbackAlpha;
        // Text, color and paint are chosen after the flags, so the next onDraw uses all of them
        // together.
        updateTextForState(state);
        invalidate();
    }

    /**
     * Leaves a NoGps or NoNetwork state. It applies the new state, then forces the old side label
     * back on at full size so it can be faded out over 375 ms.
     */
    public final void applyStateWithFade(SpeedTypeMarker state) {
        isAnimatingState = true;
        applyLoadingState(state);
        // The new state already set showsSideText to false, but sideFeedbackText still holds the
        // old label, so turning it back on redraws "NO GPS" or "NO INTERNET" during the fade.
        showsSideText = true;
        feedbackAlpha = 1.0f;
        sideFeedbackScaleY = 1.0f;
        sideFeedbackScaleX = 1.0f;
        ValueAnimator animator = createAnimator();
        animator.setDuration(375L);
        animator.setInterpolator(linearInterpolator);
        animator.addUpdateListener(new SwitchUpdateListener(0, this));
        // When the animation ends, the label is hidden and any state that arrived meanwhile is
        // applied.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
                showsSideText = false;
                invalidate();
                applyPendingState(SpeedLimitView.this);
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }
        });
        animator.start();
    }

    /**
     * Does nothing if the value is unchanged. The first flag chooses the target (1 expanded, 0
     * collapsed) and the second chooses whether the spring animates to it or jumps there.
     */
    public final void setSpeedLimitExpanded(boolean z, boolean z2) {
        double d;
        if (isSpeedLimitExpanded != z) {
            this.isSpeedLimitExpanded = z;
            this.boundAnimating = z2;
            if (z) {
                d = 1.0d;
            } else {
                d = 0.0d;
            }
            if (z2) {
                getSpringSpeedLimitFraction().setEndValue(d);
            } else {
                // A jump needs needsLayout re-evaluated right away, since no spring motion follows
                // it.
                getSpringSpeedLimitFraction().setCurrentValue(d, true);
                refreshDrawingState();
            }
            updateBoundAnimation(z2);
        }
    }

    /**
     * needsLayout stays true while the sign is expanded or either transition is still running, and
     * becomes false only once all three are off.
     */
    public final void refreshDrawingState() {
        boolean z;
        if (this.isSpeedLimitExpanded || this.isSpeedLimitTransitioning || this.isBackgroundTransitioning) {
            z = true;
        } else {
            z = false;
        }
        if (z != this.needsLayout) {
            this.needsLayout = z;
            if (!z) {
                // Collapsing resets the sign to Hidden, and requestLayout follows because
                // onMeasure drops one height of width when needsLayout is false.
                applyState(Hidden.INSTANCE);
            }
            requestLayout();
        }
    }

    /**
     * Chooses the background pill's right edge. With a 189 px height and a 12 px shadow, that is
     * 378 when microphone and sign both show, 12 + 170 = 182 for the microphone alone, and 0
     * without the microphone.
     */
    public final void updateBoundAnimation(boolean z) {
        double right;
        if (this.isMicro && this.isSpeedLimitExpanded) {
            right = this.viewHeight * 2;
        } else {
            if (this.isMicro) {
                right = this.backgroundRect.left + this.contentWidth;
            } else {
                right = 0.0d;
            }
        }

        if (z) {
            getSpringBackgroundBoundRight().setEndValue(right);
        } else {
            getSpringBackgroundBoundRight().setCurrentValue(right, true);
        }
    }

    /**
     * Draws in layers: the background pill, then the speed sign scaled by its spring, then the
     * microphone on top without that scale, so the sign can shrink toward the microphone while the
     * microphone stays the same size.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        if (this.isDrawingBackground) {
            RectF rectF = this.backgroundRect;
            // Left, top and bottom come from onLayout; only the right edge follows the spring,
            // which lets the pill widen and narrow.
            rectF.right = (float) getSpringBackgroundBoundRight().getCurrentValue();
            // The shadow is drawn with the paint's current color; the fill that follows replaces
            // the visible area.
            this.drawPaint.setShadowLayer(this.shadowRadius, 0.0f, this.shadowDy, 973078528);
            canvas.drawRoundRect(rectF, rectF.height(), rectF.height(), this.drawPaint);
            this.drawPaint.clearShadowLayer();

            Xfermode xfermode = this.drawPaint.getXfermode();
            int color = this.drawPaint.getColor();

            // Drawing the same shape with DST_OUT removes everything inside it, including the part
            // of the shadow beneath the pill, so a translucent fill cannot show the shadow through
            // it.
            this.drawPaint.setXfermode(this.clearXfermode);
            this.drawPaint.setColor(-16777216);
            canvas.drawRoundRect(rectF, rectF.height(), rectF.height(), this.drawPaint);

            this.drawPaint.setXfermode(xfermode);
            this.drawPaint.setColor(color);

            // Both corner radii equal the rectangle's height, so the ends come out fully rounded.
            this.drawPaint.setColor(this.micBackgroundColor);
            this.drawPaint.setAntiAlias(true);
            canvas.drawRoundRect(rectF, rectF.height(), rectF.height(), this.drawPaint);
        }
        if (needsLayout) {
            // Below 1, the whole sign is scaled about the microphone's center, so collapsing the
            // sign shrinks it toward the microphone.
            float value = (float) getSpringSpeedLimitFraction().getCurrentValue();
            boolean z = !(value == 1.0f);
            if (z) {
                canvas.save();
                canvas.scale(value, value, micRect.centerX(), micRect.centerY());
            }
            // Draws the white disc, a grey inner ring and the optional gradient ring and red
            // overlay. Everything is scaled by contentScale about the sign's center.
            if (isLoadingVisible) {
                int i = this.drawPaint.getColor();
                Paint.Style style = this.drawPaint.getStyle();
                Shader shader = this.drawPaint.getShader();
                boolean hasScale = !(this.contentScale == 1.0f);
                if (hasScale) {
                    canvas.save();
                    float f4 = this.contentScale;
                    canvas.scale(f4, f4, speedRect.centerX(), speedRect.centerY());
                }
                drawShadowForRect(canvas, speedRect, this.ringAlpha);
                this.drawPaint.setStyle(Paint.Style.FILL);
                this.drawPaint.setColor(-1);
                this.drawPaint.setAlpha((int) (this.ringAlpha * 255));
                canvas.drawCircle(this.speedRect.centerX(), this.speedRect.centerY(), this.speedRect.width() / 2.0f, this.drawPaint);

                if (this.hasShadow) {
                    // With a 189 px sign and ringScale 1, the stroke is 17 px and the radius is
                    // 94.5 − 5 − 8.5 = 81, so the ring's outer edge sits 5 px inside the disc.
                    float strokeWidth = (this.speedRect.width() * this.ringWidthRatio) * this.ringScale;
                    float radius = ((this.speedRect.width() / 2) - (this.speedRect.width() * this.shadowRatio)) - (strokeWidth / 2.0f);
                    this.drawPaint.setStyle(Paint.Style.STROKE);
                    this.drawPaint.setColor(-2236963);
                    this.drawPaint.setStrokeWidth(strokeWidth);
                    canvas.drawCircle(speedRect.centerX(), speedRect.centerY(), radius, drawPaint);
                }
                // Drawn with the same width and radius as the grey ring, covering it with a
                // top-to-bottom gradient.
                if (hasRedBlink && gradientStrength > 0.0f) {
                    LinearGradient linearGradient = gradientShader;
                    if (linearGradient == null) {
                        linearGradient = new LinearGradient(speedRect.centerX(), speedRect.top, speedRect.centerX(), speedRect.bottom, -1743001, -3660764, Shader.TileMode.CLAMP);
                        gradientShader = linearGradient;
                    }
                    float width = (speedRect.width() * ringWidthRatio) * ringScale;
                    drawPaint.setAlpha((int) (gradientAlphaFactor * 255));
                    drawPaint.setStyle(Paint.Style.STROKE);
                    drawPaint.setShader(linearGradient);
                    drawPaint.setStrokeWidth(width);
                    canvas.drawCircle(
                            speedRect.centerX(),
                            speedRect.centerY(),
                            ((speedRect.width() / 2) - (width / 2.0f)) - (speedRect.width() * shadowRatio),
                            drawPaint
                    );
                }
                if (isRedLoading) {
                    AnimatedVectorDrawableCompat red = getRedLoadingDrawable();
                    if (red != null) {
                        // For a 189 px sign the half-size is (189 − 10) × 1.2532637 / 2 ≈ 112, so
                        // the overlay is 224 px square and reaches past the disc on every side.
                        int width = (int) ((((speedRect.width() - (speedRect.width() * 0.052910052f)) * 1.2532637f) / 2.0d));
                        red.setBounds(speedRect.centerX() - width, speedRect.centerY() - width, speedRect.centerX() + width, speedRect.centerY() + width);
                        red.draw(canvas);
                    }
                }
                if (hasScale) canvas.restore();
                this.drawPaint.setColor(i);
                this.drawPaint.setStyle(style);
                this.drawPaint.setShader(shader);
            }
            if (isInitLoading) {
                AnimatedVectorDrawableCompat loading = initLoadingDrawable;
                if (loading != null) {
                    // For a 189 px sign the half-size is 42, giving an 84 px spinner. It is drawn
                    // outside the isLoadingVisible block because InitLoading clears that flag.
                    int width = (int) ((speedRect.width() * loadingScale) / 2.0d);
                    loading.setBounds(speedRect.centerX() - width, speedRect.centerY() - width, speedRect.centerX() + width, speedRect.centerY() + width);
                    loading.draw(canvas);
                }
            }
            if (isLoadingVisible && showsSpeedText) {
                boolean hasScale = !(contentScale == 1.0f);
                if (hasScale) {
                    canvas.save();
                    float f6 = this.contentScale;
                    canvas.scale(f6, f6, speedRect.centerX(), speedRect.centerY());
                }
                this.textPaint.setColor(currentColor);
                this.textPaint.setAlpha((int) (this.textAlpha * 255.0f));
                String str = this.speedText;
                TextPaint textPaint = this.textPaint;
                // Fitting is redone only when the text changes. The size found last time is reused
                // otherwise, which avoids two getTextBounds calls on each frame.
                if (Intrinsics.areEqual(speedTextCache, str)) {
                    textPaint.setTextSize(this.speedTextSize);
                } else {
                    // Sizes the text so its measured glyph height equals 0.44 of the view height.
                    // For a 189 px view the target is 83.16; if a 96 px trial size measures 70 px
                    // tall, the new size is 83.16 / 70 × 96 ≈ 114. Measuring again then gives the
                    // real bounds, and the right edge is widened to the advance width.
                    float height = this.viewHeight;
                    float desiredHeight = 0.325f * height;
                    textPaint.setTextSize(this.speedRect.height() * 0.50793654f);
                    textPaint.getTextBounds(str, 0, str.length(), this.speedTextBounds);
                    textPaint.setTextSize((height * 0.05f + desiredHeight / 5.0f + desiredHeight) / this.speedTextBounds.height() * textPaint.getTextSize());
                    textPaint.getTextBounds(str, 0, str.length(), this.speedTextBounds);
                    float measureText = textPaint.measureText(str);
                    this.speedTextBounds.right = (int) (this.speedTextBounds.left + measureText);
                    this.speedTextCache = str;
                    this.speedTextSize = textPaint.getTextSize();
                }
                // The fitted text is then scaled into a square box iconScale × sign height on a
                // side, according to its larger dimension. For example, 90×83 bounds in an 80 px
                // box are wider than tall, so the canvas is scaled by 80 / 90 ≈ 0.89 around the
                // sign's center. Smaller text is enlarged the same way.
                int height = (int) (this.iconScale * this.speedRect.height());
                boolean z2 = (this.speedTextBounds.height() == height && this.speedTextBounds.width() == height) ? false : true;
                if (z2) {
                    float f9 = 1.0f;
                    if (f9 < (float) this.speedTextBounds.width() / this.speedTextBounds.height()) {
                        f9 = this.speedTextBounds.width();
                    } else {
                        f9 = this.speedTextBounds.height();
                    }
                    float f10 = height;
                    float f11 = f9 / f10;
                    canvas.save();
                    float f12 = 1.0f / f11;
                    canvas.scale(f12, f12, this.speedRect.centerX(), this.speedRect.centerY());
                }
                // The left edge centers the text horizontally. The baseline sits half the measured
                // height below the center.
                canvas.drawText(this.speedText, this.speedRect.centerX() - (this.speedTextBounds.width() / 2.0f), this.speedRect.centerY() + (this.speedTextBounds.height() / 2), this.textPaint);
                if (z2) canvas.restore();
                if (hasScale) canvas.restore();
            }
            if (showsMarker) {
                VectorDrawableCompat drawable = markerDrawable;
                if (drawable != null) {
                    // A square icon half the sign's height wide, for example 96 px at 189 px,
                    // centered on the sign.
                    int width = (int) ((speedRect.height() * 0.50793654f) / 2.0d);
                    drawable.setBounds(speedRect.centerX() - width, speedRect.centerY() - width, speedRect.centerX() + width, speedRect.centerY() + width);
                    drawable.draw(canvas);
                }
            }
            if (isLocationMissing) {
                // The icon is 56/189 of the sign width, which is 56 px at 189 px. It sits at the
                // sign's top-right corner with its top at y = 0, above speedRect's top, which is
                // shadowRadius lower, and a half-alpha shadow is drawn beneath it.
                int size = speedRect.width() * 56;
                int iconSize = (int) (size / 189.0f);
                VectorDrawableCompat drawable = getLocationMissingDrawable();
                if (drawable != null) {
                    int left = speedRect.right - iconSize;
                    drawable.setBounds(left, 0, left + iconSize, iconSize);
                    Rect bounds = drawable.getBounds();
                    Intrinsics.checkNotNullExpressionValue(bounds, "it.bounds");
                    drawShadowForRect(canvas, bounds, 0.5f);
                    drawable.draw(canvas);
                }
            }
            // Draws the status label at the bottom of the sign. It has a blurred shadow, a white
            // rounded rectangle, a grey outline and the label text, all scaled by
            // sideFeedbackScaleX and sideFeedbackScaleY.
            if (this.showsSideText) {
                Paint.Style style = this.drawPaint.getStyle();
                int color = this.drawPaint.getColor();
                float strokeWidth = this.drawPaint.getStrokeWidth();
                float speedWidth = this.speedRect.height() * 0.04232804f;
                boolean z5 = (this.sideFeedbackScaleX == 1.0f && this.sideFeedbackScaleY == 1.0f) ? false : true;
                if (z5) {
                    canvas.save();
                    // The pivot y moves with sideFeedbackScaleY. At 189 px it is 201 + 5 + 4 − 22
                    // × scaleY, which is the label's center at scale 1.
                    canvas.scale(this.sideFeedbackScaleX, this.sideFeedbackScaleY, this.speedRect.centerX(), (this.speedRect.bottom + this.shadowOffsetRatio + this.shadowOffset) - ((this.feedbackBgHeight / 2) * this.sideFeedbackScaleY));
                }
                int alpha = getShadowPaint().getAlpha();
                // The shadow paint's alpha is shared with the other shadow helpers, so the old
                // value is put back right after this rectangle.
                getShadowPaint().setAlpha((int) (this.feedbackAlpha * 255 * this.shadowAlphaFactor));

                // The shadow rectangle is the label rectangle moved down by shadowOffset, 4 px at
                // a 189 px height.
                canvas.drawRoundRect(
                        (this.speedRect.centerX() - (this.feedbackBgWidth / 2)),
                        ((this.speedRect.bottom + this.shadowOffsetRatio) - this.feedbackBgHeight) + this.shadowOffset,
                        (this.speedRect.centerX() + (this.feedbackBgWidth / 2)),
                        (this.speedRect.bottom + this.shadowOffsetRatio) + this.shadowOffset,
                        speedWidth,
                        speedWidth,
                        getShadowPaint()
                );
                getShadowPaint().setAlpha(alpha);

                this.drawPaint.setStyle(Paint.Style.FILL);
                this.drawPaint.setColor(-1);
                this.drawPaint.setAlpha((int) (255 * this.feedbackAlpha));
                canvas.drawRoundRect(
                        (this.speedRect.centerX() - (this.feedbackBgWidth / 2)),
                        (this.speedRect.bottom + this.shadowOffsetRatio) - this.feedbackBgHeight,
                        (this.speedRect.centerX() + (this.feedbackBgWidth / 2)),
                        this.speedRect.bottom + this.shadowOffsetRatio,
                        speedWidth,
                        speedWidth,
                        this.drawPaint
                );

                // The outline measures 148 px wide and 37 px tall with a 3 px stroke at baseSize
                // 189, centered on the label's vertical middle.
                float width = (this.baseSize * sideRingWidthRatio);
                float height2 = (this.baseSize * sideRingRatio);
                float strokeWidth2 = this.baseSize * sideStrokeRatio;

                this.drawPaint.setStyle(Paint.Style.STROKE);
                this.drawPaint.setColor(-12303292);
                this.drawPaint.setAlpha((int) (255 * this.feedbackAlpha));
                this.drawPaint.setStrokeWidth(strokeWidth2);

                canvas.drawRoundRect(
                        speedRect.centerX() - (height2 / 2),
                        (((speedRect.bottom + shadowOffsetRatio) - (feedbackBgHeight / 2)) - (width / 2.0f)),
                        speedRect.centerX() + (height2 / 2),
                        (((speedRect.bottom + shadowOffsetRatio) - (feedbackBgHeight / 2)) + (width / 2.0f)),
                        speedWidth,
                        speedWidth,
                        drawPaint
                );

                drawPaint.setStyle(style);
                drawPaint.setColor(color);
                drawPaint.setStrokeWidth(strokeWidth);

                if (showsSideText) {
                    TextPaint sidePaint = smallTextPaint;
                    String text = sideFeedbackText;
                    sidePaint.setColor(-12303292);
                    sidePaint.setAlpha((int) (255 * this.feedbackAlpha));

                    float f15;
                    float width2;
                    if (Intrinsics.areEqual(sideText, text)) {
                        sidePaint.setTextSize(this.sideTextSize);
                    } else {
                        // Starts at 23 px for baseSize 189. If the trial measures 17 px tall, the
                        // size becomes 23 × 23 / 17 ≈ 31.1 so the glyphs measure 23 px. The bounds
                        // are then taken again and widened to the advance width.
                        f15 = 0.12169312f * baseSize;
                        sidePaint.setTextSize(f15);
                        sidePaint.getTextBounds(text, 0, text.length(), this.sideTextBounds);

                        sidePaint.setTextSize((f15 / this.sideTextBounds.height()) * sidePaint.getTextSize());
                        sidePaint.getTextBounds(text, 0, text.length(), this.sideTextBounds);

                        width2 = sidePaint.measureText(text);
                        this.sideTextBounds.right = (int) (this.sideTextBounds.left + width2);
                        this.sideText = text;
                        this.sideTextSize = sidePaint.getTextSize();
                    }

                    // The label box is 23 px tall and 140 px wide at baseSize 189. Text wider than
                    // the box's 140/23 aspect is scaled by width; for example, 160×23 bounds give
                    // a scale of 140 / 160 = 0.875 around the text center.
                    int i18 = (int) (baseSize * 0.12169312f);
                    int i19 = (int) (baseSize * 0.7407407f);

                    boolean z2 = this.sideTextBounds.height() != i18 || this.sideTextBounds.width() != i19;
                    if (z2) {
                        float f17 = (float) this.sideTextBounds.width() / sideTextBounds.height();
                        float f3 = (i19 / (float) i18) < f17
                                ? this.sideTextBounds.width() / (float) i19
                                : this.sideTextBounds.height() / (float) i18;
                        canvas.save();
                        float f = 1.0f / f3;
                        canvas.scale(f, f, this.textCenterX, this.textCenterY);
                    }

                    canvas.drawText(
                            text,
                            this.textCenterX - (this.sideTextBounds.width() / 2.0f),
                            this.textCenterY + (this.sideTextBounds.height() / 2.0f),
                            sidePaint
                    );

                    if (z2) canvas.restore();
                }

                if (z5) canvas.restore();
            }
            // The badge circle sits at the sign's top-right, reaching 0.17460318 of baseSize past
            // its right edge (33 px at 189). It is 85 px across and its icon is 50 px. onMeasure
            // reserves that extra width, and the badge is skipped while the location icon occupies
            // that corner.
            if (hasFeedbackIcon && !isLocationMissing) {
                Paint.Style style = drawPaint.getStyle();
                int color2 = drawPaint.getColor();

                drawPaint.setStyle(Paint.Style.FILL);
                drawPaint.setColor(-1);

                float sizeL = 0.44973546f * baseSize;
                float cx = ((0.17460318f * baseSize) + speedRect.right) - (sizeL / 2.0f);
                float cy = sizeL / 2.0f;

                float iconSize = 0.26455027f * baseSize;
                float finalSize = iconSize / 2;
                drawShadowCircle(canvas, cx, cy, sizeL / 2.0f, 0.5f);
                canvas.drawCircle(cx, cy, sizeL / 2.0f, drawPaint);

                VectorDrawableCompat icon = getIcFeedbackDrawable();
                if (icon != null) {
                    icon.setBounds((int) (cx - finalSize), (int) (cy - finalSize), (int) (cx + finalSize), (int) (cy + finalSize));
                    icon.draw(canvas);
                }
                drawPaint.setStyle(style);
                drawPaint.setColor(color2);
            }
            // The side feedback button is a white circle with the feedback icon inside it. The
            // circle is moved left by 0.04232804 of baseSize from the rect's center (8 px at 189)
            // and scaled by sideFeedbackScale about the rect's center.
            if (hasSideFeedback) {
                boolean z3 = !(this.sideFeedbackScale == 1.0f);
                RectF rectF = this.sideFeedbackRect;
                if (z3) {
                    canvas.save();
                    float scale = this.sideFeedbackScale;
                    canvas.scale(scale, scale, rectF.centerX(), rectF.centerY());
                }
                Paint.Style style2 = this.drawPaint.getStyle();
                int color3 = this.drawPaint.getColor();
                this.drawPaint.setStyle(Paint.Style.FILL);
                this.drawPaint.setColor(-1);

                float cx3 = rectF.centerX() - (this.baseSize * 0.08465608f / 2.0f);
                float cy3 = rectF.centerY();

                drawShadowCircle(canvas, cx3, cy3, this.feedbackRadius / 2.0f, 0.5f);
                canvas.drawCircle(cx3, cy3, this.feedbackRadius / 2.0f, this.drawPaint);

                VectorDrawableCompat icon2 = getIcFeedbackDrawable();
                if (icon2 != null) {
                    float size3 = this.feedbackIconSize / 2;
                    icon2.setBounds((int) (cx3 - size3), (int) (cy3 - size3), (int) (cx3 + size3), (int) (cy3 + size3));
                    icon2.draw(canvas);
                }
                this.drawPaint.setStyle(style2);
                this.drawPaint.setColor(color3);

                if (z3) {
                    canvas.restore();
                }
            }
            // The selection ring is a stroke drawn just outside the sign, with a small filled
            // circle holding a tick at its lower-right. At baseSize 189 the ring's radius is about
            // 95.8 px and the tick circle's radius is about 40.9 px.
            if (isSelected) {
                Paint.Style style3 = drawPaint.getStyle();
                int color4 = drawPaint.getColor();
                drawPaint.setColor(-16711681);
                drawPaint.setStyle(Paint.Style.STROKE);
                drawPaint.setStrokeWidth(baseSize * 0.067567565f);
                canvas.drawCircle(speedRect.centerX(), speedRect.centerY(), (baseSize * 1.0135136f) / 2.0f, drawPaint);
                drawPaint.setStyle(Paint.Style.FILL);
                float cx6 = (speedRect.centerX() + (baseSize * 1.1081082f / 2.0f)) - (baseSize * 0.21621622f);
                float cy6 = (speedRect.centerY() + (baseSize * 1.1081082f / 2.0f)) - (baseSize * 0.21621622f);
                canvas.drawCircle(cx6, cy6, baseSize * 0.21621622f, drawPaint);
                VectorDrawableCompat tick = getTickDrawable();
                if (tick != null) {
                    float s6 = baseSize * 0.16216215f;
                    tick.setBounds((int) (cx6 - s6), (int) (cy6 - s6), (int) (cx6 + s6), (int) (cy6 + s6));
                    tick.draw(canvas);
                }
                drawPaint.setStyle(style3);
                drawPaint.setColor(color4);
            }
            // Undoes the spring scale pushed before the sign was drawn.
            if (z) canvas.restore();
        }
        if (isMicro) {
            // While pressed, only the animated pressed drawable is shown. The normal icon, its
            // shadow and the foreground tint are skipped.
            if (isMicPressed) {
                AnimatedVectorDrawableCompat pressedDrawable = getPressedAnimatedMicDrawable();
                if (pressedDrawable != null) {
                    pressedDrawable.setBounds(micRect);
                    pressedDrawable.draw(canvas);
                }
            } else {
                // microScale is applied about the microphone's own center, apart from the sign's
                // spring scale.
                boolean z4 = !(this.microScale == 1.0f);
                if (z4) {
                    canvas.save();
                    float s5 = this.microScale;
                    canvas.scale(s5, s5, micRect.centerX(), micRect.centerY());
                }
                drawShadowForRect(canvas, micRect, 1.0f);
                VectorDrawableCompat mic = micDrawable;
                if (mic != null) {
                    mic.setBounds(micRect);
                    mic.draw(canvas);
                }
                // Painted over the icon as a circle the full width of micRect.
                if (microForegroundColor != 0) {
                    int color5 = drawPaint.getColor();
                    Paint.Style style4 = drawPaint.getStyle();
                    drawPaint.setColor(microForegroundColor);
                    drawPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(micRect.centerX(), micRect.centerY(), (float) micRect.width() / 2.0f, drawPaint);
                    drawPaint.setColor(color5);
                    drawPaint.setStyle(style4);
                }
                if (z4) canvas.restore();
            }
        }
    }

    /**
     * Lays out from left to right. The microphone sits after the shadow padding, and the sign
     * starts after the expanded background width minus its own size. With a 189 px height and a 12
     * px shadow: inset 9.45, icon 136, margin 17.05, micRect (29, 39, 165, 175), contentWidth 170.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int paddingStart = (int) shadowRadius;
        float inset = (viewHeight * 0.05f);
        float availableHeight = viewHeight - inset * 2;
        float icSize = (isMicro) ? MathKt.roundToInt(availableHeight * 0.8) : 0;
        float inset2 = (availableHeight - icSize) / 2.0f;
        if (isMicro) {
            float micLeft = paddingStart + inset2;
            micRect.set(
                MathKt.roundToInt(micLeft),
                MathKt.roundToInt((this.shadowRadius + inset) + inset2),
                MathKt.roundToInt(micLeft + icSize),
                MathKt.roundToInt(((this.shadowRadius + inset) + inset2) + icSize)
            );
        }
        if (this.isMicro) {
            micTouchRect.set(
                paddingStart,
                MathKt.roundToInt(this.shadowRadius + inset),
                paddingStart + (this.micRect.centerX() * 2),
                MathKt.roundToInt((this.viewHeight - inset) + this.shadowRadius)
            );
        }
        // Holds the microphone area's width even when the microphone is off; micRect then keeps
        // its last bounds.
        this.contentWidth = (int) (inset2 * 2 + micRect.width());
        int iWidth = (this.isMicro && this.isSpeedLimitExpanded) ? (this.viewHeight * 2) : (this.isMicro ? this.contentWidth : 0);
        if (this.isDrawingBackground) {
            // The right edge is 0 here; onDraw always replaces it with the spring value, which
            // updateBoundAnimation aims at the new target.
            this.backgroundRect.set(this.shadowRadius, inset + this.shadowRadius, 0.0f, (this.viewHeight - inset) + this.shadowRadius);
            updateBoundAnimation(this.boundAnimating);
            this.boundAnimating = false;
        }
        // With the microphone and an expanded sign the sign starts at 12 + 378 − 189 = 201, giving
        // speedRect (201, 12, 390, 201), so its right edge meets the pill's right end at 12 + 378.
        int paddingStartBase = (this.isMicro && this.needsLayout) ? (iWidth - (int) this.baseSize) : (this.isMicro ? iWidth : 0);
        int currentLeft = paddingStart + paddingStartBase;
        this.speedRect.set(
            currentLeft,
            (int) this.shadowRadius,
            (int) this.baseSize + currentLeft,
            (int) (this.shadowRadius + this.viewHeight)
        );
        // i5 marks the first x after the sign, moved right past the badge when one is shown; the
        // side feedback square starts there and is centered vertically on the sign.
        int i5 = currentLeft + ((int) this.baseSize);
        this.feedbackBgWidth = this.baseSize * 0.8201058f;
        this.feedbackBgHeight = this.baseSize * 0.23280424f;
        this.textCenterX = (this.speedRect.centerX());
        this.textCenterY = (this.speedRect.bottom + this.shadowOffsetRatio) - this.feedbackBgHeight / 2.0f;
        if (this.hasFeedbackIcon) {
            i5 += (int) (this.baseSize * 0.17460318f);
        }
        if (this.hasSideFeedback) {
            this.sideFeedbackRect.set(
                    i5,
                    speedRect.centerY() - (sideFeedbackWidth / 2),
                    i5 + sideFeedbackWidth,
                    speedRect.centerY() + (sideFeedbackWidth / 2)
            );
            float width = sideFeedbackRect.width();
        }
    }

    /**
     * Width is the shadow padding plus one height each for the microphone, the sign and the side
     * button, plus the badge's extra width. At 189 px with microphone and sign that is 24 + 189 +
     * 189 = 402 (+33 for a badge). Height is 5 + 4 + 24 + 189 = 222, which leaves room below the
     * sign for the label's offset and shadow.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        this.viewHeight = measuredHeight;
        float shadowSize = measuredHeight * 0.06349207f;
        this.shadowRadius = shadowSize;
        // The first assignment of real sizes: viewHeight, shadowRadius and baseSize are set here,
        // and onSizeChanged and onLayout read them afterwards.
        this.baseSize = measuredHeight;

        float shadowPadding = 0.0f + (shadowSize * 2.0f);
        float requiredWidth = shadowPadding;
        if (this.isMicro) {
            requiredWidth += measuredHeight;
        }
        if (this.needsLayout) {
            requiredWidth += measuredHeight;
        }
        // Height gains one view height only when the microphone or the sign is shown, so a view
        // with neither is just its shadow padding and offsets.
        if (this.isMicro || this.needsLayout) {
            shadowPadding += measuredHeight;
        }

        this.shadowOffsetRatio = this.shadowRatio * measuredHeight;
        this.shadowOffset = this.shadowOffsetBase * measuredHeight;
        float totalHeight = this.shadowOffsetRatio + this.shadowOffset + shadowPadding;

        if (this.hasFeedbackIcon) {
            requiredWidth += measuredHeight * 0.17460318f;
        }

        if (this.hasSideFeedback) {
            requiredWidth += measuredHeight;
        }

        setMeasuredDimension((int) requiredWidth, (int) totalHeight);
    }

    /**
     * Runs after onMeasure, so viewHeight and baseSize are already current. Both text caches and
     * the gradient are dropped because their sizes and coordinates depend on the old size.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.shadowDy = this.shadowBlurRatio * this.viewHeight;
        this.gradientShader = null;

        this.speedTextCache = "";
        this.sideText = "";
        if (this.lastShadowRadius != this.shadowRadius) {
            this.lastShadowRadius = this.shadowRadius;
            // An OUTER blur paints only the halo outside each shape. That is why shadows here are
            // drawn first and the opaque shape goes on top.
            getShadowPaint().setMaskFilter(new BlurMaskFilter(this.shadowRadius - 1, BlurMaskFilter.Blur.OUTER));
        }
        this.feedbackRadius = this.baseSize * this.feedbackRadiusRatio;
        this.sideFeedbackWidth = this.baseSize * this.feedbackWidthRatio;
        this.feedbackIconSize = this.baseSize * this.feedbackIconRatio;
    }

    /**
     * On a press, the microphone hit area is checked first and returns at once, so a press there
     * never reaches the side button. On release or cancel, the side button's press spring is sent
     * back to 0.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int action = event.getAction();
        // 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Other actions only reach the
        // listener.
        if (action != 0) {
            if (action == 1 || action == 3) {
                this.isPressed = false;
                getSpringSideFeedbackPressed().setEndValue(0.0);
            }
        } else {
            if (this.isMicro) {
                // Raw screen coordinates minus the view's position on screen give view-local
                // coordinates.
                getLocationOnScreen(this.locationOffset);
                int i = ((int) event.getRawX()) - this.locationOffset[0];
                int i2 = ((int) event.getRawY()) - this.locationOffset[1];
                if (this.micTouchRect.contains(i, i2)) {
                    AnimatedVectorDrawableCompat pressedDrawable = getPressedAnimatedMicDrawable();
                    // A press while the pressed animation is already showing is not restarted, but
                    // it is still passed to the listener.
                    if (pressedDrawable != null && !this.isMicPressed) {
                        this.isMicPressed = true;
                        pressedDrawable.registerAnimationCallback(new DrawableCallback(this));
                        pressedDrawable.start();
                        invalidate();
                        TouchListener touchListener = this.touchListener;
                        return touchListener != null ? touchListener.onTouch(this, event) : super.onTouchEvent(event);
                    }
                    TouchListener touchListener2 = this.touchListener;
                    return touchListener2 != null ? touchListener2.onTouch(this, event) : super.onTouchEvent(event);
                }
            }
            // A press inside the side feedback rect springs the button toward its pressed value of
            // 1; the event still goes on to the listener below.
            if (this.hasSideFeedback) {
                RectF rectF = this.sideFeedbackRect;
                getLocationOnScreen(this.locationOffset);
                float rawX = event.getRawX() - this.locationOffset[0];
                float rawY = event.getRawY() - this.locationOffset[1];
                if (rectF.contains(rawX, rawY)) {
                    this.isPressed = true;
                    getSpringSideFeedbackPressed().setEndValue(1.0);
                }
            }
        }
        TouchListener touchListener3 = this.touchListener;
        return touchListener3 != null ? touchListener3.onTouch(this, event) : super.onTouchEvent(event);
    }

    /**
     * Maps a 0-to-1 progress onto the side label. At 0 it is invisible with x scale 0.5 and y
     * scale 0; at 1 all three are 1. The overshoot curve goes past 1 on the way, reaching about
     * 1.024 at 0.8.
     */
    public final void applyCollapseProgress(float f) {
        this.feedbackAlpha = GeoDistance.clamp(f, 0.0f, 1.0f);
        this.sideFeedbackScaleX = 0.5f + (this.overshootInterpolator.getInterpolation(f) * 0.5f);
        this.sideFeedbackScaleY = (this.overshootInterpolator.getInterpolation(f) * 1.0f) + 0.0f;
    }

    /**
     * Picks the transition from the pair (lastState, state) and records state as lastState
     * afterwards, even when no branch matched.
     */
    public final void applyState(SpeedTypeMarker state) {
        if (state instanceof SpeedShowConfig) {
            // From the init spinner to a limit, the text is set first so it is in place as the
            // animation starts; GradientUpdateListener runs each frame and
            // AnimationEndResetListener handles the end.
            if (Intrinsics.areEqual(lastState, InitLoading.INSTANCE)) {
                updateTextForState(state);
                isAnimatingState = true;
                isLoadingVisible = true;
                setIsShowInitLoading(false);
                setIsShowRedLoading(false);
                isLocationMissing = false;
                hasRedBlink = true;
                showsSpeedText = true;
                ValueAnimator animator = createAnimator();
                animator.setDuration(400L);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new GradientUpdateListener(this));
                animator.addListener(new AnimationEndResetListener(this));
                animator.start();
            } else if (Intrinsics.areEqual(lastState, GpsLoading.INSTANCE)) {
                updateTextForState(state);
                startRedLoading(this);
            } else if (Intrinsics.areEqual(lastState, Downloading.INSTANCE)) {
                // Coming from Downloading, the download icon is hidden before the red-loading
                // transition, since startRedLoading does not touch showsMarker.
                updateTextForState(state);
                showsMarker = false;
                startRedLoading(this);
            } else if (Intrinsics.areEqual(lastState, NoGps.INSTANCE) || Intrinsics.areEqual(lastState, NoNetwork.INSTANCE)) {
                applyStateWithFade(state);
            } else {
                // A limit that follows another limit, or any state not listed above, is applied
                // directly without animation.
                applyLoadingState(state);
            }
        } else {
            if (Intrinsics.areEqual(state, GpsLoading.INSTANCE)) {
                // From the init spinner to GPS loading, the red overlay fades in through
                // applyAnimationFraction, without the gradient ring.
                if (Intrinsics.areEqual(lastState, InitLoading.INSTANCE)) {
                    updateTextForState(state);
                    isAnimatingState = true;
                    isLoadingVisible = true;
                    setIsShowInitLoading(false);
                    setIsShowRedLoading(true);
                    isLocationMissing = false;
                    hasRedBlink = false;
                    showsSpeedText = true;
                    ValueAnimator animator = createAnimator();
                    animator.setDuration(400L);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addUpdateListener(animation -> applyAnimationFraction(this, animation));
                    animator.addListener(new AnimationEndFlagListener(this));
                    animator.start();
                } else if (lastState instanceof SpeedShowConfig) {
                    updateTextForState(state);
                    isAnimatingState = true;
                    isLoadingVisible = true;
                    setIsShowInitLoading(false);
                    setIsShowRedLoading(true);
                    isLocationMissing = false;
                    hasRedBlink = true;
                    showsSpeedText = true;
                    ValueAnimator animator = createAnimator();
                    animator.setDuration(450L);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.addUpdateListener(new FadeOutUpdateListener(this));
                    animator.addListener(new AnimationEndInvalidateListener(this));
                    animator.start();
                } else if (Intrinsics.areEqual(lastState, NoGps.INSTANCE) || Intrinsics.areEqual(lastState, NoNetwork.INSTANCE)) {
                    applyStateWithFade(state);
                } else {
                    applyLoadingState(state);
                }
            } else if (Intrinsics.areEqual(state, NoGps.INSTANCE) || Intrinsics.areEqual(state, NoNetwork.INSTANCE)) {
                // Moving between NoGps and NoNetwork swaps the label at once. Arriving from any
                // other state starts the label at zero alpha and zero scale, and a 375 ms
                // animation follows.
                if (Intrinsics.areEqual(lastState, NoGps.INSTANCE) || Intrinsics.areEqual(lastState, NoNetwork.INSTANCE)) {
                    applyLoadingState(state);
                } else {
                    isAnimatingState = true;
                    applyLoadingState(state);
                    feedbackAlpha = 0.0f;
                    sideFeedbackScaleY = 0.0f;
                    sideFeedbackScaleX = 0.0f;
                    ValueAnimator animator3 = createAnimator();
                    animator3.setDuration(375L);
                    animator3.setInterpolator(linearInterpolator);
                    animator3.addUpdateListener(new InvalidateUpdateListener(this));
                    animator3.addListener(new AnimationEndRefreshListener(this));
                    animator3.start();
                }
            } else if (Intrinsics.areEqual(state, Downloading.INSTANCE) || (state instanceof SpeedAvailability)) {
                if (Intrinsics.areEqual(lastState, NoGps.INSTANCE) || Intrinsics.areEqual(lastState, NoNetwork.INSTANCE)) {
                    applyStateWithFade(state);
                } else {
                    applyLoadingState(state);
                }
            } else if (Intrinsics.areEqual(state, InitLoading.INSTANCE) || Intrinsics.areEqual(state, UnknownLimit.INSTANCE) || Intrinsics.areEqual(state, LocationMissing.INSTANCE) || Intrinsics.areEqual(state, Hidden.INSTANCE)) {
                applyLoadingState(state);
            }
        }
        lastState = state;
    }

    /**
     * Picks the text, paint, fit box and color for the sign. Only SpeedShowConfig with a slow type
     * turns on red flashing; every other state turns it off.
     */
    public final void updateTextForState(SpeedTypeMarker state) {
        String str;

        if (state instanceof SpeedShowConfig) {
            SpeedShowConfig config = (SpeedShowConfig) state;
            // For a slow type, currentColor is left unchanged here and the flashing animator
            // cycles between the unknown and over-speed colors instead.
            if (!Intrinsics.areEqual(config.showSpeedType, SpeedTypeSlow.INSTANCE)) {
                this.currentColor = Intrinsics.areEqual(config.showSpeedType, SpeedTypeFast.INSTANCE) ? this.overSpeedColor : this.speedColor;
            }
            setIsShowRedFlashing(Intrinsics.areEqual(config.showSpeedType, SpeedTypeSlow.INSTANCE));
            textPaint = largeTextPaint;
            iconScale = numberScale;
            str = String.valueOf(config.level);
        } else {
            setIsShowRedFlashing(false);
            // "GPS" uses the small paint and the larger 96 px fit box at 189 px. Every non-limit
            // state other than GpsLoading shows "0" in the unknown color.
            if (Intrinsics.areEqual(state, GpsLoading.INSTANCE)) {
                currentColor = speedColor;
                textPaint = smallTextPaint;
                iconScale = smallTextScale;
                str = "GPS";
            } else {
                currentColor = unknownSpeedColor;
                textPaint = largeTextPaint;
                iconScale = numberScale;
                str = "0";
            }
        }
        speedText = str;
    }

    /**
     * Only a redraw is requested; backgroundRect keeps whatever bounds onLayout last gave it.
     */
    public final void setDrawingBackground(boolean z) {
        if (z != isDrawingBackground) {
            isDrawingBackground = z;
            invalidate();
        }
    }

    /**
     * Requests a new layout because the microphone changes the measured width and every x position
     * after it.
     */
    public final void setDrawingMicro(boolean isMicro) {
        if (isMicro != this.isMicro) {
            this.isMicro = isMicro;
            requestLayout();
        }
    }

    public final void setDrawingSelected(boolean selected) {
        if (selected != isSelected) {
            isSelected = selected;
            invalidate();
        }
    }

    /**
     * Only None, Side and Badge change the flags; any other value is stored but leaves them as
     * they were. Layout is requested because the badge and side button both change the measured
     * width.
     */
    public final void setFeedbackIconType(StateMarker value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (!Intrinsics.areEqual(value, feedbackIconType)) {
            feedbackIconType = value;
            if (Intrinsics.areEqual(value, None.INSTANCE)) {
                hasSideFeedback = false;
                hasFeedbackIcon = false;
            } else if (Intrinsics.areEqual(value, Side.INSTANCE)) {
                hasSideFeedback = true;
                hasFeedbackIcon = false;
            } else if (Intrinsics.areEqual(value, Badge.INSTANCE)) {
                hasSideFeedback = false;
                hasFeedbackIcon = true;
            }
            requestLayout();
        }
    }

    public final void setMicroForegroundColor(int i) {
        if (microForegroundColor != i) {
            microForegroundColor = i;
            invalidate();
        }
    }

    public final void setMicroScale(float f) {
        if (microScale != f) {
            microScale = f;
            invalidate();
        }
    }

    public final void setSideFeedbackScale(float f) {
        if (sideFeedbackScale != f) {
            sideFeedbackScale = f;
            invalidate();
        }
    }

    /**
     * While a transition is running only the newest state is kept, and it is applied when the
     * transition ends.
     */
    public final void setState(SpeedTypeMarker newState) {
        Intrinsics.checkNotNullParameter(newState, "state");
        if (isAnimatingState) {
            pendingState = newState;
        } else {
            applyState(newState);
        }
    }

    public final void setTouchEventListener(TouchListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        touchListener = listener;
    }

    /**
     * Per-frame update for the init-to-GPS transition. The red overlay's alpha and the text alpha
     * follow the raw fraction, and the ring alpha follows the FastOutSlowIn curve, all clamped to
     * 0–1.
     */
    public static final void applyAnimationFraction(SpeedLimitView this$0, ValueAnimator it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        float animatedFraction = it.getAnimatedFraction();
        AnimatedVectorDrawableCompat redLoadingDrawable = this$0.getRedLoadingDrawable();
        if (redLoadingDrawable != null) {
            redLoadingDrawable.setAlpha((int) (GeoDistance.clamp(animatedFraction, 0.0f, 1.0f) * 255));
        }
        this$0.contentScale = MathUtil.lerp(1.0f, this$0.loadingScale, this$0.overshootInterpolator.getInterpolation(animatedFraction), this$0.loadingScale);
        this$0.ringScale = 1.0f + (this$0.overshootInterpolator.getInterpolation(animatedFraction) * 0.0f);
        this$0.ringAlpha = GeoDistance.clamp(this$0.springInterpolator.getInterpolation(animatedFraction), 0.0f, 1.0f);
        this$0.textAlpha = GeoDistance.clamp(animatedFraction, 0.0f, 1.0f);
        this$0.invalidate();
    }

    private final VectorDrawableCompat getDownloadDrawable() {
        return (VectorDrawableCompat) downloadLazy.getValue();
    }

    private final VectorDrawableCompat getIcFeedbackDrawable() {
        return (VectorDrawableCompat) icFeedbackLazy.getValue();
    }

    private final VectorDrawableCompat getLocationMissingDrawable() {
        return (VectorDrawableCompat) locationMissingLazy.getValue();
    }

    private final VectorDrawableCompat getNoDataDrawable() {
        return (VectorDrawableCompat) noDataLazy.getValue();
    }

    private final VectorDrawableCompat getNoGPSDrawable() {
        return (VectorDrawableCompat) noGpsLazy.getValue();
    }

    private final VectorDrawableCompat getNoNetworkDrawable() {
        return (VectorDrawableCompat) noNetworkLazy.getValue();
    }

    private final AnimatedVectorDrawableCompat getPressedAnimatedMicDrawable() {
        return (AnimatedVectorDrawableCompat) pressedMicLazy.getValue();
    }

    /**
     * The first call runs LoadingDrawableLoader; later calls return the same drawable. onDraw,
     * setIsShowRedLoading and applyAnimationFraction all go through here.
     */
    private final AnimatedVectorDrawableCompat getRedLoadingDrawable() {
        return (AnimatedVectorDrawableCompat) redLoadingLazy.getValue();
    }

    /**
     * Created by FillPaintProvider on first use; its blur mask is set separately in onSizeChanged.
     */
    private final Paint getShadowPaint() {
        return (Paint) shadowPaintLazy.getValue();
    }

    /**
     * Moves the background pill's right edge. updateBoundAnimation sets its target, and onDraw
     * reads its current value on each frame.
     */
    private final Spring getSpringBackgroundBoundRight() {
        return (Spring) springBackgroundBoundRightLazy.getValue();
    }

    private final Spring getSpringSideFeedbackPressed() {
        return (Spring) springSideFeedbackPressedLazy.getValue();
    }

    private final Spring getSpringSpeedLimitFraction() {
        return (Spring) springSpeedLimitFractionLazy.getValue();
    }

    private final VectorDrawableCompat getTickDrawable() {
        return (VectorDrawableCompat) tickLazy.getValue();
    }

    /**
     * Public way to stop the color cycling without changing the state.
     */
    public final void stopRedFlashing() {
        setIsShowRedFlashing(false);
    }

    public final StateMarker getFeedbackIconType() {
        return feedbackIconType;
    }

    public final int getMicroForegroundColor() {
        return microForegroundColor;
    }

    public final float getMicroScale() {
        return microScale;
    }

    public final float getSideFeedbackScale() {
        return sideFeedbackScale;
    }

    /**
     * Only stores the flag; nothing is redrawn.
     */
    public final void setHandlePressed(boolean isHandlePressed) {
        isPressed = isHandlePressed;
    }

    /**
     * Public entry to the private setter for code outside the class; each change re-evaluates
     * needsLayout.
     */
    public static final void applyBackgroundTransitioning(SpeedLimitView view, boolean flag) {
        view.setBackgroundTransitioning(flag);
    }

    public static final void applySpeedLimitTransitioning(SpeedLimitView view, boolean flag) {
        view.setShowSpeedLimitTransitioning(flag);
    }

    /**
     * Turns off the red loading overlay and stops its animation without touching any other flag.
     */
    public static final void hideRedLoading(SpeedLimitView view) {
        view.setIsShowRedLoading(false);
    }

    /**
     * Besides onTouch, which onTouchEvent calls for every event, it declares press, release and
     * cancel callbacks.
     */
    public interface TouchListener extends View.OnTouchListener {
        void onPress();
        void onRelease();
        void onCancel();
    }
}
