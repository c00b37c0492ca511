/*
 * Gives the diagnose screen's view names to the generic fields of LoadingScreenBinding, one
 * read-only extension property per view. Each getter returns the bound field on every read, with
 * no lookup or caching, so a name is only as valid as the binding it is called on. No two
 * properties here return the same field.
 */
package app.diagnose

import ai.zalo.kiki.auto.utils.customview.DotLoadings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.LoadingScreenBinding
import com.github.ybq.android.spinkit.SpinKitView

// The views of fragment_diagnose under the names of their layout ids (micro_diagnose_start_button
// -> microDiagnoseStartButton), as MicroDiagnoseFragment reads them; each is the field that
// LoadingScreenBinding holds for that id (see the slots DiagnoseBinding hands it).

val LoadingScreenBinding.micDiagnoseWarningIcon: ImageView get() = iconView
/**
 * The micro diagnose names map onto unrelated generic fields; for example,
 * microDiagnoseStartButton returns unitText. A property's declared type must match its field's
 * type, which is why the buttons here are TextViews.
 */
val LoadingScreenBinding.micTvHeadEnd: TextView get() = titleText
val LoadingScreenBinding.micTvHeadStart: TextView get() = subtitleText
val LoadingScreenBinding.microDiagnoseDoneButton: TextView get() = infoText
val LoadingScreenBinding.microDiagnoseReplayButton: TextView get() = valueText
val LoadingScreenBinding.microDiagnoseStartButton: TextView get() = unitText
val LoadingScreenBinding.microDiagnoseStopButton: TextView get() = labelText
val LoadingScreenBinding.microDiagnoseWarningButton: TextView get() = captionText
/**
 * microDotLoading and recordingViewStateHead are the only members of this group that are not text
 * or image views: a DotLoadings and a plain View.
 */
val LoadingScreenBinding.microDotLoading: DotLoadings get() = dotLoadings
val LoadingScreenBinding.recordingViewStateHead: View get() = lineView
val LoadingScreenBinding.tvDescription: TextView get() = tvVersion

/**
 * Each of the seven network checks takes one numbered slot of layout, spinner and text. Slot
 * numbers follow the alphabetical order of the names, so Kiki is slot 4: loadingLayout4,
 * loadingSpinner4 and loadingText4. A new check needs an unused slot, or two names would drive one
 * view.
 */
val LoadingScreenBinding.networkDiagnoseAsrGroup: RelativeLayout get() = loadingLayout1
val LoadingScreenBinding.networkDiagnoseAsrResultLoading: SpinKitView get() = loadingSpinner1
val LoadingScreenBinding.networkDiagnoseAsrResultText: TextView get() = loadingText1
val LoadingScreenBinding.networkDiagnoseIpv4Group: RelativeLayout get() = loadingLayout2
val LoadingScreenBinding.networkDiagnoseIpv4ResultLoading: SpinKitView get() = loadingSpinner2
val LoadingScreenBinding.networkDiagnoseIpv4ResultText: TextView get() = loadingText2
val LoadingScreenBinding.networkDiagnoseIpv6Group: RelativeLayout get() = loadingLayout3
val LoadingScreenBinding.networkDiagnoseIpv6ResultLoading: SpinKitView get() = loadingSpinner3
val LoadingScreenBinding.networkDiagnoseIpv6ResultText: TextView get() = loadingText3
val LoadingScreenBinding.networkDiagnoseKikiGroup: RelativeLayout get() = loadingLayout4
val LoadingScreenBinding.networkDiagnoseKikiResultLoading: SpinKitView get() = loadingSpinner4
val LoadingScreenBinding.networkDiagnoseKikiResultText: TextView get() = loadingText4
val LoadingScreenBinding.networkDiagnoseOthersGroup: RelativeLayout get() = loadingLayout5
val LoadingScreenBinding.networkDiagnoseOthersResultLoading: SpinKitView get() = loadingSpinner5
val LoadingScreenBinding.networkDiagnoseOthersResultText: TextView get() = loadingText5
val LoadingScreenBinding.networkDiagnoseTtsGroup: RelativeLayout get() = loadingLayout6
val LoadingScreenBinding.networkDiagnoseTtsResultLoading: SpinKitView get() = loadingSpinner6
val LoadingScreenBinding.networkDiagnoseTtsResultText: TextView get() = loadingText6
val LoadingScreenBinding.networkWsDiagnoseAsrGroup: RelativeLayout get() = loadingLayout7
val LoadingScreenBinding.networkWsDiagnoseAsrResultLoading: SpinKitView get() = loadingSpinner7
val LoadingScreenBinding.networkWsDiagnoseAsrResultText: TextView get() = loadingText7

/** network_diagnose_start_button. */
val LoadingScreenBinding.text6: TextView get() = loadingSubText5
/** open_facebook. */
val LoadingScreenBinding.text9: TextView get() = loadingSubText7

/**
 * Player N reads detailIcon N, with its duration on detailText(2N-1) and its seek on
 * detailText(2N). Player 2 therefore gets detailText3 and detailText4.
 */
val LoadingScreenBinding.player1Duration: TextView get() = detailText1
val LoadingScreenBinding.player1Icon: ImageView get() = detailIcon1
val LoadingScreenBinding.player1Seek: TextView get() = detailText2
val LoadingScreenBinding.player2Duration: TextView get() = detailText3
val LoadingScreenBinding.player2Icon: ImageView get() = detailIcon2
val LoadingScreenBinding.player2Seek: TextView get() = detailText4
