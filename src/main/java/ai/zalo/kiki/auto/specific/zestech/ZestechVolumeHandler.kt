/*
 * Implements VolumeService by forwarding volume requests to TsFunctionManager's function manager.
 * Each method launches on GlobalScope and waits one second before acting, so the caller returns at
 * once.
 */
package ai.zalo.kiki.auto.specific.zestech

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.VolumeService
import com.ts.tsspeechlib.function.TsFunctionManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ZestechVolumeHandler : VolumeService {
    override fun adjustByPercent(percent: Float) {
        GlobalScope.launch {
            delay(1000)
            // Only exactly 100 or 0 percent map to max or min volume; any other value, such as 50,
            // launches the coroutine but does nothing.
            if (percent == 100f) {
                TsFunctionManager.functionManager.onVolumeMax()
            } else if (percent == 0f) {
                TsFunctionManager.functionManager.onVolumeMin()
            }
        }
    }

    override fun increase() {
        GlobalScope.launch {
            delay(1000)
            TsFunctionManager.functionManager.onVolumeUp()
        }
    }

    override fun decrease() {
        GlobalScope.launch {
            delay(1000)
            TsFunctionManager.functionManager.onVolumeDown()
        }
    }
}
