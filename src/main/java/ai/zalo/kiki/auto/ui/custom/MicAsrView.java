/*
 * Draws an animated microphone widget. The picture depends on a stage number and moves forward on
 * each frame, timed from startTime. setState maps a requested state to a stage, often through a
 * timed transition stage first: 12 goes from the circle to live bars, 8 from bars to dots, and 9
 * or 10 from dots to the circle. onDraw moves itself to the next stage when a transition's time is
 * up. setDb supplies a loudness level, and updateLevels turns it into random bar heights once per
 * 200 ms cycle. All helpers share three Paint objects and one static point buffer, so each sets
 * the paint properties it needs before drawing.
 */
package ai.zalo.kiki.auto.ui.custom;

import util.MathUtil;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Random;

public class MicAsrView extends View {
    /**
     * One eased curve shared by every stage; it maps 0..1 onto a cosine shape, so 0.25 becomes
     * about 0.146, 0.5 stays 0.5 and 1 stays 1.
     */
    public final AccelerateDecelerateInterpolator interpolator;
    /**
     * Horizontal gap between neighbouring bars in design units; bar 12 sits at the centre, so bars
     * 0 and 24 sit 120 units to either side.
     */
    public final float barSpacing;
    /**
     * With red and green, holds the channels of the first ring colour, taken in the constructor
     * and reused by drawMicIcon with a variable alpha.
     */
    public int blue;
    /**
     * Set on strokePaint only while a soft copy of the bars or dots is drawn, then removed again.
     */
    public BlurMaskFilter blurFilter;
    /**
     * Shared by most helpers, which change its colour, width, shader, mask filter and even style,
     * so each drawing step sets what it needs and clears the shader or mask filter afterwards.
     */
    public Paint strokePaint;
    /**
     * Paint for the sharp bars and dots; it carries barGradient once onDraw has created it.
     */
    public Paint barPaint;
    public Paint fillPaint;
    /**
     * Bar heights at the start of the current 200 ms cycle, paired with levels, which holds the
     * heights the cycle eases towards.
     */
    public float[] prevLevels;
    /**
     * Time of the last setDb value above 1, used to hold a loud level for 500 ms.
     */
    public long lastDbTime;
    public float[] levels;
    /**
     * Heights drawn on the latest bar frame; stage 8 reads them so the collapse starts from the
     * bars as last shown.
     */
    public float[] interpLevels;
    /**
     * Full width of the shadow ellipse in design units.
     */
    public final float maxRadius;
    /**
     * Cycle phase of the previous frame; a drop in phase marks the start of a new 200 ms cycle,
     * and setting it to 1 makes the next frame count as a new cycle.
     */
    public float lastPhase;
    public int red;
    public final Random random;
    public int green;
    /**
     * Horizontal gradient over the middle half of the view width; it and ringGradient are built
     * once on the first draw and kept after that.
     */
    public LinearGradient barGradient;
    public LinearGradient ringGradient;
    /**
     * With previousTarget, the pulse widths for stage 2, each between 28 and 99 units; the drawn
     * width eases from previousTarget to nextTarget over each cycle.
     */
    public float nextTarget;
    public float previousTarget;
    // Start and end points of the 25 bars, four values per bar.
    public static final float[] linePoints = new float[100];
    public final int[] barColors;
    public final int[] ringColors;
    /**
     * Start of the current stage or cycle; every stage measures elapsed time from here, so each
     * stage change resets it.
     */
    public long startTime;
    // Current animation stage; the requested state is kept in "state".
    public int stage;
    /**
     * Last value passed to setState; the bar stages read it to choose where to go once they wind
     * down.
     */
    public int state;
    /**
     * 3 means running normally; 1 and 2 mark the two cycles of a wind-down, in which the bars are
     * flattened and then left; setState sets 1 when state 0 arrives during stage 5.
     */
    public int subState;
    public float lineWidth;
    /**
     * Loudness from setDb, from 0 up to 1 for inputs up to 2, scaling the random bar heights.
     */
    public float level;

    /**
     * Paint(1) turns on anti-aliasing. resetLevels has to run here because the bar stages index
     * the level arrays directly.
     */
    public MicAsrView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.barSpacing = 10.0f;
        this.maxRadius = 280.0f;
        this.random = new Random();
        this.level = 0.0f;
        this.previousTarget = 28.0f;
        this.nextTarget = 28.0f;
        this.ringColors = new int[]{-12521730, -16694536};
        this.barColors = new int[]{-16716804, -16661254, -16761871};
        this.stage = 0;
        this.state = 0;
        this.lineWidth = 0.0f;
        this.startTime = 0L;
        this.red = 0;
        this.green = 0;
        this.blue = 0;
        this.subState = 3;
        this.lastPhase = 1.0f;
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.lastDbTime = 0L;
        this.strokePaint = new Paint(1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setColor(-14395971);
        this.barPaint = new Paint(1);
        this.barPaint.setStyle(Paint.Style.STROKE);
        this.barPaint.setStrokeCap(Paint.Cap.ROUND);
        this.fillPaint = new Paint(1);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.blue = Color.blue(-12521730);
        this.red = Color.red(-12521730);
        this.green = Color.green(-12521730);
        // Blur radius of 15 density-independent pixels, converted to pixels with the screen
        // density.
        this.blurFilter = new BlurMaskFilter(getResources().getDisplayMetrics().density * 15.0f, BlurMaskFilter.Blur.NORMAL);
        resetLevels();
    }

