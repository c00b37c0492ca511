package app.chathead.tasks

import ai.zalo.kiki.core.app.logging.startSendActionLogV2

suspend fun Any.logShowFloatingButton(
    source: Int,
) = startSendActionLogV2(29) {
    addProperty(name = "id", value = "show")
    // Maps the position source to the code sent in the log
    addProperty(
        name = "source",
        value = when (source) {
            1 -> 1
            2 -> 2
            4 -> 4
            // Source 5 logs as 3 and 6 as 5; unlisted sources, including 3, log 0.
            5 -> 3
            6 -> 5
            else -> 0
        }
    )
}
