/*
 * Runs a microphone diagnosis. diagnose() either starts a run or, while one is running, stops it.
 * Starting creates a 16 kHz AudioRecord, opens record.wav and launches TurnRecordingCoroutine on
 * the IO dispatcher. That coroutine shares this object's recorder, buffer, chunk list, flags and
 * listener, and reports back through the main-looper handler. The running flag is the only stop
 * signal: stopDiagnose, a second diagnose call or ReleaseRecorderTask clears it, and the loop
 * exits at its next check. After a run, getRecordedPlayerDiagnoseContract wraps the finished file
 * and the waveFile sample count.
 */
package app.meta;

import kotlin.LazyKt;

import ai.zalo.kiki.core.app.diagnose.contract.micro.DiagnoseMicroContract;
import ai.zalo.kiki.core.app.diagnose.contract.player.DiagnosePlayerContract;
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseASRTextFeedbackListener;
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;

import android.content.Context;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import app.diagnose.impl.DiagnosePlayer;
import app.player.ExoFileSourcePlayer;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;

public final class MicDiagnose implements DiagnoseMicroContract, CoroutineScope {
    public final Context appContext;
    public final int audioSource;
    public AudioRecord audioRecord;
    /**
     * Shared read buffer, sized to the recorder's minimum buffer. The recording loop overwrites it
     * on every read, and RmsCalcCoroutine reads it at the same time.
     */
    public byte[] audioBuffer;
    public boolean ready;
    public int bufferSize;
    public FileOutputStream recordStream;
    /**
     * True when the most recently read chunk was all zero bytes. It is reset to false when a run
     * starts.
     */
    public boolean silent;
    public DiagnoseStateListener listener;
    public DiagnoseASRTextFeedbackListener textFeedbackListener;
    public File recordFile;
    /**
     * Loop condition of the recording coroutine. It is set only after the recorder initialized,
     * and cleared by stopDiagnose, a diagnose call during a run, or ReleaseRecorderTask.
     */
    public final AtomicBoolean running;
    public WaveFile waveFile;
    public ArrayList pendingChunks;
    /**
     * Copies of each read for the current run. A new list is made per run, and the chunks are
     * written to record.wav in order once the loop ends.
     */
    public ArrayList recordedChunks;
    /**
     * Created on first use, so the handler and its main-looper binding exist only after the first
     * getHandler call.
     */
    public final Lazy handler;

    public MicDiagnose(Context appContext, String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
        this.audioSource = 1;
        this.running = new AtomicBoolean(false);
        this.pendingChunks = new ArrayList();
        this.recordedChunks = new ArrayList();
        this.handler = LazyKt.lazy(new HandlerInitializer(this));
    }

    public final Handler getHandler() {
        return (Handler) this.handler.getValue();
    }