    /**
     * Fills a disc of diameter size, then strokes its edge with ringGradient at 3.5 times
     * glowRadius. For example, unit 10 gives an 800 px disc with a 35 px ring. setColor resets the
     * paint's alpha, so the alpha is applied after the colour.
     */
    public final void drawGlowCircle(Canvas canvas, float centerX, float centerY, float size, float glowRadius, float alpha) {
        this.fillPaint.setShader(null);
        this.fillPaint.setColor(-16769715);
        this.fillPaint.setAlpha((int) (alpha * 255.0f));
        float radius = size / 2.0f;
        canvas.drawCircle(centerX, centerY, radius, this.fillPaint);
        this.strokePaint.setShader(this.ringGradient);
        this.strokePaint.setStrokeWidth((float) (glowRadius * 3.5d));
        canvas.drawCircle(centerX, centerY, radius, this.strokePaint);
        // Removes the shader so later plain-colour strokes are not painted with the gradient.
        this.strokePaint.setShader(null);
    }

    /**
     * Scales diameter and ring width by the eased progress; progress 0.25 draws at about 14.6% of
     * full size.
     */
    public final void drawScaledGlowCircle(Canvas canvas, float centerX, float centerY, float size, float glowRadius, float progress) {
        float interpolation = this.interpolator.getInterpolation(progress);
        drawGlowCircle(canvas, centerX, centerY, size * interpolation, glowRadius * interpolation, 1.0f);
    }

    /**
     * Animates an icon on a 20-unit grid of the given size. progress is in milliseconds and 200 ms
     * map to 15 steps, so 100 ms gives step 7.5. Past step 15 it clamps and sends the view back to
     * stage 0 with a fresh timer.
     */
    public final void drawTransitionIcon(Canvas canvas, float centerX, float centerY, float size, float height, float progress) {
        float step = progress * 15.0f / 200.0f;
        if (step > 15.0f) {
            this.stage = 0;
            this.startTime = System.currentTimeMillis();
            step = 15.0f;
        }
        float unit = size / 20.0f;
        float halfSize = size / 2.0f;
        float left = centerX - halfSize;
        float top = centerY - height / 2.0f;
        // The left dot fades out while step is below 9, with alpha (9 - step) / 9 * 255; step 4.5
        // gives 127.
        if (step < 9.0f) {
            this.fillPaint.setColor(Color.argb((int) ((9.0f - step) / 9.0f * 255.0f), 0, 255, 255));
            canvas.drawCircle(unit * 1.5f + left, unit * 12.0f + top, unit * 2.0f, this.fillPaint);
        }
        float dotRadius = unit * 2.0f;
        this.fillPaint.setColor(-14395971);
        // The centre dot drops along three joined segments: from 12 to 14 units by step 7, to 20
        // by step 9 and to 22 by step 15.
        if (step <= 7.0f) {
            canvas.drawCircle(halfSize + left, unit * 12.0f + top + dotRadius * step / 7.0f, dotRadius, this.fillPaint);
        } else if (step <= 9.0f) {
            canvas.drawCircle(halfSize + left, 14.0f * unit + top + (step - 7.0f) * (unit * 6.0f) / 2.0f, dotRadius, this.fillPaint);
        } else {
            canvas.drawCircle(halfSize + left, 20.0f * unit + top + (step - 9.0f) * dotRadius / 6.0f, dotRadius, this.fillPaint);
        }
        // The arc stroke thins from 4 to 3 units and its top rises 3 units as step goes from 0 to
        // 15.
        float arcWidth = unit * 4.0f;
        float ratio = step / 15.0f;
        float arcTop = top + arcWidth - 3.0f * unit * ratio;
        this.strokePaint.setStrokeWidth(arcWidth - ratio * unit);
        this.strokePaint.setColor(-14395971);
        // Sweep grows from 0 to 45 degrees up to step 6 while the right dot shrinks to nothing,
        // then to 150 degrees by step 10, and to 180 by step 15.
        if (step <= 6.0f) {
            float f16 = step / 6.0f;
            this.fillPaint.setColor(-14395971);
            float f17 = 18.5f * unit + left;
            canvas.drawCircle(f17, 12.0f * unit + top, (1.0f - f16) * dotRadius, this.fillPaint);
            canvas.drawArc(1.5f * unit + left, arcTop, f17, 16.0f * unit + arcTop, 0.0f, f16 * 45.0f, false, this.strokePaint);
        } else if (step <= 10.0f) {
            canvas.drawArc(1.5f * unit + left, arcTop, 18.5f * unit + left, 16.0f * unit + arcTop, 0.0f,
                    (step - 6.0f) / 4.0f * 105.0f + 45.0f, false, this.strokePaint);
        } else {
            canvas.drawArc(1.5f * unit + left, arcTop, 18.5f * unit + left, 16.0f * unit + arcTop, 0.0f,
                    (step - 10.0f) / 5.0f * 30.0f + 150.0f, false, this.strokePaint);
        }
        float f19 = 8.0f * unit;
        this.lineWidth = f19;
        // The vertical line is 8 units wide and 5 units long times a factor that grows to 0.8 by
        // step 10 and to 1 by step 15; at step 4 or below no line is drawn.
        if (step > 4.0f && step <= 10.0f) {
            float f20 = (step - 4.0f) / 6.0f;
            this.strokePaint.setStrokeWidth(f19 * f20 * 0.8f);
            this.strokePaint.setColor(-14395971);
            float lineX = 10.0f * unit + left;
            float lineBottom = unit * 9.0f + top;
            canvas.drawLine(lineX, lineBottom - 5.0f * unit * f20 * 0.8f, lineX, lineBottom, this.strokePaint);
        } else if (step > 10.0f) {
            float f21 = (step - 10.0f) * 0.2f / 5.0f + 0.8f;
            this.strokePaint.setStrokeWidth(f19 * f21);
            this.strokePaint.setColor(-14395971);
            float lineX = 10.0f * unit + left;
            float lineBottom = unit * 9.0f + top;
            canvas.drawLine(lineX, lineBottom - 5.0f * unit * f21, lineX, lineBottom, this.strokePaint);
        }
    }

