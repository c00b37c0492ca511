/*
 * Builds the viewer from one inflated layout and gives each control to a listener class that
 * receives this activity. The view model's logResult and loading feed the list and the loading
 * state. A listener on ActionLogV2 adds new items for as long as the activity lives: it is set in
 * onCreate and cleared in onDestroy. The adapter, LogListObserver and LogAppendHandler are all
 * handed the same ArrayList, so they work on one shared list behind one adapter.
 */
package ai.zalo.kiki.auto.ui.custom.logv2

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.LogV2UIItem
import ai.zalo.kiki.core.app.logging.actionlogv2.logV2MapTitle
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.debuglog.AutoScrollToggleListener
import app.debuglog.FilterSelectionListener
import app.debuglog.LogAdapter
import app.debuglog.LogAppendHandler
import app.debuglog.LogClearLongClickListener
import app.debuglog.LogContentBinder
import app.debuglog.LogListObserver
import app.debuglog.LogObserver
import app.debuglog.LogResetClickListener
import app.debuglog.LogV2ViewModel
import app.debuglog.PressHoldHintListener
import app.dialog.SmoothLoadingDialog

/**
 * The action-log viewer: the stored v2 logs (newest first, filtered by title) beside the content of
 * the selected one; new logs are added as they are written.
 */
class DebugActionLogV2UIActivity : AppCompatActivity() {
    /** The views of activity_debug_action_log_v2 that the listeners use. */
    class Binding(val root: View) {
        /**
         * findViewById returns null for an id the layout lacks, and the !! makes Binding fail at
         * once when it is built rather than later in a listener.
         */
        @JvmField val v2FilterContainer: RecyclerView = root.findViewById<RecyclerView>(R.id.v2_filter_container)!!
        @JvmField val logContent: TextView = root.findViewById<TextView>(R.id.log_content)!!
        @JvmField val filter: Spinner = root.findViewById<Spinner>(R.id.log_filter)!!
        @JvmField val autoScroll: CheckBox = root.findViewById<CheckBox>(R.id.log_auto_scroll)!!
        @JvmField val reset: Button = root.findViewById<Button>(R.id.log_reset)!!
        @JvmField val clear: Button = root.findViewById<Button>(R.id.log_clear)!!
    }

    /**
     * Assigned at the start of onCreate, before any listener that reads it is attached.
     */
    lateinit var binding: Binding
    val viewModel: LogV2ViewModel by viewModels()

    @JvmField
    var autoScroll = false

    @JvmField
    val loadingDialog: Lazy<SmoothLoadingDialog> = lazy {
        // Created only on first read. The builder's create() result is cast to
        // SmoothLoadingDialog.
        SmoothLoadingDialog.SmoothLoadingDialogBuilder(this).apply { minDisplayMillis = 500 }.create() as SmoothLoadingDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, then set as the whole content view.
        binding = Binding(layoutInflater.inflate(R.layout.activity_debug_action_log_v2, null))
        setContentView(binding.root)
        val logList = ArrayList<LogV2UIItem?>()
        val adapter = LogAdapter(this, logList, LogContentBinder(this))
        binding.v2FilterContainer.layoutManager = LinearLayoutManager(this)
        binding.v2FilterContainer.adapter = adapter
        // The filter choices are "All" with an empty key, then the titles of log types 1 to 40 and
        // 1001 to 1009, at most 49 of them. "Unknown" titles and repeated titles are dropped, and
        // each remaining title is its own key. The spinner shows only the first of each pair;
        // FilterSelectionListener gets the full pairs.
        val options = listOf("All" to "") + ((1..40) + (1001..1009)).map(::logV2MapTitle)
            .filter { it != "Unknown" }.distinct().map { it to it }
        binding.filter.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, options.map { it.first })
        binding.filter.onItemSelectedListener = FilterSelectionListener(this, options)
        binding.autoScroll.setOnCheckedChangeListener(AutoScrollToggleListener(this))
        binding.reset.setOnClickListener(LogResetClickListener(this))
        binding.clear.setOnClickListener(PressHoldHintListener(this))
        binding.clear.setOnLongClickListener(LogClearLongClickListener(this))
        val listObserver = LogListObserver(this, adapter, logList)
        // A failed Result hands the observer its exception, and a successful one its value, so one
        // observer handles both cases.
        viewModel.logResult.observe(this) { listObserver.onChanged(it.exceptionOrNull() ?: it.getOrNull()) }
        viewModel.loading.observe(this, LogObserver(this))
        // The cast is checked only against the function type, not its item parameter, because of
        // generic erasure.
        @Suppress("UNCHECKED_CAST")
        val append = LogAppendHandler(this, adapter, logList) as (LogV2UIItem) -> Unit
        // Logs arrive on sendLog's IO coroutine; the list and its views are changed on the UI thread.
        ActionLogV2.onLogV2Listener = { item -> runOnUiThread { append(item) } }
    }

    override fun onDestroy() {
        // Cleared because the static listener captures this activity; once cleared, a destroyed
        // activity is no longer called.
        ActionLogV2.onLogV2Listener = null
        super.onDestroy()
    }

    companion object {
        @JvmField
        val initMarker = 0
    }
}
