/*
 * The handler runs on the given looper and reacts only to message code 103. It forwards an ASR
 * error code to the diagnoser's record listener only while ready is false, and sets ready first.
 */
package app.meta

import ai.zalo.kiki.core.app.diagnose.data.RecordDiagnoseStateListener
import android.os.Handler
import android.os.Looper
import android.os.Message

class AsrMicHandler(private val diagnoser: MicDiagnose, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when(msg.what) {
            103->{
                try {
                    // Ready is set before the cast, so a payload that is not an AsrError still
                    // sets ready; the cast's exception is then swallowed.
                    if(!diagnoser.ready) {
                        diagnoser.ready = true
                        // the payload's error code goes to the record listener
                        val param = msg.obj as MicDiagnose.AsrError
                        (diagnoser.listener as? RecordDiagnoseStateListener)?.onRecordError(param.code)
                    }
                }catch (ignore: Exception) {}
            }
        }
    }
}
