package app.speedlimit

import app.list.PageRows
import app.ui.model.SpeedLimitConfigData

// The rows only the speed-limit settings page has (SpeedLimitSettingViewModel builds them).

/**
 * The switch that turns speed limit on (row 2), with the warning shown under it. The paid program
 * (paidProgramEnabled: registration is open) brings the texts of its forms (configData) and the
 * registration page the form's QR code leads to (registrationUrl).
 */
class SpeedLimitToggle(
    title: CharSequence,
    isChecked: Boolean,
    warning: PageRows.Warning?,
    val paidProgramEnabled: Boolean,
    val configData: SpeedLimitConfigData,
    val registrationUrl: String?
) : PageRows.SwitchHeader(2, title, isChecked, true, warning) {
    /** The paid program's form texts, under the name HandleUpdateSpeedLimit reads. */
    val paidProgram: SpeedLimitConfigData get() = configData

    /** The link the registration form shows as a QR code. */
    val qrCode: String? get() = registrationUrl
}

/** A row that carries the warning shown with it; a tap on the warning reports the row. */
interface ToggleWithWarning {
    val warning: PageRows.Warning?
}

/**
 * Show the sign when a map app opens (row 6); only while speed limit is on (visible). Shown as a
 * switch header, with the warning the subclass carries under it.
 */
open class ShowOnOpenMapToggle(
    itemId: Int,
    title: CharSequence,
    isChecked: Boolean,
    val visible: Boolean,
    warning: PageRows.Warning? = null
) : PageRows.SwitchHeader(itemId, title, isChecked, true, warning)

/** The same switch while usage access is missing: the warning that asks for it goes with it. */
class ShowOnOpenMapToggleWithWarning(
    itemId: Int,
    title: CharSequence,
    isChecked: Boolean,
    visible: Boolean,
    val warningRow: PageRows.Warning
) : ShowOnOpenMapToggle(itemId, title, isChecked, visible, warningRow), ToggleWithWarning

/** One choice of an over-speed drawer: its label and the value stored (AlertType or offset). */
class OverSpeedOption(val itemId: Int, val label: String, override val value: Any) : PageRows.DrawerOption {
    /** The text the options dialog shows for it. */
    override fun toString(): String = label
}

/**
 * An over-speed setting (17: how to warn, 18: from which speed): its title, the label of the
 * stored choice (summary, value) and the choices a tap opens; shown as a dropdown.
 */
class OverSpeedSetting(
    itemId: Int,
    title: CharSequence,
    val summary: CharSequence,
    val value: OverSpeedOption?,
    options: List<OverSpeedOption>
) : PageRows.Dropdown(itemId, title, summary, value, options)
