/*
 * Sets the chat-head window to the given width and half that height, keeps a right-side chat head
 * pinned to its right edge, then applies the layout.
 */
package ai.zalo.kiki.auto.ui.custom.chathead

import android.view.WindowManager.LayoutParams

class UpdateSizeCoroutine(private val size: Int, private val service: ChatHeadService) {

    fun run() {
        val params: LayoutParams = service.layoutParams ?: return
        val oldWidth = params.width
        fun setSize(newSize: Int) {
            params.apply {
                width = newSize
                height = newSize / 2
            }
        }
        setSize(newSize = size)
        service.springX?.let {
            val x = it.endValue
            fun isRightSide(): Boolean {
                // For example, with a screen of 1000, an old width of 200 and x at 700: 700 > 100,
                // so the head is on the right side. A new size of 100 moves x to 800, and the
                // right edge stays at 900.
                return x > service.screenWidth - x - oldWidth
            }

            if (isRightSide()) {
                //Keep the view close to the right side even when "chathead" width changes.
                it.setEndValue(x + (oldWidth - size))
                it.setCurrentValue(it.endValue, true)
            }
        }
        service.updateWindowLayout()
    }
}
