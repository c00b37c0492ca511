package app.ui.settings

import app.prompt.IndexedItem
import app.settings.SettingNotification
import app.settings2.SettingItem

/**
 * The speed-limit settings page's names for the SettingItem events its view model emits and its
 * fragment acts on (SpeedLimitSettingFragment.handleSettingEvent): the loading state, the two
 * permission requests and the QR registration form.
 */
object SettingEffect {
    /** On: a change is being stored (loading after a short delay); Off: it is done. */
    object Status {
        val On: SettingItem get() = SettingItem.Delay.ShortDelay()
        val Off: SettingItem get() = SettingItem.Delay.NoDelay.INSTANCE
    }

    object PermissionRequest {
        /** The location permission, asked through the activity's PermissionController. */
        val Location: SettingItem get() = SettingItem.Clickable.ButtonAction.INSTANCE

        /** Usage access (needed to see a map app open): explained, then its system screen. */
        val UsageAccess: SettingItem get() = SettingItem.Clickable.LinkAction.INSTANCE
    }

    /**
     * The form that shows the QR code of qr (the registration page) with one button, label. url
     * is the main settings list's row the form answers for; the speed-limit page has none.
     * notification holds the server's buttons, if the form came from enabling speed limit.
     */
    @Suppress("FunctionName")
    fun RegistrationForm(
        title: String,
        subtitle: String,
        qr: String?,
        label: String,
        url: IndexedItem?,
        notification: SettingNotification?
    ): SettingItem.QrItem = SettingItem.QrItem(title, subtitle, qr.orEmpty(), label, url, notification)
}
