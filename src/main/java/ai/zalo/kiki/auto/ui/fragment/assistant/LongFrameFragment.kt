/*
 * Shows a grouped frame as a full-screen page whose whole view tree is built in code: a header
 * with a close button, a title and a description, then a ViewPager2 with one page per child frame
 * and a tab strip beneath it. pendingFrame must be set before the view is created, because
 * onViewCreated reads it once to fill the header and the FrameAdapter. The bottom inset parsed by
 * the base class in onCreate becomes the bottom margin of the pager and the tabs. While the view
 * is resumed, a view-lifecycle observer tints the activity's status bar and restores the earlier
 * colour on pause.
 */
package ai.zalo.kiki.auto.ui.fragment.assistant

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.utils.getAppResources
import ai.zalo.kiki.auto.utils.getDimenPixelSize
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.directive_handler.data.Frame
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.assistant.BundleRestorer
import app.assistant.LayoutChangeListener
import app.assistant.LongFrameClickListener
import app.assistant.LongFrameTouchListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import androidx.appcompat.content.res.AppCompatResources

/**
 * Passes layout id 0 because onCreateView returns a view built here, so the base class inflates
 * nothing.
 */
class LongFrameFragment: AssistantDisplayFragment(0) {

    /**
     * These view references are null until onCreateView runs, and onViewCreated reads them.
     */
    var titleView: AppCompatTextView? = null
    var descriptionView: AppCompatTextView? = null
    var viewPager: ViewPager2? = null
    var tabLayout: TabLayout? = null
    var frameAdapter: FrameAdapter? = null
    /**
     * Read only in onViewCreated: name fills the title, subName fills the description and children
     * become the pages. A value set after the view exists is not shown.
     */
    var pendingFrame: Frame.GroupFrame? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = FrameLayout(inflater.context)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorStatusBarGuideline))
        // A clickable root takes touches that land on empty areas, so they do not reach views
        // behind this fragment.
        view.isClickable = true
        view.isFocusable = true
        view.layoutParams = FrameLayout.LayoutParams(
            MATCH_PARENT,
            MATCH_PARENT
        )

        val headerFrame = FrameLayout(inflater.context)
        headerFrame.layoutParams = FrameLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        ).apply {
            topMargin = getDimenPixelSize(R.dimen._32dp)
        }
        view.addView(headerFrame)

        val backButton = AppCompatImageView(
            ContextThemeWrapper(view.context, R.style.KikiButton_IconOnly)
        )
        backButton.layoutParams = FrameLayout.LayoutParams(
            backButton.resources.getDimensionPixelSize(R.dimen.common_back_btn_size),
            backButton.resources.getDimensionPixelSize(R.dimen.common_back_btn_size)
        ).apply {
            marginStart = getDimenPixelSize(R.dimen.common_appbar_margin)
            topMargin = getDimenPixelSize(R.dimen.common_padding)
            bottomMargin = getDimenPixelSize(R.dimen.common_padding)
            gravity = Gravity.CENTER_VERTICAL
        }
        backButton.setBackgroundResource(R.drawable.background_8dp)
        backButton.backgroundTintList = ColorStateList.valueOf(0x14B0C2E1)
        backButton.contentDescription = backButton.resources.getText(R.string.btn_close_description)
        // View.foreground exists only from API 23, so older devices get no touch-feedback
        // drawable. A theme attribute that resolves to no drawable stops view creation with
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val buttonContext = backButton.context
            val value = TypedValue()
            buttonContext.theme.resolveAttribute(R.attr.selectableItemBackground, value, true)
            val resourceId = value.resourceId
            backButton.foreground = AppCompatResources.getDrawable(buttonContext, resourceId)
                ?: throw IllegalArgumentException("Cannot load drawable $resourceId")
        }
        backButton.setImageResource(R.drawable.ic_close)
        // Clicks on the close button are handed to LongFrameClickListener along with this
        // fragment.
        backButton.setOnClickListener(LongFrameClickListener(this))
        headerFrame.addView(backButton)

        val titleRoot = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // The title block is centred across the whole header, so the close button at the start
        // edge does not shift it.
        headerFrame.addView(titleRoot, FrameLayout.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        })

        val titleTextView = AppCompatTextView(
            ContextThemeWrapper(
                context,
                R.style.KikiTextView_WindowTitle
            )
        ).apply {
            id = R.id.title
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen._32dp)
            )
        }
        titleRoot.addView(titleTextView, LinearLayout.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = getDimenPixelSize(R.dimen._10dp)
        })
        titleView = titleTextView

        val descriptionTextView = AppCompatTextView(
            ContextThemeWrapper(
                context,
                R.style.KikiTextView_Description
            )
        ).apply {
            id = R.id.description
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen._20dp)
            )
            typeface = ResourcesCompat.getFont(context, R.font.barlowregular)
        }
        titleRoot.addView(descriptionTextView, LinearLayout.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = getDimenPixelSize(R.dimen._6dp)
            bottomMargin = getDimenPixelSize(R.dimen._10dp)
        })
        descriptionView = descriptionTextView

        val contentRoot = ConstraintLayout(inflater.context).apply {
            isFocusable = true
            isClickable = true
        }
        view.addView(contentRoot, FrameLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        ).apply {
            // The 72dp top margin keeps the content below the header, which has its own 32dp top
            // margin.
            topMargin = getDimenPixelSize(R.dimen._72dp)
            gravity = Gravity.CENTER
        })

        val viewPager = ViewPager2(view.context)
        // This id is the anchor for the tab strip's topToBottom constraint below.
        viewPager.id = R.id.container
        contentRoot.addView(viewPager, ConstraintLayout.LayoutParams(
            MATCH_PARENT,
            ConstraintSet.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintSet.PARENT_ID
            startToStart = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
            bottomMargin = edgeInsets[3]
        })
        this.viewPager = viewPager

        // attachToRoot is false so that the layout params built below are the ones used. The cast
        // throws ClassCastException if the layout's root is not a TabLayout.
        val tabLayout = inflater.inflate(
            R.layout.item_circle_tab_layout,
            contentRoot,
            false
        ) as TabLayout
        tabLayout.apply {
            id = R.id.tabLayout
            tabGravity = TabLayout.GRAVITY_CENTER
            tabMode = TabLayout.MODE_SCROLLABLE
        }
        // 80dp is converted with the display density and truncated; for example, density 2.625
        // gives 210 px. With MODE_SCROLLABLE, tabs that do not fit in this width scroll.
        val tabLayoutLayoutParams = ConstraintLayout.LayoutParams(
            (80f * getAppResources().displayMetrics.density).toInt(),
            ConstraintSet.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
            topToBottom = R.id.container
            topMargin = getDimenPixelSize(R.dimen._16dp)
            bottomMargin = edgeInsets[3]
        }
        tabLayout.setOnTouchListener(LongFrameTouchListener())
        contentRoot.addView(tabLayout, tabLayoutLayoutParams)
        this.tabLayout = tabLayout
        view.addOnLayoutChangeListener(LayoutChangeListener(this, view, headerFrame))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made for each view and is stored in frameAdapter only after it has been
        // filled and attached.
        val frameAdapter = FrameAdapter(this)
        val tabLayout = tabLayout
        val viewPager = viewPager

        // With no pendingFrame, the adapter stays empty, the header texts stay blank and the tab
        // strip keeps its current visibility.
        pendingFrame?.let {
            titleView?.text = it.name
            descriptionView?.text = it.subName
            val frames = it.children
            // Clearing before adding replaces any earlier pages instead of appending to them.
            frameAdapter.frames.clear()
            frameAdapter.frames.addAll(frames)
            frameAdapter.notifyDataSetChanged()
            // INVISIBLE rather than GONE keeps the strip's space in the layout, so a single page
            // sits where it would with tabs. For example, three children show three tabs.
            if (frames.size <= 1) {
                tabLayout?.visibility = View.INVISIBLE
            } else {
                tabLayout?.visibility = View.VISIBLE
            }
        }
        // The adapter must be set before TabLayoutMediator.attach, which throws
        // IllegalStateException when the ViewPager2 has no adapter.
        viewPager?.adapter = frameAdapter
        if (tabLayout != null && viewPager != null) {
            // BundleRestorer is the mediator's tab configuration strategy, called for each tab the
            // mediator creates.
            TabLayoutMediator(tabLayout, viewPager, BundleRestorer()).attach()
        }

        this.frameAdapter = frameAdapter

        // Tint the status bar while visible and restore the previous colour on pause
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            var savedStatusBarColor: Int? = null

            override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        val window = activity?.window
                        // The previous colour is saved on the first resume, just before it is
                        // overwritten, and kept across later resumes.
                        savedStatusBarColor = savedStatusBarColor ?: window?.statusBarColor
                        window?.statusBarColor = ContextCompat.getColor(
                            App.instance.applicationContext,
                            R.color.colorStatusBarGuideline
                        )
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        val window = activity?.window
                        val savedStatusBarColor = savedStatusBarColor
                        // The colour is restored only while the activity itself is still resumed,
                        // as when this fragment pauses because it is being replaced or removed. If
                        // the whole activity is pausing, the tint is left in place.
                        if (activity?.lifecycle?.currentState == Lifecycle.State.RESUMED && savedStatusBarColor != null) {
                            window?.statusBarColor = savedStatusBarColor
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // The observer is tied to one view lifecycle, so a recreated view gets a
                        // new observer with an empty saved colour.
                        owner.lifecycle.removeObserver(this)
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Turns each Frame in frames into a page built by FrameFragment.newInstance. Callers fill
     * frames and must then call a notify method, as onViewCreated does.
     */
    class FrameAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {

        val frames = ArrayList<Frame>()

        override fun getItemCount() = frames.size

        /**
         * position ranges over 0 until frames.size, as reported by getItemCount.
         */
        override fun createFragment(position: Int) = FrameFragment.newInstance(frames[position])
    }

    companion object {
        const val DEFAULT_ORIENTATION = 0
    }
}
