package app.diagnose.impl

import ai.zalo.kiki.core.app.diagnose.contract.general.DiagnoseInjectableContract
import ai.zalo.kiki.core.app.diagnose.contract.network.DiagnoseNetworkContract
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs the diagnose screen's network checks as one: diagnose() starts every check, and the listener
 * hears one start when the first check starts and one stop when the last running check has ended.
 */
class DiagnoseContractsAdapter(private val contracts: List<DiagnoseNetworkContract>) {
    var listener: DiagnoseStateListener? = null
    private val running = AtomicInteger(0)

    init {
        contracts.filterIsInstance<DiagnoseInjectableContract>().forEach { contract ->
            contract.injectOnStart { if (running.getAndIncrement() == 0) listener?.onDiagnoseStarted() }
            contract.injectOnEnd { if (running.decrementAndGet() == 0) listener?.onDiagnoseStopped() }
        }
    }

    fun diagnose(): Boolean = contracts.map { it.diagnose() }.all { it }
}