    @Override // ai.zalo.kiki.core.app.diagnose.contract.micro.DiagnoseMicroContract
    public final boolean diagnose() {
        try {
            // A call during a run acts as a stop. It only clears the flag, and the coroutine then
            // finishes the file and posts the release itself.
            if (this.running.get()) {
                this.running.compareAndSet(true, false);
            } else {
                AudioRecord audioRecord = this.audioRecord;
                // audioRecord is cleared only by ReleaseRecorderTask. Until that posted task has
                // run, a new call starts nothing but still returns true.
                if (audioRecord == null && !this.running.get()) {
                    synchronized (this.pendingChunks) {
                        this.pendingChunks = new ArrayList();
                    }
                    this.silent = false;
                    System.currentTimeMillis();
                    this.running.compareAndSet(true, false);
                    // Drops any messages and tasks still queued on the handler, such as level
                    // updates left from an earlier run.
                    getHandler().removeCallbacksAndMessages(null);
                    this.ready = false;
                    boolean initialized = true;
                    // Uses the same 16000 Hz rate and format codes that WaveConfig holds. A
                    // negative result is an error report from AudioRecord and leads to the
                    // init-failure message.
                    int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
                    if (minBufferSize < 0) {
                        initialized = false;
                    } else {
                        this.bufferSize = minBufferSize;
                        this.audioBuffer = new byte[minBufferSize];
                        // The recorder buffer and audioBuffer have the same length, so each read
                        // in the loop requests exactly one minimum buffer.
                        AudioRecord audioRecord2 = new AudioRecord(this.audioSource, 16000, 16, 2, this.bufferSize);
                        if (audioRecord2.getState() == 1) {
                            AcousticEchoCanceler.create(audioRecord2.getAudioSessionId());
                            this.audioRecord = audioRecord2;
                        } else {
                            audioRecord2.release();
                            initialized = false;
                        }
                    }
                    if (!initialized) {
                        // The failure is reported as message 103 carrying an AsrError with code
                        // 110. running stays false and audioRecord stays null, so a later call
                        // tries again from scratch.
                        Message.obtain(getHandler(), 103, new AsrError("ERROR_KIKI_ASR_RECORD_INIT_FAILED", 110)).sendToTarget();
                    } else {
                        // The flag is set before the coroutine launches, so the loop's first check
                        // sees true.
                        this.running.set(true);

                        AudioRecord audioRecord3 = this.audioRecord;
                        Intrinsics.checkNotNull(audioRecord3);
                        audioRecord3.startRecording();
                        System.currentTimeMillis();
                        File file = new File(this.appContext.getFilesDir(), "record.wav");
                        this.recordFile = file;
                        // FileOutputStream truncates the file, so each run replaces the previous
                        // record.wav.
                        this.recordStream = new FileOutputStream(file);
                        this.recordedChunks = new ArrayList();
                        DiagnoseStateListener diagnoseStateListener = this.listener;
                        if (diagnoseStateListener != null) {
                            diagnoseStateListener.onDiagnoseStarted();
                        }
                        // Start time for the 6500 ms limit in the loop. It uses uptime, so
                        // wall-clock changes do not shorten or extend a run.
                        long uptimeMillis = SystemClock.uptimeMillis();
                        BuildersKt.launch(this, Dispatchers.getIO(), CoroutineStart.DEFAULT, new TurnRecordingCoroutine(this, uptimeMillis, null));
                    }
                }
            }
            // Every path that does not throw returns true, including a call that starts nothing.
            return true;
        } catch (Throwable error) {
            // Checked exceptions, for example from opening record.wav, reach the caller unchanged.
            throw rethrow(error);
        }
    }

    @Override // ai.zalo.kiki.core.app.diagnose.contract.micro.DiagnoseMicroContract
    public final DiagnosePlayerContract getRecordedPlayerDiagnoseContract() {
        DiagnosePlayer diagnosePlayer;
        WaveFile waveFile = this.waveFile;
        // recordFile is null before the first run. The sample count is 0 until a run has rebuilt
        // the file header.
        diagnosePlayer = new DiagnosePlayer(this.appContext, new ExoFileSourcePlayer(this.appContext), 0, this.recordFile, null, waveFile != null ? waveFile.sampleCount : 0L, 0);
        return diagnosePlayer;
    }

    @Override // ai.zalo.kiki.core.app.diagnose.contract.micro.DiagnoseMicroContract
    public final void registerDiagnoseASRTextFeedbackListener(DiagnoseASRTextFeedbackListener diagnoseASRTextFeedbackListener) {
        Intrinsics.checkNotNullParameter(diagnoseASRTextFeedbackListener, "listener");
        this.textFeedbackListener = diagnoseASRTextFeedbackListener;
    }

    @Override // ai.zalo.kiki.core.app.diagnose.contract.micro.DiagnoseMicroContract
    public final void setDiagnoseListener(DiagnoseStateListener diagnoseStateListener) {
        Intrinsics.checkNotNullParameter(diagnoseStateListener, "diagnoseStateListener");
        this.listener = diagnoseStateListener;
    }

    @Override // sm.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return Dispatchers.getIO();
    }

    @Override // ai.zalo.kiki.core.app.diagnose.contract.micro.DiagnoseMicroContract
    public final void stopDiagnose(String reason) {
        // The reason is not used. Only the flag is cleared, and the recording coroutine then
        // writes the file and posts the release. When no run is active this has no effect.
        this.running.compareAndSet(true, false);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Error payload sent as the obj of handler message 103. Two errors are equal when both message
     * and code match.
     */
    public static final class AsrError {
        public final String message;
        public final int code;

        public AsrError(String message, int code) {
            this.message = message;
            this.code = code;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AsrError)) {
                return false;
            }
            AsrError other = (AsrError) obj;
            return Intrinsics.areEqual(this.message, other.message) && this.code == other.code;
        }

        @Override
        public int hashCode() {
            // Combines both fields. For example, code 110 gives message.hashCode() * 31 + 110.
            return (this.message.hashCode() * 31) + this.code;
        }

        @Override
        public String toString() {
            return "ASRError(msg=" + this.message + ", code=" + this.code + ')';
        }
    }
}
