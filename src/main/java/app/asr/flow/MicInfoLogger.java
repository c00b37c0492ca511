/*
 * Suspend lambda that records microphone details from each incoming mic info into the current ASR
 * log. It stores the selected microphone as one string and every available microphone as a list of
 * strings, both formatted by the same shared helper. The current log is fetched separately for
 * each field, and each write is skipped when no log is present.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.audio_recorder.MicInfo;
import ai.zalo.kiki.core.data.sharedutils.UtilsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.media.AudioDeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStatusAndLogFlow$9", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class MicInfoLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object micInfo;
    public final KiKiASRExp asrExp;

    public MicInfoLogger(KiKiASRExp kiKiASRExp, Continuation<? super MicInfoLogger> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        MicInfoLogger micInfoLogger = new MicInfoLogger(this.asrExp, (Continuation) continuation);
        // The mic info is kept per invocation, so each call logs its own value.
        micInfoLogger.micInfo = value;
        return (Continuation<Unit>) (Continuation) micInfoLogger;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object micInfo, Object continuation) {
        return ((MicInfoLogger) (Object) create(micInfo, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MicInfo micInfo = (MicInfo) this.micInfo;
        ASRLogV2 asrLog = this.asrExp.currentAsrLog();
        if (asrLog != null) {
            AudioDeviceInfo selectedMic = micInfo.getSelectedMic();
            String micInUse = selectedMic != null ? UtilsKt.getStringInfo(selectedMic) : null;
            // When no microphone is selected, or the helper returns null, an empty string is
            // logged instead of null.
            if (micInUse == null) {
                micInUse = "";
            }
            asrLog.setMic_in_use(micInUse);
        }
        ASRLogV2 asrLog2 = this.asrExp.currentAsrLog();
        if (asrLog2 != null) {
            Iterable<AudioDeviceInfo> availableMic = micInfo.getAvailableMic();
            // The list is presized to the size of the iterable when it is a collection, or to 10
            // otherwise. Entries keep the iterator's order.
            ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(availableMic, 10));
            Iterator<AudioDeviceInfo> it = availableMic.iterator();
            while (it.hasNext()) {
                arrayList.add(UtilsKt.getStringInfo(it.next()));
            }
            // The whole list replaces any earlier value, so each mic info event overwrites the
            // previous one rather than adding to it.
            asrLog2.setMics_available(arrayList);
        }
        return Unit.INSTANCE;
    }
}
