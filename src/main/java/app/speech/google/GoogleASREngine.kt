/*
 * Runs one voice recognition pass through the platform SpeechRecognizer and turns its callbacks
 * into a single suspended KResult. listen stores the continuation and observer, checks that
 * recognition is available, then calls startRecognition; the RecognitionListener callbacks later
 * resume that continuation with text or with a numeric error code. The running, transcript,
 * continuation and resultDelivered fields are shared between listen, stopListen and the callbacks.
 * listen must run before startRecognition or any callback, because they all read the lateinit
 * observer that listen assigns.
 */
package app.speech.google

import ai.zalo.kiki.core.app.voice_asr.contract.ASREngine
import ai.zalo.kiki.core.data.sharedutils.safeResume
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.domain.services.ASRStateObserver
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import app.result.IdTextResult
import app.result.TextResult
import vad.VADListener
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * Google implementation of the [ASREngine].
 */
class GoogleASREngine(context: Context) : ASREngine, RecognitionListener {
    private val contextRef: WeakReference<Context>
    private var recognizer: SpeechRecognizer? = null

    /**
     * Set on each listen call and never cleared, so a later stopListen, onError or onResults
     * resumes the continuation from the most recent listen.
     */
    private var continuation: Continuation<KResult<TextResult>>? = null
    private var transcript = ""

    /**
     * Maps a recognised substring to its replacement text; only the first matching key is applied
     * to a given result.
     */
    private val replacements = HashMap<String, String>()
    private var running = false

    private lateinit var asrStateObserver: ASRStateObserver

    /**
     * Lets onResults deliver once per listen call; listen resets it to false and onResults sets it
     * with compareAndSet.
     */
    private val resultDelivered = AtomicBoolean(false)

    init {
        this.contextRef = WeakReference<Context>(context)

        this.replacements.put("emgái", "em gái")
    }

    override fun type(): String {
        return "google"
    }

    override fun isASRRunning(): Boolean {
        return this.running
    }

    override suspend fun listen(observer: ASRStateObserver): KResult<TextResult> {
        return suspendCoroutine {
            continuation = it
            transcript = ""
            resultDelivered.set(false)
            this.asrStateObserver = observer
            var isInstalled = false
            // Recognition is treated as available only if an enabled input method has this exact
            // package name and the platform also reports recognition available; a missing context,
            // no such input method or no availability all resume with code 100.
            val context: Context? = contextRef.get()
            if (context != null) {
                val inputMethodInfos = (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).getEnabledInputMethodList()
                val iterator: Iterator<*> = inputMethodInfos.iterator()
                while (iterator.hasNext()) {
                    val inputMethodInfo = iterator.next() as InputMethodInfo
                    if ("com.google.android.googlequicksearchbox" == inputMethodInfo.packageName) {
                        isInstalled = SpeechRecognizer.isRecognitionAvailable(context)
                        break
                    }
                }
            }
            if (!isInstalled) {
                running = false
                it.safeResume(KErrorResult(java.lang.Exception("Google not install"), 100))
                return@suspendCoroutine
            }
            // Exceptions escaping startRecognition map to code 100 for SecurityException and 109
            // for anything else.
            try {
                startRecognition()
            } catch (e: SecurityException) {
                running = false
                it.safeResume(KErrorResult(e, 100))
            } catch (e1: Exception) {
                running = false
                it.safeResume(KErrorResult(e1, 109))
            }
        }
    }


