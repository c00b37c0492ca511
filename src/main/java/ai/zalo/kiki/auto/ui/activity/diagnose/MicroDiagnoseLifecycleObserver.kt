/*
 * Stops the diagnose player when the observed lifecycle reaches its stop event. The contract is
 * read through a mutable holder, so it can be set after this observer is created.
 */
package ai.zalo.kiki.auto.ui.activity.diagnose

import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class MicroDiagnoseLifecycleObserver(private val contractRef: Ref.ObjectRef<DiagnosePlayerContract?>) :
    DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        contractRef.element?.stopPlayer()
    }
}
