package ai.zalo.kiki.core.app.logging.actionlogv2

import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase
import ai.zalo.kiki.core.data.db.KeyValueDBService
import kotlinx.coroutines.sync.Mutex

object LogV2ResentManager {
    val syncLock = Mutex()

    suspend fun flushLog(kikiLogUseCase: KikiLogUseCase, dbService: KeyValueDBService) {
        // tryLock means a flush that is already running makes a second call return at once instead
        // of waiting.
        if (syncLock.tryLock()) {
            try {
                val successKey = arrayListOf<String>()
                dbService.queryAllKeyStartsWith("unsent_v2").forEach { (key, value) ->
                    if (kikiLogUseCase.sendLogV2(value.toString())) {
                        successKey.add(key)
                    }
                }
                // Keys are deleted only after the loop, and only for sends that reported success.
                // Failed entries stay stored for the next flush.
                successKey.forEach { dbService.deleteKey(it) }
            } catch (e: Exception) {
                // Errors are ignored; entries that were not deleted stay stored
            } finally {
                try {
                    // The send suspends and may resume on another thread; a Mutex is not bound to
                    // a thread, so the lock is always given back for the next flush.
                    if (syncLock.isLocked) {
                        syncLock.unlock()
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            return
        }
    }
}
