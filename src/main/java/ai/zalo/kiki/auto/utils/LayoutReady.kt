package ai.zalo.kiki.auto.utils

import android.view.View
import androidx.core.view.doOnLayout

/** Runs block once every view of the list has been laid out (at once for views already laid out). */
fun List<View>.runWhenLayoutReady(block: () -> Unit) {
    var pending = size
    if (pending == 0) {
        block()
        return
    }
    forEach { view ->
        view.doOnLayout {
            pending--
            if (pending == 0) block()
        }
    }
}
