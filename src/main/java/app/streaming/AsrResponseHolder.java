/*
 * Immutable carrier for one ASR response, a success flag and an id/text result; the constructor
 * rejects a null response but accepts a null result.
 */
package app.streaming;

import ai.zalo.kiki.core.data.type.KResult;

import app.asr.flow.AsrResponse;

import kotlin.jvm.internal.Intrinsics;

import app.result.IdTextResult;

public final class AsrResponseHolder {
    public final AsrResponse response;
    public final KResult<IdTextResult> result;
    public final boolean success;

    /**
     * The response is checked before any field is set, so a holder never has a null response.
     */
    public AsrResponseHolder(AsrResponse response, boolean success, KResult<IdTextResult> result) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.response = response;
        this.success = success;
        this.result = result;
    }
}
