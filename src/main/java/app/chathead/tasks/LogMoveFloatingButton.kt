/*
 * Builds a move action log for the floating button, recording its old and new position, the screen
 * orientation, the display size and density, and a string resource value.
 */
package app.chathead.tasks

import ai.zalo.kiki.auto.utils.getAppResources
import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.logging.startSendActionLogV2

suspend fun Any.logMoveFloatingButton(
    orientation: Boolean,
    oldX: Int,
    oldY: Int,
    x: Int,
    y: Int,
) = startSendActionLogV2(29) {
    addProperty(name = "id", value = "move")
    // True is logged as "landscape" and false as "portrait".
    addProperty(name = "orientation", value = if (orientation) "landscape" else "portrait")
    addProperty(name = "oldX", value = oldX)
    addProperty(name = "oldY", value = oldY)
    addProperty(name = "x", value = x)
    addProperty(name = "y", value = y)
    // Width, height and density come from the app's display metrics, not from the caller.
    addProperty(name = "screenWidth", value = getAppResources().displayMetrics.widthPixels)
    addProperty(name = "screenHeight", value = getAppResources().displayMetrics.heightPixels)
    addProperty(name = "density", value = getAppResources().displayMetrics.density)
    addProperty(name = "dimen", value = getStringRes(R.string.resources_name))
}
