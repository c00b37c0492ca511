/*
 * Runs a diagnostic screen with three sections: a microphone record-and-replay test, network
 * checks against several injected server contracts, and two audio players. setupListeners connects
 * the contracts and buttons to listener objects. Ref holders are shared among those listeners so
 * they read and write the same mutable values. onStart creates a fresh diagnose log, hands it to
 * every network contract and stamps the start time. onStop stops the microphone and both players,
 * then stamps and sends that log. updateMicroState turns a DiagnoseState into visibility changes
 * for the microphone section and keeps the last state in rootLayout's tag for the next call.
 */
package app.diagnose

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.ui.activity.diagnose.MicroDiagnoseLifecycleObserver
import ai.zalo.kiki.auto.utils.hide as gone
import ai.zalo.kiki.auto.utils.setDebouncedClickListener
import ai.zalo.kiki.auto.utils.show as visible
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.diagnose.contract.micro.DiagnoseMicroContract
import ai.zalo.kiki.core.app.diagnose.contract.network.DiagnoseNetworkContract
import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog
import ai.zalo.kiki.core.data.type.KResult
import android.os.Bundle
import android.text.Html
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.LoadingScreenBinding
import app.diagnose.impl.DiagnoseContractsAdapter
import app.ui.settings.BindingFragment
import com.github.ybq.android.spinkit.SpinKitView
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

class MicroDiagnoseFragment : BindingFragment<LoadingScreenBinding>(), AndroidScopeComponent {

    override fun getName(): String = "Diagnose"
    /**
     * Koin scope delegate tied to this fragment's lifecycle; it backs the AndroidScopeComponent
     * contract.
     */
    override val scope: Scope by fragmentScope()
    override fun getLayoutRes(): Int = R.layout.fragment_diagnose

    /**
     * Each `by inject` delegate resolves lazily on first read, so none of these contracts exist
     * before setupListeners or onStart touches them.
     */
    val microContract by inject<DiagnoseMicroContract>()
    /**
     * The string qualifiers select different bindings of the same DiagnoseNetworkContract type,
     * one per server check; a qualifier with no matching definition fails on first access, not at
     * construction.
     */
    val asrContract by inject<DiagnoseNetworkContract>(qualifier("asr_server_diagnose"))
    val kikiContract by inject<DiagnoseNetworkContract>(qualifier("kiki_server_diagnose"))
    val ttsContract by inject<DiagnoseNetworkContract>(qualifier("tts_server_diagnose"))
    val asrWebsocketContract by inject<DiagnoseNetworkContract>(qualifier("asr_server_diagnose_websocket"))
    val ipv4Contract by inject<DiagnoseNetworkContract>(qualifier("kiki_server_ipv4"))
    val ipv6Contract by inject<DiagnoseNetworkContract>(qualifier("kiki_server_ipv6"))
    val otherContract by inject<DiagnoseNetworkContract>(qualifier("other_servers_diagnose"))
    /**
     * Built on first use (once attached): the seven injected contracts it reads come from the
     * fragment's scope, which needs the activity.
     */
    val contractsAdapter by lazy { DiagnoseContractsAdapter(
        listOf(
            asrContract,
            asrWebsocketContract,
            kikiContract,
            ttsContract,
            ipv4Contract,
            ipv6Contract,
            otherContract
        )
    ) }

    val player1Contract by inject<DiagnosePlayerContract>(qualifier("player_1_diagnose"))
    val player2Contract by inject<DiagnosePlayerContract>(qualifier("player_2_diagnose"))

    /**
     * Stays null until onStart and is replaced on every onStart, so each start/stop cycle sends
     * its own log.
     */
    @JvmField var diagnoseLog: DiagnoseLog? = null

