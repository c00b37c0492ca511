/*
 * Keeps one mutable static ASR request type, shared across the process, starting at the default
 * value.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.AsrRequestType;

public final class AsrRequestTypeHolder {
    public static AsrRequestType requestType = AsrRequestType.ASR_REQUEST_TYPE_DEFAULT;
}