    /**
     * Start the speech recognition.
     */
    fun startRecognition() {
        running = true
        transcript = ""
        asrStateObserver.onASRStart()
        // Cancels and destroys any previous recognizer before a new one is created; if that
        // throws, the pass ends with code 109 and nothing is started.
        if (recognizer != null) {
            try {
                recognizer!!.cancel()
                recognizer!!.destroy()
            } catch (e: Exception) {
                running = false
                continuation?.let { it.safeResume(KErrorResult(e, 109)) }
                return
            }
        }
        try {
            val context: Context? = contextRef.get()
            if (context != null) {
                recognizer = SpeechRecognizer.createSpeechRecognizer(context)
                recognizer?.setRecognitionListener(this)
                // Asks for free-form Vietnamese recognition with partial results, which arrive
                // through onPartialResults before the final onResults.
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "vi-VN")
                intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
                recognizer?.startListening(intent)
            } else {
                running = false
                continuation?.let { it.safeResume(KErrorResult(java.lang.Exception("Null pointer context"), 101)) }
            }
        } catch (e1: Exception) {
            running = false
            continuation?.let { it.safeResume(KErrorResult(e1, 109)) }
        }
    }

    /**
     * Stop current [SpeechRecognizer] if any exist.
     */
    override fun stopListen() {
        running = false
        transcript = ""
        // onASREnd sits inside the try, so it is skipped when cancel or destroy throws; the
        // continuation is resumed with code 120 in either case.
        try {
            recognizer?.cancel()
            recognizer?.destroy()
            asrStateObserver.onASREnd()
        } catch (ignore: Exception) {
        }
        continuation?.let { it.safeResume(KErrorResult(Exception("Listen stopped"), 120)) }
    }

    /**
     * Handle [SpeechRecognizer] error.
     * @param error status code
     */
    override fun onError(error: Int) {
        asrStateObserver.onASREnd()
        // Codes 2, 7, 4 or 8, and 9 map to codes 104, 103, 102 and 105; any other code resumes
        // with 109 and the raw code in the message. This path does not check or set
        // resultDelivered.
        when (error) {
            0x2 -> {
                running = false
                continuation?.let { it.safeResume(KErrorResult(Exception("Network error"), 104)) }
            }

            0x7 -> {
                running = false
                continuation?.let { it.safeResume(KErrorResult(Exception("No result match"), 103)) }
            }

            0x4, 0x8 -> {
                running = false
                continuation?.let { it.safeResume(KErrorResult(Exception("Recognized busy"), 102)) }
            }

            0x9 -> {
                running = false
                continuation?.let { it.safeResume(KErrorResult(Exception("Client error"), 105)) }
            }

            else -> {
                running = false
                continuation?.let { it.safeResume(KErrorResult(Exception("Google ASR error code: $error"), 109)) }
            }
        }
    }

    /**
     * Handle [SpeechRecognizer] partial results.
     * @param bundle the partial results result
     */
    override fun onPartialResults(bundle: Bundle) {
        val strings = bundle.getStringArrayList("results_recognition")
        if (strings != null) {
            if (strings.size > 0) {
                // Uses only the first hypothesis; the observer is told only when the text, after
                // at most one replacement, is non-empty.
                transcript = strings.get(0)
                val keys = this.replacements!!.keys
                val iterator = keys.iterator()

                while (iterator.hasNext()) {
                    val key = iterator.next() as String
                    if (strings.get(0).contains(key)) {
                        transcript = transcript.replace(key, this.replacements!![key]!!)
                        break
                    }
                }

                if (!TextUtils.isEmpty(transcript)) {
                    asrStateObserver.onASRTextUpdate(transcript)
                }
            }
        }
    }

    /**
     * Handle [SpeechRecognizer] ready to accept request.
     *
     * @param params the recognition params
     */
    override fun onReadyForSpeech(params: Bundle) {
        asrStateObserver.onASRReady()
    }

    /**
     * Handle [SpeechRecognizer] results.
     * @param bundle the final results result
     */
    override fun onResults(bundle: Bundle) {
        // A second onResults for the same listen call returns here without resuming or notifying
        // the observer.
        if (!resultDelivered.compareAndSet(false, true)) return

        val strings: ArrayList<String>? = bundle.getStringArrayList("results_recognition")
        if (strings != null && strings.size > 0) {
            val it = replacements.keys.iterator()
            while (it.hasNext()) {
                val key = it.next() as String
                // When a replacement key matches, the replaced text is returned at once and the
                // hour suffix step below is skipped.
                if (strings[0].contains(key)) {
                    val value = strings[0].replace(key, replacements[(key)]!!)
                    running = false
                    continuation?.let { it.safeResume(KSuccessResult(IdTextResult("-1", -1, value))) }
                    asrStateObserver.onASREnd()
                    return
                }
            }

            val result = strings[0]
            // Appends the hour word after each match of the pattern followed by digits, e.g. "hẹn
            // lúc 7" becomes "hẹn lúc 7 giờ".
            val pattern = Pattern.compile("lúc \\d+")
            val matcher = pattern.matcher(result)
            val newResult = matcher.replaceAll("$0 giờ")
            
            running = false
            continuation?.let { it.safeResume(KSuccessResult(IdTextResult("-1", -1, newResult))) }
        } else {
            running = false
            // An empty or missing result list resumes with the same code 103 used for the no-match
            // error.
            continuation?.let { it.safeResume(KErrorResult(Exception("No result match"), 103)) }
        }
        asrStateObserver.onASREnd()
    }

    override fun onBeginningOfSpeech() {}

    override fun onBufferReceived(buffer: ByteArray) {}

    override fun onEndOfSpeech() {}

    override fun onEvent(eventType: Int, params: Bundle) {}

    override fun onRmsChanged(rms: Float) {
        // Forwards input level changes unchanged so the observer can show input volume.
        asrStateObserver.onRmsChanged(rms)
    }

    /**
     * Does nothing; this engine does not use a VAD interface.
     */
    override fun setVADInterface(
        vadInterface: KikiVADInterface,
        vadConfigService: VADListener
    ) {
    }

    /**
     * Always null, matching the empty setVADInterface.
     */
    override fun getVADInterface(): KikiVADInterface? {
        return null
    }
}
