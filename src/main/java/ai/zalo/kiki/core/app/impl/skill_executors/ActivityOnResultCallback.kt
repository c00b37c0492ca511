/*
 * Receives the request code, the result code and the returned Intent of an activity result.
 */
package ai.zalo.kiki.core.app.impl.skill_executors

import android.content.Intent

interface ActivityOnResultCallback {
    fun onResult(requestCode: Int, resultCode: Int, data: Intent)
}
