package actions

/** What is said and shown while a map direction waits for geocoding, and how long it may wait. */
data class AnnouncementConfig(
    val waitingAnnouncement: String?,
    val waitingAnnouncementOffline: String?,
    val uiPrompt: String?,
    val minTimeBetweenDirectionAndWaiting: Long,
    val maxTimeDirectionBlock: Long,
    val maxTimeWaitingBlock: Long
)
