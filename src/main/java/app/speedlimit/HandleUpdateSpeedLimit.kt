package app.speedlimit

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.car.R
import app.list.ListItem
import app.settings.SettingNotification
import app.settings2.SettingItem
import app.ui.settings.SettingEffect
import kotlin.jvm.internal.Ref

/**
 * Handle enabling speed limit.
 * This will check for notification and QR code information.
 */
class HandleUpdateSpeedLimit(
    val viewModel: SpeedLimitSettingViewModel,
    val uiState: SpeedLimitToggle,
    val loadingFlag: Ref.BooleanRef = Ref.BooleanRef()
) {
    /**
     * Returns whether enabling changed the setting here: never, as it is stored when the user
     * answers the popup (NotificationButtonClick, which logs it), so loadingFlag ends false.
     */
    suspend fun run(): Boolean {
        update()
        return loadingFlag.element
    }

    /**
     * Every path below sets loadingFlag back to false before returning.
     */
    private suspend fun update() {
        viewModel.events.emit(SettingItem.Delay.ShortDelay())
        val notification: SettingNotification? = viewModel.settingUseCase.enableSpeedLimit()

        // No notification means there is nothing to show, so the list is simply reset.
        if (notification == null) {
            viewModel.resetItems()
            loadingFlag.element = false
            return
        }

        // Either an available or an already registered paid program counts as having the paid
        // feature.
        val hasPaidFeature = viewModel.settingUseCase.isSpeedLimitPaidProgramAvailable() || viewModel.settingUseCase.isSpeedLimitPaidProgramRegistered()
        // The register form is shown only when the paid program is enabled and the user has
        // neither. Otherwise the feature form below is used.
        if (hasPaidFeature.not() && uiState.paidProgramEnabled) {
            // Not registered yet: show the register form with the QR code
            val title =
                uiState.paidProgram.registerFormTitle.ifBlank { App.instance.getString(R.string.speed_limit_paid_program_register_form_title) }
            val content =
                uiState.paidProgram.registerFormContent.ifBlank { App.instance.getString(R.string.speed_limit_paid_program_register_form_content) }
            viewModel.events.emit(SettingItem.Delay.NoDelay.INSTANCE)
            viewModel.events.emit(
                SettingEffect.RegistrationForm(
                    title = title,
                    subtitle = content,
                    qr = uiState.qrCode,
                    label = App.instance.getString(R.string.btn_ok_title),
                    url = null,
                    notification = notification
                )
            )
            loadingFlag.element = false
            return
        }

        val title =
            uiState.paidProgram.featureFormTitle.ifBlank { App.instance.getString(R.string.speed_limit_paid_program_feature_form_title) }
        val content =
            uiState.paidProgram.featureFormContent.ifBlank { App.instance.getString(R.string.speed_limit_paid_program_feature_form_content) }
        viewModel.events.emit(SettingItem.Delay.NoDelay.INSTANCE)
        val secondaryLabel = notification.secondaryButton?.text
        // Falls back to the OK label only when neither button has a text
        val primaryLabel = if (secondaryLabel.isNullOrEmpty()) {
            notification.primaryButton?.text.takeIf { !it.isNullOrEmpty() }
                ?: App.instance.getString(R.string.btn_ok_title)
        } else {
            // When a secondary label exists, the primary text passes through as is, possibly null.
            // For example, secondary "Later" with no primary gives a null primaryLabel.
            notification.primaryButton?.text
        }
        viewModel.events.emit(
            SettingItem.QrTextItem(
                title,
                content,
                secondaryLabel,
                primaryLabel,
                notification,
                uiState.paidProgram.showDescription
            )
        )
        loadingFlag.element = false
    }
}