    override fun setupListeners(savedInstanceState: Bundle?) {
        // Micro contract
        val result: Ref.ObjectRef<KResult<String>> = Ref.ObjectRef()
        // These Ref boxes let several listener objects share one mutable value. The same
        // checkPlayer box is passed to the record listener, the lifecycle observer, the done
        // button and the replay button, so a player stored by one is seen by all.
        val checkPlayer: Ref.ObjectRef<DiagnosePlayerContract?> = Ref.ObjectRef()
        val recordFlag = Ref.IntRef()
        microContract.setDiagnoseListener(RecordDiagnoseListener(
            this,
            recordFlag,
            result,
            checkPlayer,
        ))
        // Debounced to 500 ms, so rapid taps on the warning button trigger LaunchAction at most
        // once per window.
        binding.microDiagnoseWarningButton.setDebouncedClickListener(500L, LaunchAction(this))
        lifecycle.addObserver(MicroDiagnoseLifecycleObserver(checkPlayer))

        // A single listener instance, and so a single lastClickTime, serves both the start and
        // stop buttons.
        val lastClickTime = Ref.LongRef()

        MicroDiagnoseStartClickListener(lastClickTime, this).also {
            binding.microDiagnoseStartButton.setOnClickListener(it)
            binding.microDiagnoseStopButton.setOnClickListener(it)
        }

        binding.microDiagnoseDoneButton.setOnClickListener(
            DiagnoseClickListener(
                checkPlayer
            )
        )

        binding.microDiagnoseReplayButton.setOnClickListener(
            ReplayAudioClickListener(
                this,
                checkPlayer
            )
        )

        // Network contract
        listOf(
            listOf(asrContract, binding.networkDiagnoseAsrGroup, binding.networkDiagnoseAsrResultLoading, binding.networkDiagnoseAsrResultText),
            listOf(asrWebsocketContract, binding.networkWsDiagnoseAsrGroup, binding.networkWsDiagnoseAsrResultLoading, binding.networkWsDiagnoseAsrResultText),
            listOf(kikiContract, binding.networkDiagnoseKikiGroup, binding.networkDiagnoseKikiResultLoading, binding.networkDiagnoseKikiResultText),
            listOf(ttsContract, binding.networkDiagnoseTtsGroup, binding.networkDiagnoseTtsResultLoading, binding.networkDiagnoseTtsResultText),
            listOf(ipv4Contract, binding.networkDiagnoseIpv4Group, binding.networkDiagnoseIpv4ResultLoading, binding.networkDiagnoseIpv4ResultText),
            listOf(ipv6Contract, binding.networkDiagnoseIpv6Group, binding.networkDiagnoseIpv6ResultLoading, binding.networkDiagnoseIpv6ResultText),
            listOf(otherContract, binding.networkDiagnoseOthersGroup, binding.networkDiagnoseOthersResultLoading, binding.networkDiagnoseOthersResultText),
        ).forEach { (contract, v1, v2, v3) ->
            contract as DiagnoseNetworkContract
            // Each row is a List<Any>, so destructuring loses the types and these casts restore
            // them. A row whose items are out of order throws ClassCastException here. Note that
            // the listener takes the text view before the loading view.
            v1 as RelativeLayout
            v2 as SpinKitView
            v3 as TextView
            contract.setDiagnoseListener(InternalDiagnoseListener(this, contract, v1, v3, v2))
        }
        // This is the first read of contractsAdapter in the shown code, so the lazy adapter over
        // the seven network contracts is built at this point.
        contractsAdapter.listener = NetworkDiagnoseListener(this)
        // The text6 click listener gets the fragment; NetworkDiagnoseClickListener decides what to
        // do with the network checks.
        binding.text6.setOnClickListener(NetworkDiagnoseClickListener(this))

        // Player Contract
        PlayerDiagnoseKt.constructPlayerDiagnose(this,
            binding.player1Icon,
            binding.player1Seek,
            binding.player1Duration,
            player1Contract,
            listOf(player2Contract)
        )
        // Mirrors the first call with the roles swapped: each player is set up with the other one
        // in its list.
        PlayerDiagnoseKt.constructPlayerDiagnose(this,
            binding.player2Icon,
            binding.player2Seek,
            binding.player2Duration,
            player2Contract,
            listOf(player1Contract)
        )

        // Facebook backup link
        val guideDialog: Ref.ObjectRef<Any?> = Ref.ObjectRef()
        // The string resource holds HTML markup, which fromHtml renders into styled text for the
        // link.
        binding.text9.text = Html.fromHtml(getString(R.string.setting_diagnose_backup_facebook))
        // guideDialog starts empty and is kept by the click listener, so a dialog it stores
        // persists across clicks.
        binding.text9.setOnClickListener(FacebookLinkClickListener(this, guideDialog))
    }

    override fun onStart() {
        super.onStart()
        // ActionLogV2 is resolved on every start, and each start produces a new DiagnoseLog.
        diagnoseLog = inject<ActionLogV2>().value.createDiagnoseLogV2()
        listOf(
            asrContract,
            asrWebsocketContract,
            kikiContract,
            ttsContract,
            ipv4Contract,
            ipv6Contract,
            otherContract,
        ).forEach {
            // The bound method reference passes the log to each network contract; the micro
            // contract and the two players never receive it.
            diagnoseLog?.let(it::setDiagnoseLog)
        }
        // Set only after the contracts have the log, and paired with end_timestamp in onStop.
        diagnoseLog?.start_timestamp = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        (activity as? CarMainActivity)?.permissionController?.onPermissionGranted = null
        // "OnStop" is passed as the stop reason to the micro contract.
        microContract.stopDiagnose("OnStop")
        player1Contract.stopPlayer()
        player2Contract.stopPlayer()
        diagnoseLog?.end_timestamp = System.currentTimeMillis()
        // Sent after end_timestamp, so the log carries both bounds of the visible period.
        diagnoseLog?.sendLog()
    }

    /**
     * Intentionally empty; all wiring happens in setupListeners.
     */
    override fun bindViews(intent: Bundle?) {
    }

