package app.speedlimit

import app.settings.SettingNotification
import app.settings2.SettingItem
import app.ui.model.AlertType
import app.ui.model.SpeedLimitConfigData

// The speed-limit page's names for the pieces of its popups that stand under other names.

/** The answers to a QR popup: negative (false) and positive (true) go to handleEffect. */
typealias QrNegativeListener = DisableSpeedLimitItem
typealias QrPositiveListener = EnableSpeedLimitItem

/** Fills the QR popup's custom view (text, QR code, the two signs). */
typealias CustomViewInflater = SpeedLimitItemBinder

/** The result of the location permission request; a grant reloads the page. */
typealias PermissionGrantedCallback = EnabledChangedAction

/**
 * The server's buttons of a notification. The popup shows the primary (positive) one on its
 * positive button and the secondary (negative) one on its negative button.
 */
val SettingNotification.primaryButton get() = positiveButton
val SettingNotification.secondaryButton get() = negativeButton

/** What the negative answer (or none) does, and what the positive answer does instead. */
val SettingNotification.action get() = negativeButton
val SettingNotification.alternateAction get() = positiveButton

/** The server's buttons a popup answers with (none on a registration form opened by a warning). */
val SettingItem.QrTextItem.actions get() = qrInfo
val SettingItem.QrItem.actions: SettingNotification? get() = qrInfo

/** The remote texts of the two forms: registration (with QR) and the paid feature. */
val SpeedLimitConfigData.registerFormTitle: String get() = registrationDialogTitle
val SpeedLimitConfigData.registerFormContent: String get() = registrationDialogContent
val SpeedLimitConfigData.featureFormTitle: String get() = betaFeatureDialogTitle
val SpeedLimitConfigData.featureFormContent: String get() = betaFeatureDialogContent

/** Whether the feature form shows the picture of a sign being corrected (feedback). */
val SpeedLimitConfigData.showDescription: Boolean get() = isFeedbackVisualImageVisible

/** A copy whose feature form is the feedback form: its texts and its picture. */
fun SpeedLimitConfigData.copy(
    feedbackDialogTitle: String = betaFeatureDialogTitle,
    feedbackDialogContent: String = betaFeatureDialogContent,
    isFeedbackEnabled: Boolean = isFeedbackVisualImageVisible
): SpeedLimitConfigData = SpeedLimitConfigData(
    registrationDialogTitle,
    registrationDialogContent,
    feedbackDialogTitle,
    feedbackDialogContent,
    registrationWarningTitle,
    registrationWarningAction,
    betaFeatureWarningTitle,
    isFeedbackEnabled
)

/** The stored over-speed alert's code (display 0, chime 1, voice 2), the id of its option. */
val AlertType.id: Int get() = code