    public final void drawMicIcon(Canvas canvas, float centerX, float centerY, float width, float height, float alpha) {
        float halfWidth = width / 2.0f;
        float left = centerX - halfWidth;
        float top = centerY - height / 2.0f + getHeight() / 100;
        float baseRadius = width / 10.0f;
        int argb = Color.argb((int) (255.0f * alpha), this.red, this.green, this.blue);
        this.fillPaint.setColor(argb);
        float f = left + halfWidth;
        canvas.drawCircle(f, top + height - baseRadius, baseRadius, this.fillPaint);
        this.lineWidth = 11.0f * width / 20.0f;
        this.strokePaint.setColor(argb);
        this.strokePaint.setStrokeWidth(this.lineWidth);
        // Starting half a stroke width below top keeps the round cap inside the top edge.
        canvas.drawLine(f, this.lineWidth / 2.0f + top, f, 12.0f * width / 20.0f + top, this.strokePaint);
        this.strokePaint.setStrokeWidth(3.0f * width / 24.0f);
        float arcOffset = width / 9.0f;
        canvas.drawArc(left, top + arcOffset, left + width, top + width + arcOffset, 10.0f, 160.0f, false, this.strokePaint);
    }

    /**
     * Fills an ellipse of the given width and height around the centre as a full 360-degree arc;
     * the left edge reaches one pixel further than the right.
     */
    public final void drawShadow(Canvas canvas, float centerX, float centerY, float width, float height) {
        this.fillPaint.setColor(853072088);
        float f = width / 2.0f;
        float halfHeight = height / 2.0f;
        canvas.drawArc(centerX - f - 1.0f, centerY - halfHeight, centerX + f, centerY + halfHeight, 0.0f, 360.0f, true, this.fillPaint);
    }

    /**
     * Plays stage 6 in reverse over 300 ms: min = value / 100 rises from 0 to 3, so f2 = 3 - min
     * counts down. Past 300 ms it clamps and switches to stage 0. While f2 is 2 or more only the
     * dots gather; between 1 and 2 the circle fades in over them; below 1 the circle grows to full
     * size, reaching scale 1 at f2 = 0.
     */
    public final void drawPulseTransition(Canvas canvas, float centerX, float centerY, float value, float offsetY) {
        float min = value * 3.0f / 300.0f;
        if (min > 3.0f) {
            this.stage = 0;
            this.startTime = System.currentTimeMillis();
            min = 3.0f;
        }
        float f2 = 3.0f - min;
        AccelerateDecelerateInterpolator interpolator = this.interpolator;
        if (f2 < 1.0f) {
            float scale = interpolator.getInterpolation(1.0f - f2 / 2.0f) * offsetY;
            drawGlowCircle(canvas, centerX, centerY, scale * 80.0f, scale, 1.0f);
            drawMicIcon(canvas, centerX, centerY, 30.0f * scale, 48.0f * scale, 1.0f);
        } else if (f2 < 2.0f) {
            float f = interpolator.getInterpolation((f2 - 1.0f) / 2.0f);
            drawWaveBars(canvas, centerX, centerY, offsetY, f);
            float interpolation = interpolator.getInterpolation(1.0f - f2 / 2.0f) * offsetY;
            float alpha = 1.0f - f;
            drawGlowCircle(canvas, centerX, centerY, interpolation * 80.0f, interpolation, alpha);
            drawMicIcon(canvas, centerX, centerY, 30.0f * interpolation, 48.0f * interpolation, alpha);
        } else {
            // The spread is eased twice; at f2 = 3 it is exactly 1, the same dot spacing the bar
            // stages use.
            drawWaveBars(canvas, centerX, centerY, offsetY, interpolator.getInterpolation(interpolator.getInterpolation((f2 - 1.0f) / 2.0f)));
        }
    }