    /**
     * Each branch sets every view it cares about explicitly, so the result does not depend on
     * which state came before, except for Done, which reads the tag. States not listed, such as
     * EmptyRecorderData, change no views and only update the tag.
     */
    fun updateMicroState(state: DiagnoseState) {
        when (state) {
            // Only this state starts the dot animation and makes the stop button clickable.
            DiagnoseState.Listening -> {
                binding.microDotLoading.visible()
                binding.microDotLoading.startLoading()
                binding.microDiagnoseStopButton.visible()
                binding.microDiagnoseStopButton.isEnabled = true
                binding.microDiagnoseStopButton.isClickable = true
                binding.microDiagnoseStartButton.gone()
                binding.microDiagnoseDoneButton.gone()
                binding.microDiagnoseReplayButton.gone()
                binding.microDiagnoseWarningButton.gone()
                binding.micDiagnoseWarningIcon.gone()
                binding.tvDescription.gone()
                binding.micTvHeadEnd.visible()
                binding.micTvHeadEnd.setText(R.string.mic_diagnose_guide_record)
                binding.recordingViewStateHead.visible()
            }

            // Resets the section to its first-run look, with the start button keeping its current
            // text.
            DiagnoseState.NoRecord -> {
                binding.tvDescription.visible()
                binding.tvDescription.setText(R.string.mic_diagnose_micro_title)
                binding.microDotLoading.stopLoading()
                binding.microDotLoading.gone()
                binding.microDiagnoseStartButton.visible()
                binding.microDiagnoseStopButton.gone()
                binding.micTvHeadEnd.gone()
                binding.micTvHeadStart.visible()
                binding.microDiagnoseDoneButton.gone()
                binding.microDiagnoseReplayButton.gone()
                binding.recordingViewStateHead.gone()
            }

            DiagnoseState.Done -> {
                // Example: calling with EmptyRecorderData changes no views and sets the tag. A
                // following Done then takes the warning branch and leaves the tag in place, so
                // Done after another Listening still shows the warning.
                if (binding.rootLayout.tag != DiagnoseState.EmptyRecorderData) {
                    binding.tvDescription.visible()
                    binding.tvDescription.setText(R.string.mic_diagnose_micro_title)
                    binding.microDotLoading.stopLoading()
                    binding.microDotLoading.gone()
                    binding.microDiagnoseStartButton.visible()
                    binding.microDiagnoseStartButton.setText(R.string.mic_diagnose_record_again_btn_title)
                    binding.microDiagnoseStopButton.gone()
                    binding.microDiagnoseDoneButton.gone()
                    binding.microDiagnoseReplayButton.visible()
                    binding.microDiagnoseWarningButton.gone()
                    binding.micDiagnoseWarningIcon.gone()
                    binding.micTvHeadEnd.gone()
                    binding.micTvHeadStart.visible()
                    binding.recordingViewStateHead.gone()
                } else {
                    binding.tvDescription.setText(R.string.mic_diagnose_invalid_empty_data_title)
                    binding.tvDescription.visible()
                    binding.tvDescription.setText(R.string.mic_diagnose_invalid_empty_data_title)
                    binding.microDotLoading.stopLoading()
                    binding.microDotLoading.gone()
                    binding.microDiagnoseWarningButton.visible()
                    binding.micDiagnoseWarningIcon.visible()
                    binding.microDiagnoseStartButton.visible()
                    binding.microDiagnoseStartButton.setText(R.string.mic_diagnose_record_again_btn_title)
                    binding.microDiagnoseStopButton.gone()
                    binding.microDiagnoseDoneButton.gone()
                    binding.micTvHeadEnd.gone()
                    binding.micTvHeadStart.visible()
                    binding.recordingViewStateHead.gone()
                }
            }

            // The stop button stays visible but is disabled and unclickable while a recording is
            // checked or processed, and the dot animation is stopped.
            DiagnoseState.Checking,
            DiagnoseState.Processing -> {
                binding.microDotLoading.stopLoading()
                binding.microDotLoading.visible()
                binding.microDiagnoseStartButton.gone()
                binding.microDiagnoseStopButton.visible()
                binding.microDiagnoseStopButton.isEnabled = false
                binding.microDiagnoseStopButton.isClickable = false
                binding.microDiagnoseDoneButton.gone()
                binding.microDiagnoseReplayButton.gone()
                binding.microDiagnoseWarningButton.gone()
                binding.micDiagnoseWarningIcon.gone()
                binding.tvDescription.gone()
                binding.micTvHeadEnd.visible()
                binding.micTvHeadEnd.setText(R.string.mic_diagnose_listening_record_file_title)
                binding.recordingViewStateHead.gone()
            }

            else -> Unit
        }

        // An empty-data marker survives Listening and Done so the Done state can show the warning
        val noReRecord =
            binding.rootLayout.tag == DiagnoseState.EmptyRecorderData && (state == DiagnoseState.Done || state == DiagnoseState.Listening)
        // The tag is written only when no empty-data marker needs protecting. Example: with the
        // tag at EmptyRecorderData, Processing overwrites it, which ends the warning cycle, while
        // Done or Listening leaves it.
        if (!noReRecord) {
            binding.rootLayout.tag = state
        }
    }
}
