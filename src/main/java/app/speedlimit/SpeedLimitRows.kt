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
    val title: CharSequence,
    val isChecked: Boolean,
    val warning: PageRows.Warning?,
    val paidProgramEnabled: Boolean,
    val configData: SpeedLimitConfigData,
    val registrationUrl: String?
) : PageRows.Entry(2) {
    /** The paid program's form texts, under the name HandleUpdateSpeedLimit reads. */
    val paidProgram: SpeedLimitConfigData get() = configData

    /** The link the registration form shows as a QR code. */
    val qrCode: String? get() = registrationUrl
}

/** A row that carries the warning shown with it; a tap on the warning reports the row. */
interface ToggleWithWarning {
    val warning: PageRows.Warning?
}

/** Show the sign when a map app opens (row 6); only while speed limit is on (visible). */
open class ShowOnOpenMapToggle(
    itemId: Int,
    val title: CharSequence,
    val isChecked: Boolean,
    val visible: Boolean
) : PageRows.Entry(itemId)

/** The same switch while usage access is missing: the warning that asks for it goes with it. */
class ShowOnOpenMapToggleWithWarning(
    itemId: Int,
    title: CharSequence,
    isChecked: Boolean,
    visible: Boolean,
    val warningRow: PageRows.Warning
) : ShowOnOpenMapToggle(itemId, title, isChecked, visible), ToggleWithWarning {
    override val warning: PageRows.Warning get() = warningRow
}

/** One choice of an over-speed drawer: its label and the value stored (AlertType or offset). */
class OverSpeedOption(val itemId: Int, val label: String, override val value: Any) : PageRows.DrawerOption

/**
 * An over-speed setting (17: how to warn, 18: from which speed): its title, the label of the
 * stored choice (summary, value) and the choices a tap opens.
 */
class OverSpeedSetting(
    itemId: Int,
    title: CharSequence,
    val summary: CharSequence,
    val value: OverSpeedOption?,
    val options: List<OverSpeedOption>
) : PageRows.DrawerOwner(itemId, title, options)
