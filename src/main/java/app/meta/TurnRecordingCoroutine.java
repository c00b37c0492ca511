/*
 * Records up to about 6.5 seconds of microphone audio on the IO dispatcher and turns it into the
 * finished record.wav. Each pass reads into the shared audioBuffer and stores a copy in
 * recordedChunks. It also updates silent and may launch an RmsCalcCoroutine. The loop ends when
 * running is cleared, when the time limit passes, or when the recorder is no longer recording.
 * Afterwards it waits for the main-thread silence report if needed, writes the chunks and rebuilds
 * the header into the file's first 44 bytes. It then calls onDiagnoseStopped. The finally block
 * closes the stream and posts ReleaseRecorderTask on every exit.
 */
package app.meta;

import kotlin.ResultKt;

import ai.zalo.kiki.core.app.EffectPlayer;
import ai.zalo.kiki.core.app.diagnose.data.DiagnoseStateListener;

import kotlin.jvm.functions.Function2;

import android.media.AudioRecord;
import android.os.Message;
import android.os.SystemClock;


import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.io.CloseableKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "ai.zalo.kiki.core.app.diagnose.impl.micro.ASRMicDiagnoseMicro$turnRecording$3", f = "MicDiagnose.kt", l = {}, m = "invokeSuspend")
public final class TurnRecordingCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MicDiagnose diagnoser;
    public Object scope;
    public final long startTime;

    public TurnRecordingCoroutine(MicDiagnose micDiagnose, long startTime, Continuation<? super TurnRecordingCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.diagnoser = micDiagnose;
        this.startTime = startTime;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        TurnRecordingCoroutine turnRecordingCoroutine = new TurnRecordingCoroutine(this.diagnoser, this.startTime, (Continuation) completion);
        // Keeps the scope that launch passes in, so the level coroutines start as its children.
        // The launched job then completes only after they do.
        turnRecordingCoroutine.scope = value;
        return (Continuation<Unit>) (Continuation) turnRecordingCoroutine;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // With no suspension points, the whole recording and file writing run inside this one call
        // and occupy an IO thread throughout.
        return ((TurnRecordingCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            android.os.Process.setThreadPriority(10);
            IntRef readCount = new IntRef();
            // Checked once per read. Clearing the flag elsewhere ends the run after the current
            // read, and the audio so far is kept.
            while (this.diagnoser.running.get()) {
                AudioRecord audioRecord = this.diagnoser.audioRecord;
                Intrinsics.checkNotNull(audioRecord);
                // Any other recording state ends the run through the error branch below.
                if (audioRecord.getRecordingState() == 3) {
                    AudioRecord audioRecord2 = this.diagnoser.audioRecord;
                    Intrinsics.checkNotNull(audioRecord2);
                    byte[] buffer = this.diagnoser.audioBuffer;
                    if (buffer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioBuffer");
                        throw null;
                    }
                    // One IntRef serves the whole run and is overwritten here on every read.
                    // AudioRecord.read blocks for data and returns a byte count or a negative
                    // error code.
                    readCount.element = audioRecord2.read(buffer, 0, buffer.length);
                    // The level update is skipped while any effect player is prepared.
                    if (!(EffectPlayer.Companion.getAsrEffectPlayerProvider().getValue().prepared
                            || EffectPlayer.Companion.getOpenEffectPlayerProvider().getValue().prepared
                            || EffectPlayer.Companion.getNotifyEffectPlayerProvider().getValue().prepared)) {
                        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RmsCalcCoroutine(this.diagnoser, readCount, null));
                    }
                    byte[] recorded = this.diagnoser.audioBuffer;
                    if (recorded == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("audioBuffer");
                        throw null;
                    }
                    ArrayList chunks = this.diagnoser.recordedChunks;
                    // Copies the whole buffer length, whatever readCount is. The copy is needed
                    // because the next read reuses audioBuffer.
                    byte[] copyOf = Arrays.copyOf(recorded, recorded.length);
                    Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(this, size)");
                    int length = copyOf.length;
                    int i = 0;
                    boolean allZero;
                    // The scan stops at the first nonzero byte. An empty buffer counts as all
                    // zero.
                    while (true) {
                        if (i >= length) {
                            allZero = true;
                            break;
                        } else if (!(copyOf[i] == 0)) {
                            allZero = false;
                            break;
                        } else {
                            i++;
                        }
                    }
                    // Overwritten on each read, so after the loop it reflects only the final
                    // chunk. For example, zero chunks followed by one nonzero chunk leave false.
                    this.diagnoser.silent = allZero;
                    chunks.add(copyOf);
                    // Checked after the chunk is stored, so the chunk that crosses the limit is
                    // kept. For example, startTime 1000 and uptime 7501 gives 6501 > 6500, and the
                    // loop stops.
                    if (SystemClock.uptimeMillis() - this.startTime > 6500) {
                        break;
                    }
                } else {
                    // Sends message 103 with an AsrError of code 112. The file is still finished
                    // from the chunks read so far.
                    Message.obtain(this.diagnoser.getHandler(), 103, new MicDiagnose.AsrError("ERROR_KIKI_ASR_NOT_RECORDING", 112)).sendToTarget();
                    break;
                }
            }
            if (this.diagnoser.silent) {
                CountDownLatch countDownLatch = new CountDownLatch(1);
                this.diagnoser.getHandler().post(new RecordErrorTask(this.diagnoser, countDownLatch));
                try {
                    // Blocks this IO thread until RecordErrorTask has counted down on the main
                    // thread. The listener therefore hears the record error before
                    // onDiagnoseStopped. An exception from await is swallowed, and the finishing
                    // steps continue.
                    countDownLatch.await();
                } catch (Throwable error) {
                    ResultKt.createFailure(error);
                }
            }
            MicDiagnose micDiagnose = this.diagnoser;
            Iterator it = micDiagnose.recordedChunks.iterator();
            while (it.hasNext()) {
                byte[] chunk = (byte[]) it.next();
                FileOutputStream fileOutputStream = micDiagnose.recordStream;
                if (fileOutputStream != null) {
                    fileOutputStream.write(chunk);
                }
            }
            FileOutputStream fileOutputStream2 = micDiagnose.recordStream;
            if (fileOutputStream2 != null) {
                fileOutputStream2.close();
            }
            File file = micDiagnose.recordFile;
            String absolutePath = file != null ? file.getAbsolutePath() : null;
            // A null or empty path skips the header rebuild, and waveFile keeps its previous
            // value.
            if (!(absolutePath == null || absolutePath.length() <= 0)) {
                WaveFile waveFile = new WaveFile(absolutePath, new WaveConfig(0));
                micDiagnose.waveFile = waveFile;
                WaveConfig header = waveFile.header;
                String filePath = waveFile.filePath;
                FileInputStream input = new FileInputStream(new File(filePath));
                byte[] headerBytes;
                try {
                    // Bytes past the first 44, which the header will overwrite. For a 208044-byte
                    // file, size is 208000 and totalSize is 208036.
                    long size = input.getChannel().size() - 44;
                    long totalSize = 36 + size;
                    // With WaveConfig's fixed values, channels 16 maps to 1 and encoding 2 falls
                    // to 16 bits. That gives byteRate = 16 * 16000 * 1 / 8 = 32000, computed in
                    // int and then widened.
                    int channels = header.channels == 16 ? 1 : 2;
                    int sampleRate = header.sampleRate;
                    int encoding = header.audioEncoding;
                    int rateBits;
                    if (encoding == 3) {
                        rateBits = 8;
                    } else if (encoding == 22) {
                        rateBits = 32;
                    } else {
                        rateBits = 16;
                    }
                    long byteRate = rateBits * sampleRate * channels / 8;
                    // Divides size by 32 and rounds up. For example, 208000 gives 6500 and 100
                    // gives 3.125, which rounds to 4.
                    waveFile.sampleCount = (long) Math.ceil((double) size / 2 / 16);
                    int bitsPerSample = 16;
                    if (encoding == 3) {
                        bitsPerSample = 8;
                    } else if (encoding == 22) {
                        bitsPerSample = 32;
                    }
                    // bitsPerSample uses the same encoding mapping as rateBits, so the default
                    // config writes 16.
                    headerBytes = WaveFile.buildHeader(size, totalSize, sampleRate, channels, byteRate, bitsPerSample);
                } catch (Throwable error) {
                    // closeFinally closes the stream and attaches any close failure as suppressed
                    // to the original error, which is then rethrown.
                    try {
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(input, error);
                    }
                }
                CloseableKt.closeFinally(input, null);
                // Mode "rw" does not truncate, so only the first 44 bytes are replaced and the
                // audio after them stays.
                RandomAccessFile output = new RandomAccessFile(new File(filePath), "rw");
                try {
                    output.seek(0L);
                    output.write(headerBytes);
                    output.close();
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(output, error);
                    }
                }
                CloseableKt.closeFinally(output, null);
            }
            // Called on this IO thread after the file and waveFile are final. A player built from
            // this callback therefore sees the new header and sample count.
            DiagnoseStateListener diagnoseStateListener = this.diagnoser.listener;
            if (diagnoseStateListener != null) {
                diagnoseStateListener.onDiagnoseStopped();
            }
            System.currentTimeMillis();

            return Unit.INSTANCE;
        } catch (Throwable error) {
            throw rethrow(error);
        } finally {
            // Covers exits before the normal close. A second close of a FileOutputStream has no
            // effect, and the IOException is ignored so it cannot replace the original error.
            FileOutputStream openStream = this.diagnoser.recordStream;
            if (openStream != null) {
                try {
                    openStream.close();
                } catch (IOException ignored) {
                }
            }
            // Posted even when the run failed, so audioRecord is eventually cleared and diagnose()
            // can start again.
            this.diagnoser.getHandler().post(new ReleaseRecorderTask(this.diagnoser));
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
