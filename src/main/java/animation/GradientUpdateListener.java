/*
 * Drives a SpeedLimitView's gradient animation frame by frame. From one animated fraction it sets
 * the content scale through the view's overshoot interpolator and the ring alpha through its
 * spring interpolator. It also builds a top-to-bottom gradient across speedRect whose colors shift
 * with the fraction, then redraws the view.
 */
package animation;

import util.MathUtil;

import app.place.GeoDistance;

import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.animation.OvershootInterpolator;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ArgbEvaluator;

public final class GradientUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SpeedLimitView speedLimitView = this.owner;
        Intrinsics.checkNotNullParameter(speedLimitView, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        float animatedFraction = valueAnimator.getAnimatedFraction();
        OvershootInterpolator overshootInterpolator = speedLimitView.overshootInterpolator;
        float interpolation = overshootInterpolator.getInterpolation(animatedFraction);
        float loadingScale = speedLimitView.loadingScale;
        // The overshoot curve, not the raw fraction, is passed to MathUtil.lerp together with the
        // view's loadingScale.
        speedLimitView.contentScale =
                MathUtil.lerp(1.0f, loadingScale, interpolation, loadingScale);
        // The interpolated value is multiplied by 0, so ringScale comes out as 1.0 on every frame.
        speedLimitView.ringScale = overshootInterpolator.getInterpolation(animatedFraction) * 0.0f
                + 1.0f;
        speedLimitView.ringAlpha =

                GeoDistance.clampFloat(
                        speedLimitView.springInterpolator.getInterpolation(animatedFraction), 0.0f, 1.0f);
        // The gradient is only drawn while the animation runs
        LinearGradient linearGradient = null;
        // A fraction of exactly 1.0 marks the final frame and leaves gradientShader null; 0.99,
        // for example, still builds a new shader.
        if ((animatedFraction == 1.0f ? 1 : 0) == 0) {
            Rect rect = speedLimitView.speedRect;
            float startX = (float) rect.centerX();
            float startY = (float) rect.top;
            float endX = (float) rect.centerX();
            float endY = (float) rect.bottom;
            // Both ends of the gradient start from the same color and move toward separate end
            // colors as the fraction rises; at 0.5 each end is halfway between.
            Object evaluate = ArgbEvaluator.getInstance().evaluate(animatedFraction, -16430105, -1743001);
            Intrinsics.checkNotNullExpressionValue(evaluate,
                    "getInstance().evaluate(f\u2026nt(), 0xFFE56767.toInt())");
            int startColor = ((Number) evaluate).intValue();
            Object evaluate2 =
                    ArgbEvaluator.getInstance().evaluate(animatedFraction, -16430105, -3660764);
            Intrinsics.checkNotNullExpressionValue(evaluate2,
                    "getInstance().evaluate(f\u2026nt(), 0xFFC82424.toInt())");
            linearGradient = new LinearGradient(startX, startY, endX, endY, startColor, ((Number) evaluate2).intValue(),
                    Shader.TileMode.CLAMP);
        }
        speedLimitView.gradientShader = linearGradient;
        speedLimitView.invalidate();
    }

    public final SpeedLimitView owner;

    public GradientUpdateListener(SpeedLimitView speedLimitView) {
        this.owner = speedLimitView;
    }
}
