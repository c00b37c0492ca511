package ai.zalo.kiki.core.app.updater.data

/**
 * A newer version's notice for the auto-update view: the dialog's texts (null when the server sent
 * none) and whether the update is forced.
 */
data class UpdateResponse(val content: Content?, val forceUpdate: Boolean) {
    /** The update dialog's title, its HTML message and the text spoken with it. */
    data class Content(val title: String, val message: String, val voiceText: String)
}
