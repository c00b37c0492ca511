/*
 * Declares only static native entry points. Audio passes in as short arrays, and no Java-side
 * state is kept.
 */
package ai.zalo.kiki.core.vad_offline.vad.jni;

/** @noinspection JniMissingFunction*/
public class VADJNI {
    public static native void Init(String assetRootPath,String modelFile);
    public static native void Reset();
    public static native int Decode(short[] buffer);
    public static native int GetNumFrameDecoded();
}
