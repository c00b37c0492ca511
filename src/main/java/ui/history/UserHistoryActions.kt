package ui.history

import ai.zalo.kiki.car.R
import android.widget.RadioGroup
import android.widget.Toast

/** A tap on the history switch: option two is "on", so saving history is asked for exactly then. */
class HistoryCheckedChangeListener(private val fragment: UserHistoryFragment) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        UserHistoryFragment.launchRequest(fragment, checkedId == fragment.binding.model.optionTwo.id)
    }
}

/** The setting was stored; nothing is shown. */
class UserHistoryOnEnabled(private val fragment: UserHistoryFragment, private val userHistory: Boolean) :
    () -> Unit {
    override fun invoke() {
        UserHistoryFragment.postOnMainThread(fragment, UserHistoryFragment.DEFAULT_FLAG)
    }
}

/** The setting could not be stored (no network): a toast says so. */
class UserHistoryOnFailed(private val fragment: UserHistoryFragment) : () -> Unit {
    override fun invoke() {
        UserHistoryFragment.postOnMainThread(fragment, R.string.setting_user_history_network_fail)
    }
}

/** Shows the string src as a toast while the fragment is attached; DEFAULT_FLAG shows nothing. */
class PostedRunnable(private val fragment: UserHistoryFragment, private val src: Int) : Runnable {
    override fun run() {
        val context = fragment.context ?: return
        if (src != UserHistoryFragment.DEFAULT_FLAG) {
            Toast.makeText(context, src, Toast.LENGTH_SHORT).show()
        }
    }
}
