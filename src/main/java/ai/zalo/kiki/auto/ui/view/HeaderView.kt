/*
 * Draws a navigation header for a stack of titles and animates it on each push and pop. With only
 * the root on the stack, its text sits in a large title at the start. Once titles are pushed, the
 * top one is centered and the title below it, or Back, sits after a back icon at the start. That
 * start area then becomes the tap target for going back. Push, Pop and Reset all go through
 * handleAction, which refuses new actions while the animating flag is set; the flag is cleared
 * either at once or when a 400 ms animator ends. Transitions move a spare text view between the
 * start, large and middle places while the real views are hidden, and Callback hears each title
 * pushed or popped.
 */
package ai.zalo.kiki.auto.ui.view

import ai.zalo.kiki.auto.utils.getTextRes
import ai.zalo.kiki.auto.utils.runWhenLayoutReady
import ai.zalo.kiki.car.R
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.animation.doOnEnd
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.doOnLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.animation.ArgbEvaluatorCompat

/**
 * All child views are created in init rather than inflated. The style colors and text sizes of the
 * start and large titles are read once there, and they drive every transition.
 */
class HeaderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    // Configuration
    var onClickStartTitle: (() -> Boolean)? = null
    /**
     * Filled by setCallback; the middle title's click listener calls it, and the large title's
     * listener calls the next property.
     */
    var onClickMiddleTitle: (() -> Unit)? = null
    var onClickLargeTitle: (() -> Unit)? = null

    /**
     * Pixel sizes. spacing is both the back icon's width and its start margin; three spacings make
     * the start margin of every start-side title, so titles sit past the icon with one spacing to
     * spare.
     */
    private val spacing = resources.getDimension(R.dimen._16dp).toInt()
    private val iconSize = resources.getDimension(R.dimen._28dp).toInt()
    /**
     * Shown at the start in place of a deeper title, and only when the width test in handleAction
     * or popTitles finds room for it.
     */
    private val backText = getTextRes(R.string.back)

    /**
     * Requests handled by handleAction: Push adds a title with or without animation, Pop removes
     * the top one, and Reset drops back to the root.
     */
    interface Action {
        data class Push(val title: Title, val animated: Boolean) : Action
        object Pop : Action
        object Reset : Action
    }

    /**
     * Only text reaches the views; name is passed through to the callbacks unchanged.
     */
    data class Title(val name: String, val text: String)

    /**
     * Told after a title is added to or removed from the stack, before the matching animation
     * starts.
     */
    var callback: Callback? = null

    /** What the screen does on a tap on the back (start) title, a tap on the title and a long press on it. */
    interface Callback2 {
        fun onBackClicked(title: Title)
        fun onTitleClick(title: Title)
        fun onTitleLongClick(title: Title)
    }

    fun setCallback(callback: Callback2) {
        // A tap on the back title drops the pushed title as the screen goes back a page, so the
        // header and the pages stay in step (the header's start-title click pops it:
        // app/ui/header/HeaderNextClickListener); none while a transition runs or none is pushed.
        onClickStartTitle = {
            if (!animating && titleStack.size > 1) {
                // Reported before the pop, so the callee still receives the title being left.
                callback.onBackClicked(currentTitle)
                handleAction(Action.Pop)
            }
            true
        }
        onClickMiddleTitle = { callback.onTitleClick(currentTitle) }
        onClickLargeTitle = { callback.onTitleClick(currentTitle) }
        // Replaces any earlier long-click listener on the large title; plain taps still go through
        // onClickLargeTitle.
        largeTitle.setOnLongClickListener { callback.onTitleLongClick(currentTitle); true }
    }

    interface Callback {
        fun onPushTitle(title: Title)
        fun onPopTitle(title: Title)
        fun onFinishUpdateTitles(title: Title)
    }

    /**
     * Index 0 is the root shown in the large title. No pop path removes it, so the list always has
     * at least one entry and last() cannot fail.
     */
    private val titleStack = arrayListOf<Title>(Title("", ""))
    /**
     * Read-only view over the same list, so it reflects pushes and pops at once.
     */
    val stack: List<Title> = titleStack
    private val interpolator = FastOutSlowInInterpolator()

    /**
     * backIcon and startTitle form the start side, middleTitle is centered for the top title once
     * something is pushed, and largeTitle shows the root when nothing is.
     */
    private val backIcon: AppCompatImageView
    /**
     * Spare copy laid out exactly where startTitle sits. Transitions draw the moving title on it
     * while the real views are hidden, then hide it again.
     */
    private val previousTitle: AppCompatTextView
    private val startTitle: AppCompatTextView
    /**
     * Second start-side view, used only to cross-fade the start text during a push or pop.
     */
    private val backTitle: AppCompatTextView
    /**
     * Width of the Back text, fixed at construction and used to decide whether Back fits between
     * the start and the centered title.
     */
    private val backTitleWidth: Int
    private val middleTitle: AppCompatTextView
    private val largeTitle: AppCompatTextView

    /**
     * Empty view that catches taps on the start side. It is clickable only while a title is
     * pushed, and largeTitle is clickable only while none is.
     */
    private val titleClickView: View

    /**
     * Text colors and sizes of the start-title style and the large-title style; the size ratio
     * scales a moving title between the two looks.
     */
    private val startTitleColor: Int
    private val endTitleColor: Int
    private val startTitleSize: Float
    private val endTitleSize: Float

    /**
     * Set when handleAction accepts an action and cleared when its transition ends; handleAction
     * refuses new actions while it is true.
     */
    var animating = false
        private set

    /**
     * Reading gives the top of the stack. Writing replaces the top entry with no callback or
     * animation; the text goes to the middle title when something is pushed, otherwise to the
     * large title.
     */
    var currentTitle: Title
        get() = titleStack.last()
        set(value) {
            titleStack[titleStack.lastIndex] = value
            if (titleStack.size > 1) {
                middleTitle.text = value.text
            } else {
                largeTitle.text = value.text
            }
        }

    /**
     * The large title's start margin in pixels. The getter falls back to 0 for non-margin layout
     * params, while the setter expects margin params.
     */
    var largeTitleStartMargin: Int
        get() {
            return with(largeTitle.layoutParams) {
                if (this is MarginLayoutParams) {
                    MarginLayoutParamsCompat.getMarginStart(this)
                } else {
                    0
                }
            }
        }
        set(value) {
            largeTitle.apply {
                layoutParams = (layoutParams as MarginLayoutParams).apply {
                    marginStart = value
                }
            }
        }

    init {
        // Invisible toolbar
        val backButton = Toolbar(context, null)
        // INVISIBLE rather than GONE, so FrameLayout still measures it and its height counts
        // toward the header's own when the header wraps its content.
        backButton.visibility = View.INVISIBLE
        addView(backButton, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        backIcon = AppCompatImageView(context, null).apply {
            setImageResource(R.drawable.ic_header_arrow)
            visibility = View.INVISIBLE
        }

        addView(
            backIcon, LayoutParams(spacing, iconSize).apply {
                setMarginStart(spacing)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        )

        // Previous title
        previousTitle = AppCompatTextView(
            ContextThemeWrapper(context, R.style.KikiTextView_PrimaryItemMedium_Label),
            null
        ).apply {
            visibility = View.INVISIBLE
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        }

        addView(
            previousTitle, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                setMarginStart(spacing + spacing + spacing)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        )

        // For text transition
        backTitle = AppCompatTextView(
            ContextThemeWrapper(context, R.style.KikiTextView_PrimaryItemMedium_Label),
            null
        ).apply {
            visibility = View.INVISIBLE
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        }

        addView(
            backTitle, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                setMarginStart(spacing + spacing + spacing)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        )

        // Measured at once, with the screen size as an upper bound, so backTitleWidth is known
        // before the first layout pass.
        backTitle.text = getTextRes(R.string.back)
        backTitle.measure(
            View.MeasureSpec
                .makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.heightPixels, View.MeasureSpec.AT_MOST))
        backTitleWidth = backTitle.measuredWidth

        // Start title (except large title)
        startTitle = AppCompatTextView(
            ContextThemeWrapper(context, R.style.KikiTextView_PrimaryItemMedium_Label),
            null
        ).apply {
            visibility = View.INVISIBLE
        }

        addView(
            startTitle, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                setMarginStart(spacing + spacing + spacing)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        )

        // Middle title
        middleTitle = AppCompatTextView(
            ContextThemeWrapper(context, R.style.KikiTextView_WindowTitle),
            null
        ).apply {
            visibility = View.INVISIBLE
        }

        addView(
            middleTitle, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )

        // Large title
        largeTitle = AppCompatTextView(
            ContextThemeWrapper(context, R.style.KikiTextView_WindowTitle),
            null
        ).apply {
            // Shows the root at construction; later changes arrive through currentTitle or the pop
            // paths.
            text = currentTitle.text
            setOnClickListener { onClickLargeTitle?.invoke() }
        }

        addView(
            largeTitle, LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                setMarginStart(spacing)
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        )

        // Read after the styles are applied; these are the two ends of every color blend, with
        // endTitleColor belonging to the large title.
        startTitleColor = startTitle.currentTextColor
        endTitleColor = largeTitle.currentTextColor

        startTitleSize = startTitle.textSize
        endTitleSize = largeTitle.textSize

        // Click area for the start title
        titleClickView = View(context)

        // Keep the click area as wide and tall as the start title
        startTitle.addOnLayoutChangeListener { _, _, top, right, bottom, _, _, _, _ ->
            val params = titleClickView.layoutParams
            // right serves as the width because the tap area sits at the header's start, so it
            // also covers the back icon and the margin. The check avoids a new layout request when
            // a layout change keeps the same size.
            if (params.width != right || params.height != bottom - top) {
                params.width = right
                params.height = bottom - top
                titleClickView.layoutParams = params
            }
        }
        // Zero-sized until the first layout of startTitle gives it a size.
        addView(titleClickView, LayoutParams(0, 0).apply { gravity = Gravity.CENTER_VERTICAL })
        // The Boolean returned by the start-title callback is ignored here.
        titleClickView.setOnClickListener { onClickStartTitle?.invoke() }
        middleTitle.setOnClickListener { onClickMiddleTitle?.invoke() }
    }

    /**
     * Factor 0 draws the view with the large title's color, size and place; factor 1 draws it
     * untransformed in startTitle's place, which previousTitle shares. With sizes 20 and 32,
     * endScale is 1.6, so factor 0.5 gives scale 0.5 + 0.8 = 1.3 and half the offset. The top-left
     * pivot keeps scaling anchored to the corner that the translation moves.
     */
    private fun transformToLargeTitle(view: TextView, factor: Float) {
        view.setTextColor(ArgbEvaluatorCompat.getInstance().evaluate(factor, endTitleColor, startTitleColor))
        view.pivotX = 0f
        view.pivotY = 0f
        val endScale = endTitleSize / startTitleSize

        val scaleFactor = factor + endScale * (1 - factor)
        view.scaleX = scaleFactor
        view.scaleY = scaleFactor
        view.translationX = (0f - (largeTitle.left - startTitle.left)) * factor +
                (largeTitle.left - startTitle.left)
        view.translationY = (0f - (largeTitle.top - startTitle.top)) * factor +
                (largeTitle.top - startTitle.top)
    }

    /**
     * Same scale rule as transformToLargeTitle, but with an explicit target and no color change.
     * Factor 1 leaves the title in the start place; factor 0 puts its top-left at endStart, endTop
     * at the large size.
     */
    private fun transformTitle(title: TextView, factor: Float, endStart: Float, endTop: Float) {
        title.pivotX = 0f
        title.pivotY = 0f
        val endScale = endTitleSize / startTitleSize

        val scaleFactor = factor + endScale * (1 - factor)
        title.scaleX = scaleFactor
        title.scaleY = scaleFactor
        title.translationX = (0f - (endStart - startTitle.left)) * factor + (endStart - startTitle.left)
        title.translationY = (0f - (endTop - startTitle.top)) * factor + (endTop - startTitle.top)
    }

    /**
     * Every transition uses a fresh 0-to-1 animator of 400 ms with the shared interpolator, so
     * animators started together also end together.
     */
    private fun createTitleAnimator() = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = this@HeaderView.interpolator
        duration = 400
    }

    /**
     * endIndex 1 steps back one page, and size - 1 goes back to the root. Out of range, such as a
     * Pop with only the root, it clears animating and returns false.
     */
    private fun popTitles(endIndex: Int): Boolean {
        if (endIndex < 1 || (titleStack.size - endIndex) < 1) {
            animating = false
            return false
        }

        // The last pushed title goes away: the large title returns and the start side empties.
        if (endIndex == 1 && titleStack.size == 2) {
            // Removed before the callback, so onPopTitle already sees only the root on the stack.
            val title = titleStack.removeLast()
            callback?.onPopTitle(title)
            // Keeps the leaving title visible while it slides out to the end and the root grows
            // back into the large title.
            middleTitle.text = title.text
            titleClickView.isClickable = false
            titleClickView.isFocusable = false
            largeTitle.isClickable = true
            largeTitle.isFocusable = true

            startTitle.visibility = View.INVISIBLE
            startTitle.text = titleStack.first().text
            largeTitle.visibility = View.VISIBLE
            backIcon.visibility = View.INVISIBLE
            // This animation's end clears animating; the middle fade-out only resets the view.
            HeaderView.animateToBackTitle(this, titleStack.first().text)
            middleTitle.visibility = View.VISIBLE

            // Animate
            val middleToLargeAnimator = createTitleAnimator()
            middleToLargeAnimator.addUpdateListener { animator ->
                fadeSlideTitle(middleTitle, 1 - animator.animatedValue as Float)
            }
            middleToLargeAnimator.doOnEnd {
                middleTitle.visibility = View.INVISIBLE
                middleTitle.alpha = 1f
                middleTitle.translationX = 0f
            }
            middleToLargeAnimator.start()
        } else if (endIndex == 1) {
            // One of several pushed titles is popped: the new top moves from the start to the
            // center while the popped title slides out.
            val title = titleStack.removeLast()
            callback?.onPopTitle(title)
            middleTitle.text = title.text

            // Saved so backTitle can fade the old start text out while startTitle fades the new
            // text in.
            val enterStartText = startTitle.text
            val endValue = titleStack[titleStack.size - 1].text
            startTitle.text = titleStack[titleStack.size - 2].text
            previousTitle.text = endValue
            backIcon.visibility = View.VISIBLE
            val layoutViews = listOf(startTitle, previousTitle)
            // The positions below are right only once both views are laid out with their new text.
            layoutViews.runWhenLayoutReady {
                val header = this@HeaderView
                // Previous title ends centered at the middle title's place
                val endStart = (middleTitle.left + middleTitle.width / 2).toFloat() -
                        (previousTitle.width / 2).toFloat() * endTitleSize / startTitleSize
                // endStart puts the scaled previous title's center on the middle title's center.
                // With middle left 300, middle width 200, a previous title 100 wide and ratio 1.6,
                // that gives 400 − 80 = 320.
                val endTop = middleTitle.top.toFloat()
                val scaledWidth = endTitleSize / startTitleSize * previousTitle.width

                // With only the root below the top, the root's own text goes at the start. Deeper
                // stacks show Back only if it fits between the icon and the centered scaled title,
                // and otherwise show nothing.
                val backValue = if (titleStack.size == 2) {
                    titleStack[0].text
                } else {
                    if (header.width / 2 - scaledWidth / 2 -
                        backTitleWidth > startTitle.left + iconSize
                    ) {
                        backText
                    } else {
                        EMPTY_TEXT
                    }
                }
                middleTitle.visibility = View.VISIBLE

                // reversed plays the push frames backwards: previousTitle grows from the start to
                // endStart, endTop while the popped title slides out, and the middle view then
                // takes the new top text.
                animateTitleChange(
                    header, startTitle, backTitle, previousTitle, middleTitle,
                    backValue,
                    enterStartText,
                    endValue,
                    endValue = title.text,
                    endTitleStart = endStart,
                    endTitleTop = endTop,
                    reversed = true
                )
            }
        } else if ((titleStack.size - endIndex) == 1) {
            // Reset with two or more pushed titles: everything but the root goes at once, and only
            // the last title is animated out.
            val lastTitle = titleStack.last()
            val firstTitle = titleStack.first()
            titleStack.clear()
            titleStack.add(firstTitle)
            // Only the top title is reported; the titles between it and the root are dropped
            // without callbacks.
            callback?.onPopTitle(lastTitle)
            titleClickView.isClickable = false
            titleClickView.isFocusable = false
            largeTitle.isClickable = true
            largeTitle.isFocusable = true
            val start = lastTitle.text
            val end = EMPTY_TEXT
            startTitle.text = end
            previousTitle.text = start
            middleTitle.visibility = View.INVISIBLE
            startTitle.visibility = View.INVISIBLE
            largeTitle.visibility = View.VISIBLE
            largeTitle.text = titleStack.first().text
            backIcon.visibility = View.INVISIBLE

            // Only the middle title is passed, so this just slides the leaving title out. Both
            // this call and animateToBackTitle clear animating when they end.
            animateTitleChange(this, null, null, null, middleTitle, EMPTY_TEXT, EMPTY_TEXT, start, lastTitle.text, 0f, 0f, true)
            animateToBackTitle(this, titleStack.first().text)
        }

        return true
    }

    /**
     * Returns false only while a transition runs; otherwise it returns true, even when popTitles
     * found nothing to pop. Every accepted path must end by clearing animating.
     */
    fun handleAction(action: Action): Boolean {
        if (animating) return false else animating = true
        if (action is Action.Pop) {
            popTitles(1)
        } else if (action is Action.Push) {
            val nextAnimated = action.animated
            val nextTitle = action.title

            // Pushed and reported before any view work, so currentTitle is already the new title
            // during the animation.
            titleStack.add(nextTitle)
            callback?.onPushTitle(nextTitle)
            middleTitle.text = nextTitle.text
            // First pushed title - large title moves to the start
            if (titleStack.size == 2) {
                // First push: the start side becomes the tap area and the large title stops taking
                // taps.
                titleClickView.isClickable = true
                titleClickView.isFocusable = true
                largeTitle.isClickable = false
                largeTitle.isFocusable = false

                // The final state is set first; the animated path saves it, overrides it for the
                // transition and restores it at the end.
                startTitle.visibility = View.VISIBLE
                startTitle.text = titleStack.first().text
                largeTitle.visibility = View.INVISIBLE
                middleTitle.visibility = View.VISIBLE
                backIcon.visibility = View.VISIBLE

                if (nextAnimated) {
                    val large = titleStack.first().text

                    val startVis = startTitle.visibility
                    val largeVis = largeTitle.visibility
                    val backVis = backIcon.visibility
                    startTitle.visibility = View.INVISIBLE
                    largeTitle.visibility = View.INVISIBLE
                    backIcon.visibility = View.VISIBLE
                    previousTitle.text = large
                    previousTitle.visibility = View.VISIBLE

                    val largeToMiddleAnimator = createTitleAnimator()
                    // Factor runs 0 to 1, so the root shrinks from the large title's place into
                    // the start place and takes the start color.
                    largeToMiddleAnimator.addUpdateListener { animator ->
                        transformToLargeTitle(previousTitle, animator.animatedValue as Float)
                    }
                    largeToMiddleAnimator.doOnEnd {
                        startTitle.visibility = startVis
                        largeTitle.visibility = largeVis
                        backIcon.visibility = backVis
                        previousTitle.visibility = View.INVISIBLE
                    }
                    largeToMiddleAnimator.start()

                    // Fade in middle title
                    val visibility = middleTitle.visibility
                    middleTitle.visibility = View.VISIBLE
                    val middleFadeAnimator = createTitleAnimator()
                    middleFadeAnimator.addUpdateListener { animator ->
                        fadeSlideTitle(middleTitle, animator.animatedValue as Float)
                    }
                    // Only this fade clears animating; both animators share the same duration.
                    middleFadeAnimator.doOnEnd {
                        middleTitle.visibility = visibility
                        animating = false
                    }
                    middleFadeAnimator.start()
                } else {
                    // Without animation, the final state set above shows at once.
                    animating = false
                }
            } else {
                middleTitle.width
                // The middle title's place before its text changes; the covered title starts
                // moving from here toward the start.
                val middleX = middleTitle.left.toFloat()
                val middleY = middleTitle.top.toFloat()
                val postStartText = startTitle.text
                middleTitle.text = titleStack[titleStack.size - 1].text
                backIcon.visibility = View.VISIBLE
                middleTitle.visibility = View.VISIBLE
                middleTitle.visibility = View.INVISIBLE

                // Waits for the new text to be laid out so the width test uses the new width.
                // Header 800, middle 200, Back 80, start left 48, icon 28: 400 − 100 − 80 = 220 >
                // 76, so Back is shown.
                middleTitle.doOnLayout {
                    val value = if (width / 2 -
                        middleTitle.width / 2 - backTitleWidth >
                        startTitle.left + iconSize
                    ) {
                        backText
                    } else {
                        EMPTY_TEXT
                    }
                    // The title just covered, which moves from the center to the start.
                    val start = titleStack[titleStack.size - 2].text
                    middleTitle.visibility = View.VISIBLE

                    if (nextAnimated) {
                        animateTitleChange(this, startTitle, backTitle, previousTitle, middleTitle, postStartText, value,
                            start, titleStack[titleStack.size - 1].text, middleX, middleY, false)
                    } else {
                        // Without animation, the start shows Back or nothing rather than the
                        // covered title.
                        startTitle.text = value
                        middleTitle.text = titleStack[titleStack.size - 1].text
                        animating = false
                    }
                }
            }
        } else if (action == Action.Reset) {
            // size - 1 leaves only the root; with only the root present this is 0, and popTitles
            // declines.
            popTitles(titleStack.size - 1)
        }

        return true
    }

    /**
     * Factor 1 shows the view in place. Factor 0 hides it and moves its left edge one spacing past
     * the header's end: header 800, spacing 16, left 300 gives offset 516 at 0 and 258 at 0.5.
     */
    private fun fadeSlideTitle(view: TextView, factor: Float) {
        view.alpha = factor
        view.translationX = (1 - factor) * ((width + spacing) - view.left)
    }

    companion object {
        /**
         * Runs one animator over up to four views; a null view is left alone. Forward, startTitle
         * fades out backStartValue, backTitle fades in backEndValue, previousTitle moves from
         * endTitleStart, endTitleTop to the start place, and the middle title slides in. reversed
         * plays the same frames from end to start. callback runs last and by default clears
         * animating.
         */
        private fun animateTitleChange(
            header: HeaderView,
            startTitle: AppCompatTextView?,
            backTitle: AppCompatTextView?,
            previousTitle: AppCompatTextView?,
            middleTitle: AppCompatTextView?,
            backStartValue: CharSequence,
            backEndValue: CharSequence,
            startValue: String,
            endValue: String,
            endTitleStart: Float,
            endTitleTop: Float,
            reversed: Boolean = false,
            callback: () -> Unit = { header.animating = false },
        ) {
            // Put back at the end so the caller's middle-title visibility survives the transition.
            val middleInitial = middleTitle?.visibility ?: View.VISIBLE
            middleTitle?.visibility = View.VISIBLE
            startTitle?.visibility = View.VISIBLE
            startTitle?.text = backStartValue
            previousTitle?.visibility = View.VISIBLE
            previousTitle?.text = startValue
            middleTitle?.text = endValue
            // previousTitle takes the large color and backTitle the start color; transformTitle
            // only moves and scales, without blending colors.
            previousTitle?.setTextColor(header.endTitleColor)
            backTitle?.visibility = View.VISIBLE
            backTitle?.text = backEndValue
            backTitle?.setTextColor(header.startTitleColor)

            // Animate start to middle
            val endStartTitleAnimator = header.createTitleAnimator()
            endStartTitleAnimator.addUpdateListener { animator ->
                val factor = animator.animatedValue as Float
                val progress = if (reversed) 1 - factor else factor
                startTitle?.alpha = 1 - progress
                backTitle?.alpha = progress
                previousTitle?.let { header.transformTitle(it, progress, endTitleStart, endTitleTop) }
                middleTitle?.let { header.fadeSlideTitle(it, progress) }
            }
            endStartTitleAnimator.doOnEnd {
                // startTitle ends at full alpha showing the text that faded in: backStartValue
                // when reversed, backEndValue when forward.
                startTitle?.text = if (reversed) backStartValue else backEndValue
                startTitle?.alpha = 1f
                backTitle?.visibility = View.INVISIBLE
                backTitle?.alpha = 1f
                previousTitle?.visibility = View.INVISIBLE
                if (reversed) {
                    // The middle view ends on the new top title, since endValue was the text
                    // sliding out.
                    middleTitle?.text = startValue
                }
                middleTitle?.visibility = middleInitial
                middleTitle?.alpha = 1f
                middleTitle?.translationX = 0f
                callback()
            }
            endStartTitleAnimator.start()
        }

        /**
         * Plays transformToLargeTitle from 1 to 0 on previousTitle, carrying the text from the
         * start place into the large title's place while the back icon fades out. The large
         * title's and icon's visibilities are saved first and restored at the end, so callers set
         * the final state before calling.
         */
        private fun animateToBackTitle(
            header: HeaderView,
            endValue: String,
            callback: () -> Unit = { header.animating = false },
        ) {
            // Previous title moves from the start back into the large title
            val middleVis = header.largeTitle.visibility
            val middleAlpha = header.backIcon.visibility
            header.largeTitle.visibility = View.INVISIBLE
            header.previousTitle.visibility = View.VISIBLE
            header.previousTitle.text = endValue
            header.backIcon.visibility = View.VISIBLE

            val middleToBackAnimator = header.createTitleAnimator()
            middleToBackAnimator.addUpdateListener { animator ->
                val progress = 1 - animator.animatedValue as Float
                header.transformToLargeTitle(header.previousTitle, progress)
                header.backIcon.alpha = progress
            }
            middleToBackAnimator.doOnEnd {
                header.largeTitle.visibility = middleVis
                header.backIcon.visibility = middleAlpha
                header.backIcon.alpha = 1f
                header.previousTitle.visibility = View.INVISIBLE
                callback()
            }
            middleToBackAnimator.start()
        }

        /**
         * Start text used when neither a title nor Back is shown.
         */
        private val EMPTY_TEXT = ""
    }
}