    /**
     * Moves the current targets into prevLevels and draws new random targets, loud ones scaled by
     * level or small idle ones.
     */
    public final void updateLevels(boolean useLevel) {
        int i = 0;
        // Each bar gets a weight, and its cap is (weight * 3 + 4) * level, but at least 4.
        // nextInt(round(cap)) then gives 0 to cap - 1. At level 1, bar 6 (weight 6) gets 0..21 and
        // bar 0 gets 0..3.
        if (useLevel) {
            for (; i < 25; i++) {
                // Bars nearer the middle may grow taller.
                int i2 = 6;
                // Weights by bar: rising 0 to 6 over bars 0 to 6, falling to 2 at bar 10, then 3,
                // 4, 3 at bars 11 to 13, 2 at bar 14, rising to 6 at bar 18 and falling to 0 at
                // bar 24.
                if (i < 6) {
                    i2 = i;
                } else if (i != 6 && i != 18) {
                    if (i == 12) {
                        i2 = 4;
                    } else if (i == 11 || i == 13) {
                        i2 = 3;
                    } else {
                        i2 = i < 13 ? 12 - i : i < 18 ? i - 12 : 24 - i;
                    }
                }
                this.prevLevels[i] = this.levels[i];
                float f = (i2 * 3 + 4) * this.level;
                // The floor of 4 keeps nextInt's bound positive even when level is 0 or negative.
                if (f < 4.0f) {
                    f = 4.0f;
                }
                this.levels[i] = (float) this.random.nextInt(Math.round(f));
            }
        } else {
            // Idle heights ignore level: bars 4 to 8 get 0..3, bars 2, 3, 9 and 10 get 0..2, and
            // every other bar gets 0..1.
            for (; i < 25; i++) {
                float[] fArr3 = this.prevLevels;
                float[] fArr4 = this.levels;
                fArr3[i] = fArr4[i];
                if (i >= 2 && i <= 10) {
                    if (i > 3 && i < 9) {
                        fArr4[i] = (float) this.random.nextInt(4);
                    } else {
                        fArr4[i] = (float) this.random.nextInt(3);
                    }
                } else {
                    fArr4[i] = (float) this.random.nextInt(2);
                }
            }
        }
    }

    /**
     * Replaces all three arrays with new ones, setting start and target heights to 1 and drawn
     * heights to 0.
     */
    public final void resetLevels() {
        this.prevLevels = new float[25];
        this.levels = new float[25];
        this.interpLevels = new float[25];
        for (int i = 0; i < 25; i++) {
            this.prevLevels[i] = 1.0f;
            this.levels[i] = 1.0f;
            this.interpLevels[i] = 0.0f;
        }
    }

