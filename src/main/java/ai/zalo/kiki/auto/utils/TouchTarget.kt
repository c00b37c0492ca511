package ai.zalo.kiki.auto.utils

import android.view.View
import android.widget.ImageView

/** Widens this button's touch area by extra pixels on each side once its parent is laid out. */
fun ImageView.setupTouchTarget(extra: Int) {
    val parent = parent as? View ?: return
    parent.post(TouchAreaExpander(this, parent, extra))
}
