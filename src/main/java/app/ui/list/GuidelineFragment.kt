/*
 * Fragment that shows the guideline list and routes chip taps by action. Its ListViewModel is
 * scoped to the activity and supplies `itemsLiveData`, whose changes are handed to ResultObserver.
 * On a fresh start, guides are fetched only if no successful result is already held. Taps open the
 * contact-sync dialog, request focus through GuidelineUtils, or publish the phrase to
 * `selectedLiveData`.
 */
package app.ui.list

import ai.zalo.kiki.auto.utils.TouchAreaExpander
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.binding.ImageRecyclerBinding
import app.ui.settings.BindingFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class GuidelineFragment : BindingFragment<ImageRecyclerBinding>() {
    companion object{
        const val defaultValue = 0
    }

    /**
     * The model is scoped to the activity, so its data survives this fragment being recreated and
     * is shared with others in that activity.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get<ListViewModel>(ListViewModel::class.java) }
    val adapter by lazy { GuidelineAdapter() }
    private val keyValueDBService: KeyValueDBService by inject()

    override fun getLayoutRes(): Int = R.layout.fragment_guidelines

    override fun onResume() {
        super.onResume()
        // The status bar colour is reapplied on every resume, since other screens of the activity
        // may change it.
        requireActivity().window.statusBarColor = resources.getColor(R.color.colorStatusBarGuideline)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindViews(savedInstanceState: Bundle?) {
        binding.recyclerView.setOnTouchListener(ParentClickTouchListener(this@GuidelineFragment))
        viewModel.itemsLiveData.observe(this, ResultObserver(this))
        binding.image.setOnClickListener(GuidelineClickListener(this))
    }

    override fun setupListeners(savedInstanceState: Bundle?) {
        binding.recyclerView.adapter = adapter
        // Restored fragments and already loaded results skip the fetch, which avoids a second
        // request and a flash of the loading state.
        if (savedInstanceState == null) {
            viewModel.let { model ->
                if (model.itemsLiveData.value !is KSuccessResult<*>) {
                    model.itemsLiveData.value = KResult.Loading()
                    model.launch { model.getGuides() }
                }
            }
        }
        adapter.onItemClick = { guide, _ ->
            // Actions are told apart by their position in DeepLinks
            when (guide.action - 1) {
                1 -> {
                    ConnectAndSyncContactDialog().apply {
                        dismissListener = {  }
                    }.show(parentFragmentManager,"")
                }

                in 2..9 -> {
                    val activity = requireActivity() as AppCompatActivity
                    GuidelineUtils.requestFocus(activity, keyValueDBService, guide.guide)
                }

                else -> {
                    viewModel.selectedLiveData.value = guide.guide
                }
            }
        }
        binding.image.run {
            val parent = parent as View
            // Posting defers the expander until after the current UI work, when the view sizes are
            // known.
            parent.post(TouchAreaExpander(this, parent, 20))
        }
    }
}
