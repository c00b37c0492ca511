package actions

/** The spoken notice for the navigation app's user, when enabled. */
data class NotificationConfig(val text: String, val enabled: Boolean)