    /**
     * Draws each bar as a line only 0.01 px long, so the round cap makes a dot about 4 * scale
     * across. The gap is 10 * scale * progress, so at progress 1 the dots sit where the bars of
     * stages 1 and 5 stand. Gradient dots are drawn first, then a blurred copy.
     */
    public final void drawWaveBars(Canvas canvas, float centerX, float centerY, float scale, float progress) {
        float spread = scale * progress;
        float strokeWidth = scale * 4.0f;
        this.barPaint.setStrokeWidth(strokeWidth);
        this.barPaint.setAlpha((int) (255.0f * progress));
        this.strokePaint.setStrokeWidth(strokeWidth);
        this.strokePaint.setAlpha((int) (progress * 200.0f));
        this.strokePaint.setColor(-12521730);
        this.strokePaint.setMaskFilter(this.blurFilter);
        // Fills all 100 entries of the shared buffer, since drawLines reads the whole array.
        for (int i = 0; i < 25; i++) {
            float x = centerX - (12 - i) * this.barSpacing * spread;
            int i2 = i * 4;
            linePoints[i2] = x;
            linePoints[i2 + 1] = centerY;
            linePoints[i2 + 2] = x;
            linePoints[i2 + 3] = centerY - 0.01f;
        }
        canvas.drawLines(linePoints, this.barPaint);
        canvas.drawLines(linePoints, this.strokePaint);
        this.strokePaint.setMaskFilter(null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // One design unit is the measured height divided by 102, and every size is a multiple of
        // it; a 204 px tall view gives unit 2 and a 160 px circle.
        float measuredHeight = getMeasuredHeight() / 102.0f;
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        if (this.barGradient == null) {
            this.barGradient = new LinearGradient((float) (getWidth() / 4), 0.0f, (float) (getWidth() * 3 / 4), 0.0f, this.barColors, null, Shader.TileMode.CLAMP);
            this.barPaint.setShader(this.barGradient);
        }
        // Spans the 80-unit circle vertically so the ring shades from its top to its bottom.
        if (this.ringGradient == null) {
            float measuredHeight5 = measuredHeight * 80.0f / 2.0f;
            this.ringGradient = new LinearGradient(0.0f, getMeasuredHeight() / 2 - measuredHeight5, 0.0f, getMeasuredHeight() / 2 + measuredHeight5, this.ringColors, null, Shader.TileMode.CLAMP);
        }
        AccelerateDecelerateInterpolator interpolator = this.interpolator;
        switch (this.stage) {
            // Static circle and mic. This is the only stage that returns before postInvalidate, so
            // it is not redrawn until invalidated again.
            case 0:
                drawGlowCircle(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), measuredHeight * 80.0f, measuredHeight, 1.0f);
                drawMicIcon(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), measuredHeight * 30.0f, measuredHeight * 48.0f, 1.0f);
                return;
            // Stage 1 shows live bars whose heights follow level.
            case 1: {
                float centerX = (float) (getMeasuredWidth() / 2);
                float barAreaHeight = measuredHeight * 102.0f;
                float unit = measuredHeight * 100.0f / 100.0f;
                // Phase is the fraction of the current 200 ms cycle; 450 ms gives 2.25 cycles and
                // phase 0.25.
                float cycles = currentTimeMillis / 200.0f;
                float phase = cycles - (int) cycles;
                // On a new cycle, subState 1 flattens the targets, and subState 2 restarts the
                // timer and leaves the switch without drawing (to stage 11 if state is 0).
                // Otherwise fresh loud targets are drawn.
                if (this.lastPhase > phase) {
                    int sub = this.subState;
                    if (sub == 1) {
                        for (int i3 = 0; i3 < 25; i3++) {
                            this.prevLevels[i3] = this.levels[i3];
                            this.levels[i3] = 0.0f;
                        }
                        this.subState = 2;
                    } else {
                        if (sub == 2) {
                            this.startTime = System.currentTimeMillis();
                            this.subState = 3;
                            if (this.state == 0) {
                                this.stage = 11;
                            }
                            break;
                        }
                        updateLevels(true);
                    }
                }
                this.lastPhase = phase;
                // The value MathUtil.lerp returns from the target, start height and eased phase is
                // kept in interpLevels and scaled by unit.
                float interpolation = interpolator.getInterpolation(phase);
                float strokeWidth = unit * 4.0f;
                float centerY = barAreaHeight / 2.0f;
                this.strokePaint.setColor(-12521730);
                this.strokePaint.setAlpha(200);
                this.strokePaint.setStrokeWidth(1.4f * strokeWidth);
                this.strokePaint.setMaskFilter(this.blurFilter);
                // Bar i stands (12 - i) * 10 units left of the centre, reaching the same distance
                // above and below centreY. The 0.01 offset gives even a zero-height bar two
                // distinct endpoints.
                for (int i2 = 0; i2 < 25; i2++) {
                    float prev = this.prevLevels[i2];
                    float barHeight = (this.interpLevels[i2] = MathUtil.lerp(this.levels[i2], prev, interpolation, prev)) * unit;
                    float x = centerX - (12 - i2) * this.barSpacing * unit;
                    int i3 = i2 * 4;
                    linePoints[i3] = x;
                    linePoints[i3 + 1] = centerY + barHeight;
                    linePoints[i3 + 2] = x;
                    linePoints[i3 + 3] = centerY - barHeight - 0.01f;
                }
                // Wider blurred copy first, sharp gradient bars on top.
                canvas.drawLines(linePoints, this.strokePaint);
                this.strokePaint.setMaskFilter(null);
                this.barPaint.setAlpha(255);
                this.barPaint.setStrokeWidth(strokeWidth);
                canvas.drawLines(linePoints, this.barPaint);
                break;
            }
            case 2: {
                float measuredWidth = (float) (getMeasuredWidth() / 2);
                float measuredHeight3 = (float) (getMeasuredHeight() / 2);
                float f7 = measuredHeight * 4.0f;
                // Background ellipse 280 units wide and 4 tall.
                drawShadow(canvas, measuredWidth, measuredHeight3, this.maxRadius * measuredHeight, f7);
                float cycles = currentTimeMillis / 200.0f;
                float phase = cycles - (int) cycles;
                // Each new cycle starts from the last target and picks a new one between 28 and
                // 99.
                if (this.lastPhase > phase) {
                    this.previousTarget = this.nextTarget;
                    this.nextTarget = (float) (this.random.nextInt(72) + 28);
                }
                this.lastPhase = phase;
                float previous = this.previousTarget;
                // Eased width, doubled. With targets 28 and 64 at eased phase 0.5, the value is
                // 46, giving a 92-unit ellipse.
                float f = ((this.nextTarget - this.previousTarget) * interpolator.getInterpolation(phase) + previous) * measuredHeight * 2.0f;
                float measuredWidth2 = (float) (getMeasuredWidth() / 2);
                float f2 = (float) (getMeasuredHeight() / 2);
                this.fillPaint.setColor(-2143228162);
                float halfWidth = f / 2.0f;
                float halfHeight = f7 / 2.0f;
                canvas.drawArc(measuredWidth2 - halfWidth - 1.0f, f2 - halfHeight, measuredWidth2 + halfWidth, f2 + halfHeight, 0.0f, 360.0f, true, this.fillPaint);
                drawGlowCircle(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), 80.0f * measuredHeight, measuredHeight, 1.0f);
                drawMicIcon(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), measuredHeight * 30.0f, measuredHeight * 48.0f, 1.0f);
                break;
            }
            // Stage 3 shows four bouncing dots.
            case 3: {
                float centerX = (float) (getMeasuredWidth() / 2);
                float centerY = (float) (getMeasuredHeight() / 2);
                float width = measuredHeight * 20.0f;
                float elapsed = currentTimeMillis;
                float left = centerX - width / 2.0f;
                float top = centerY - measuredHeight * 24.0f / 2.0f;
                // unit equals the design unit here, so the dots sit at -1.5, 7.5, 16.5 and 25.5
                // units from left, which is 10 units left of centre.
                float unit = width / 20.0f;
                this.strokePaint.setStyle(Paint.Style.FILL);
                this.strokePaint.setColor(-12521730);
                for (int i2 = 0; i2 < 4; i2++) {
                    float index = i2;
                    // abs runs between 0.55 and 1, following |sin| with a period of about 1005 ms,
                    // and each dot is 160 ms behind its right neighbour; it sets the dot's alpha
                    // and radius (4 * abs units) and lifts the dot as it grows.
                    float abs = (float) (1.0d - Math.abs(Math.sin(((3 - i2) * 160 + elapsed) / 320.0f)) * 0.45d);
                    float radius = abs * 4.0f;
                    this.strokePaint.setAlpha((int) (255.0f * abs));
                    float x = (index * 9.0f - 1.5f) * unit + left;
                    // Dots 1 to 3 stay small and fixed until elapsed reaches 320, 640 and 960 ms.
                    // For dot 0 the float division by zero gives infinity or NaN, neither of which
                    // is below 1, so it moves from the start.
                    if (elapsed / 320.0f / index < 1.0f) {
                        this.strokePaint.setAlpha(140);
                        double d = unit;
                        canvas.drawCircle(x, (float) (13.5d * d + top), (float) (d * 2.2d), this.strokePaint);
                    } else {
                        canvas.drawCircle(x, (15.0f - abs * 3.0f) * unit + top, radius * unit, this.strokePaint);
                    }
                }
                // Restores the stroke style that the other helpers draw with.
                this.strokePaint.setStyle(Paint.Style.STROKE);
                break;
            }
            // Stage 5 shows small idle bars and can wind down to stage 7 or switch to live bars.
            case 5: {
                float centerX = (float) (getMeasuredWidth() / 2);
                float barAreaHeight = measuredHeight * 102.0f;
                float unit = measuredHeight * 100.0f / 100.0f;
                float cycles = currentTimeMillis / 200.0f;
                float phase = cycles - (int) cycles;
                if (this.lastPhase > phase) {
                    int sub = this.subState;
                    if (sub == 1) {
                        for (int i3 = 0; i3 < 25; i3++) {
                            this.prevLevels[i3] = this.levels[i3];
                            this.levels[i3] = 0.0f;
                        }
                        this.subState = 2;
                    } else {
                        // At the end of a wind-down, state 0 leads to stage 7 and state 1 to stage
                        // 1 with fresh loud targets. Any other state stays in stage 5 with
                        // subState 3.
                        if (sub == 2) {
                            this.startTime = System.currentTimeMillis();
                            this.subState = 3;
                            int currentState = this.state;
                            if (currentState == 0) {
                                this.stage = 7;
                                break;
                            }
                            if (currentState == 1) {
                                this.stage = 1;
                                updateLevels(true);
                            }
                            break;
                        }
                        updateLevels(false);
                    }
                }
                this.lastPhase = phase;
                float interpolation = interpolator.getInterpolation(phase);
                float strokeWidth = unit * 4.0f;
                float centerY = barAreaHeight / 2.0f;
                this.barPaint.setAlpha(255);
                this.barPaint.setStrokeWidth(strokeWidth);
                this.strokePaint.setAlpha(200);
                this.strokePaint.setColor(-12521730);
                this.strokePaint.setStrokeWidth(strokeWidth);
                this.strokePaint.setMaskFilter(this.blurFilter);
                for (int i3 = 0; i3 < 25; i3++) {
                    float prev = this.prevLevels[i3];
                    float barHeight = (this.interpLevels[i3] = MathUtil.lerp(this.levels[i3], prev, interpolation, prev)) * unit;
                    float x = centerX - (12 - i3) * this.barSpacing * unit;
                    int i = i3 * 4;
                    linePoints[i] = x;
                    linePoints[i + 1] = centerY + barHeight;
                    linePoints[i + 2] = x;
                    linePoints[i + 3] = centerY - barHeight - 0.01f;
                }
                // Sharp bars first and the blurred copy on top, the reverse of stage 1, with the
                // copy at the same width.
                canvas.drawLines(linePoints, this.barPaint);
                canvas.drawLines(linePoints, this.strokePaint);
                this.strokePaint.setMaskFilter(null);
                break;
            }
            // Moves from the idle circle to idle dots in 300 ms: step = elapsed / 100, and past 3
            // it clamps and switches to stage 5. At 150 ms, step 1.5 gives a dot spread of about
            // 0.146, circle alpha 0.854 and circle scale 0.146 units.
            case 6: {
                float f = (float) (getMeasuredWidth() / 2);
                float f4 = (float) (getMeasuredHeight() / 2);
                float f6 = 3.0f;
                float step = currentTimeMillis * 3.0f / 300.0f;
                if (step > 3.0f) {
                    this.stage = 5;
                    this.startTime = System.currentTimeMillis();
                } else {
                    f6 = step;
                }
                // Below step 1 the circle shrinks from scale 1 at the start to 0.5.
                if (f6 < 1.0f) {
                    float scale = interpolator.getInterpolation(1.0f - f6 / 2.0f) * measuredHeight;
                    drawGlowCircle(canvas, f, f4, scale * 80.0f, scale, 1.0f);
                    drawMicIcon(canvas, f, f4, scale * 30.0f, scale * 48.0f, 1.0f);
                    break;
                }
                if (f6 < 2.0f) {
                    float f5 = interpolator.getInterpolation((f6 - 1.0f) / 2.0f);
                    drawWaveBars(canvas, f, f4, measuredHeight, f5);
                    float scale = interpolator.getInterpolation(1.0f - f6 / 2.0f) * measuredHeight;
                    float alpha = 1.0f - f5;
                    drawGlowCircle(canvas, f, f4, scale * 80.0f, scale, alpha);
                    drawMicIcon(canvas, f, f4, scale * 30.0f, scale * 48.0f, alpha);
                    break;
                }
                // Spread reaches 1 at step 3, the same spacing stage 5 draws.
                drawWaveBars(canvas, f, f4, measuredHeight, interpolator.getInterpolation((f6 - 1.0f) / 2.0f));
                break;
            }
            // Stages 7 and 11 both play the reverse transition back to stage 0.
            case 7:
                drawPulseTransition(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), (float) currentTimeMillis, measuredHeight);
                break;
            // Collapses live bars into the four dots over 200 ms, then switches to stage 3 with a
            // fresh timer.
            case 8: {
                float centerX = (float) (getMeasuredWidth() / 2);
                float centerY = (float) (getMeasuredHeight() / 2);
                float elapsed = currentTimeMillis;
                if (elapsed > 200.0f) {
                    this.startTime = System.currentTimeMillis();
                    this.stage = 3;
                    elapsed = 200.0f;
                }
                float f4 = interpolator.getInterpolation(elapsed / 200.0f);
                // The height factor 1 - 2 * eased time falls to 0 at 100 ms (eased 0.5) and stays
                // 0 after that.
                float f = !(elapsed > 100.0f) ? 1.0f - 2.0f * f4 : 0.0f;
                float f2 = measuredHeight * 4.0f;
                this.barPaint.setStrokeWidth(f2);
                this.barPaint.setAlpha(255);
                this.strokePaint.setStrokeWidth(f2 * 1.4f);
                this.strokePaint.setAlpha(200);
                this.strokePaint.setColor(-12521730);
                this.strokePaint.setMaskFilter(this.blurFilter);
                float heightScale = f * measuredHeight;
                // Bar 12 stays at the centre, and bars 11 and 13 move from 8 to 8.5 units out.
                // Each outer bar slides from its normal (12 - i) * 10 units to 8.5 units, so the
                // outer bars finish stacked behind bars 11 and 13.
                for (int i2 = 0; i2 < 25; i2++) {
                    float f5 = this.interpLevels[i2] * heightScale;
                    float f3;
                    if (i2 == 12) {
                        f3 = centerX;
                    } else if (i2 == 11 || i2 == 13) {
                        f3 = (0.5f * f4 + 8.0f) * ((i2 - 12) * measuredHeight) + centerX;
                    } else if (i2 < 11) {
                        f3 = centerX - measuredHeight * 8.5f - ((12 - i2) * this.barSpacing - 8.5f) * ((1.0f - f4) * measuredHeight);
                    } else if (i2 > 13) {
                        f3 = measuredHeight * 8.5f + centerX + ((i2 - 12) * this.barSpacing - 8.5f) * ((1.0f - f4) * measuredHeight);
                    } else {
                        f3 = centerX;
                    }
                    int i = i2 * 4;
                    linePoints[i] = f3;
                    linePoints[i + 1] = centerY + f5;
                    linePoints[i + 2] = f3;
                    linePoints[i + 3] = centerY - f5 - 0.01f;
                }
                canvas.drawLines(linePoints, this.strokePaint);
                canvas.drawLines(linePoints, this.barPaint);
                this.strokePaint.setMaskFilter(null);
                break;
            }
            // Stage 9 moves from the dots to the pulsing circle with its shadow.
            case 9: {
                float elapsed = currentTimeMillis;
                if (elapsed <= 200.0f) {
                    // For the first 200 ms, the circle grows to half size (eased 200 / 400 = 0.5)
                    // while the icon is held at its first step.
                    drawScaledGlowCircle(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), measuredHeight * 80.0f, measuredHeight, elapsed / 400.0f);
                    drawTransitionIcon(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2) + 2.0f * measuredHeight, measuredHeight * 30.0f, measuredHeight * 48.0f, 0.01f);
                    break;
                }
                // From 200 to 400 ms the shadow grows linearly to full size and the icon plays
                // through steps 0 to 15.
                if (elapsed < 400.0f) {
                    float f2 = elapsed - 200.0f;
                    float f5 = f2 / 200.0f;
                    drawShadow(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), this.maxRadius * measuredHeight * f5, f5 * 4.0f * measuredHeight);
                    drawScaledGlowCircle(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), measuredHeight * 80.0f, measuredHeight, elapsed / 400.0f);
                    drawTransitionIcon(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2) + 2.0f * measuredHeight, measuredHeight * 30.0f, measuredHeight * 48.0f, f2);
                    break;
                }
                // After 400 ms the final picture is drawn and stage 2 takes over.
                drawShadow(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), this.maxRadius * measuredHeight, measuredHeight * 4.0f);
                drawGlowCircle(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), measuredHeight * 80.0f, measuredHeight, 1.0f);
                drawMicIcon(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), measuredHeight * 30.0f, measuredHeight * 48.0f, 1.0f);
                this.stage = 2;
                break;
            }
            // Same timeline as stage 9 but without the shadow, ending in stage 0.
            case 10: {
                float elapsed = currentTimeMillis;
                if (elapsed <= 200.0f) {
                    drawScaledGlowCircle(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), measuredHeight * 80.0f, measuredHeight, elapsed / 400.0f);
                    drawTransitionIcon(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2) + 2.0f * measuredHeight, measuredHeight * 30.0f, measuredHeight * 48.0f, 0.01f);
                    break;
                }
                if (elapsed < 400.0f) {
                    drawScaledGlowCircle(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), measuredHeight * 80.0f, measuredHeight, elapsed / 400.0f);
                    drawTransitionIcon(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2) + 2.0f * measuredHeight, measuredHeight * 30.0f, measuredHeight * 48.0f, elapsed - 200.0f);
                    break;
                }
                drawGlowCircle(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), measuredHeight * 80.0f, measuredHeight, 1.0f);
                drawMicIcon(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), measuredHeight * 30.0f, measuredHeight * 48.0f, 1.0f);
                this.stage = 0;
                break;
            }
            case 11:
                drawPulseTransition(canvas, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), (float) currentTimeMillis, measuredHeight);
                break;
            // Moves from the circle to live bars, with easing over the whole 300 ms, then switches
            // to stage 1.
            case 12: {
                float f = (float) (getMeasuredWidth() / 2);
                float measuredHeight4 = (float) (getMeasuredHeight() / 2);
                float f6 = 3.0f;
                float progress = currentTimeMillis / 300.0f;
                float step = interpolator.getInterpolation(progress) * 3.0f;
                // The interpolated step never exceeds 3, so the elapsed time decides when to finish.
                if (progress > 1.0f) {
                    this.stage = 1;
                    this.startTime = System.currentTimeMillis();
                } else {
                    f6 = step;
                }
                if (f6 < 1.0f) {
                    float scale = interpolator.getInterpolation(1.0f - f6 / 2.0f) * measuredHeight;
                    drawGlowCircle(canvas, f, measuredHeight4, scale * 80.0f, scale, 1.0f);
                    drawMicIcon(canvas, f, measuredHeight4, scale * 30.0f, scale * 48.0f, 1.0f);
                    break;
                }
                if (f6 < 2.0f) {
                    float f5 = interpolator.getInterpolation((f6 - 1.0f) / 2.0f);
                    drawWaveBars(canvas, f, measuredHeight4, measuredHeight, f5);
                    float scale = interpolator.getInterpolation(1.0f - f6 / 2.0f) * measuredHeight;
                    float alpha = 1.0f - f5;
                    drawGlowCircle(canvas, f, measuredHeight4, scale * 80.0f, scale, alpha);
                    drawMicIcon(canvas, f, measuredHeight4, scale * 30.0f, scale * 48.0f, alpha);
                    break;
                }
                drawWaveBars(canvas, f, measuredHeight4, measuredHeight,
                        interpolator.getInterpolation(interpolator.getInterpolation((f6 - 1.0f) / 2.0f)));
                break;
            }
            // Stage 4 and any other unhandled value draw nothing but still request frames.
            default:
                break;
        }
        // Asks for the next frame so the animation keeps running.
        postInvalidate();
    }

    /**
     * Leaves all touch handling to View.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getAction();
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Clamps the input to 2 and stores half of it as level. Values above 1 apply at once and
     * restart a 500 ms hold. Quieter values apply only after the hold has run out. For example,
     * 1.6 sets level 0.8; a 0.4 arriving 300 ms later is ignored, and one arriving 600 ms later
     * sets 0.2.
     */
    public void setDb(float f) {
        if (f > 2.0f) {
            f = 2.0f;
        }
        if (f > 1.0f) {
            this.lastDbTime = System.currentTimeMillis();
            this.level = f / 2.0f;
        } else if (System.currentTimeMillis() - this.lastDbTime > 500) {
            this.level = f / 2.0f;
        }
    }

    /**
     * Only a new value has any effect. It sets subState back to 3 and chooses the next stage from
     * the current one. It always restarts the timer and requests a redraw.
     */
    public void setState(int i) {
        if (this.state != i) {
            this.subState = 3;
            this.state = i;
            int i2;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        // From live bars, state 3 goes through the collapse in stage 8.
                        if (i == 3) {
                            i2 = this.stage;
                            if (i2 == 1) {
                                this.stage = 8;
                            } else {
                                this.stage = i;
                            }
                        } else if (i != 5) {
                            this.stage = i;
                        } else {
                            // State 5 starts from fresh levels and a forced new cycle, going
                            // through stage 6 when coming from the idle circle.
                            this.lastPhase = 1.0f;
                            resetLevels();
                            i2 = this.stage;
                            if (i2 == 0) {
                                this.stage = 6;
                            } else {
                                this.stage = i;
                            }
                        }
                    } else {
                        // State 2 restarts the pulse at 28 units, going through stage 9 when
                        // coming from the dots.
                        this.lastPhase = 1.0f;
                        i2 = this.stage;
                        if (i2 == 3) {
                            this.stage = 9;
                        } else {
                            this.stage = i;
                        }
                        this.previousTarget = 28.0f;
                        this.nextTarget = 28.0f;
                    }
                } else {
                    // State 1 starts from fresh levels, going through stage 12 when coming from
                    // the idle circle.
                    this.lastPhase = 1.0f;
                    resetLevels();
                    i2 = this.stage;
                    if (i2 == 0) {
                        this.stage = 12;
                    } else {
                        this.stage = i;
                    }
                }
            } else {
                // State 0 leaves stage 5 running with subState 1, so the idle bars flatten and
                // then hand over to stage 7. From the dots it goes to stage 10, and from live bars
                // to stage 11.
                i2 = this.stage;
                if (i2 == 5) {
                    this.subState = 1;
                } else if (i2 == 3) {
                    this.stage = 10;
                } else if (i2 == 1) {
                    this.stage = 11;
                } else {
                    this.stage = i;
                }
            }
            this.startTime = System.currentTimeMillis();
            postInvalidate();
        }
    }

    /**
     * Returns the requested state, which can differ from the stage drawn while a transition runs.
     */
    public int getState() {
        return this.state;
    }
}
