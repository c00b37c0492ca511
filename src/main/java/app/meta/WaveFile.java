/*
 * Pairs a recording's path and settings with its computed sample count. It also builds the 44-byte
 * header that TurnRecordingCoroutine writes over the start of that file.
 */
package app.meta;

import kotlin.jvm.internal.Intrinsics;

public final class WaveFile {
    public final String filePath;
    public final WaveConfig header;
    /**
     * Set by TurnRecordingCoroutine after each header rebuild, and read by MicDiagnose when
     * building the recorded-audio player. It stays 0 until then.
     */
    public long sampleCount;

    public WaveFile(String filePath, WaveConfig header) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        this.filePath = filePath;
        this.header = header;
    }

    public static byte[] buildHeader(long dataSize, long totalSize, long sampleRate, int channels,
                                     long dataRate, int bitsPerSample) {
        // Offsets 0-3, 8-15, 16-23, 36-39 and the zero bytes are fixed. The other multi-byte
        // fields are stored low byte first, and only their lowest 32 bits are kept.
        byte[] content = new byte[44];

        content[0] = (byte) ((byte) 82);
        content[1] = (byte) ((byte) 73);
        content[2] = (byte) ((byte) 70);
        content[3] = (byte) ((byte) 70);
        // totalSize is written at offsets 4-7. For example, 208036 is 0x00032CA4, which gives
        // bytes A4, 2C, 03, 00.
        content[4] = (byte) (totalSize & 255);
        content[5] = (byte) ((totalSize >> 8) & 255);
        content[6] = (byte) ((totalSize >> 16) & 255);
        content[7] = (byte) ((totalSize >> 24) & 255);
        content[8] = (byte) ((byte) 87);
        content[9] = (byte) ((byte) 65);
        content[10] = (byte) ((byte) 86);
        content[11] = (byte) ((byte) 69);
        content[12] = (byte) ((byte) 102);
        content[13] = (byte) ((byte) 109);
        content[14] = (byte) ((byte) 116);
        content[15] = (byte) ((byte) 32);
        content[16] = (byte) 16;
        content[17] = (byte) ((byte) 0);
        // Channels occupy one byte with a zero high byte, so counts above 255 would be truncated.
        content[18] = (byte) ((byte) 0);
        content[19] = (byte) ((byte) 0);
        content[20] = (byte) ((byte) 1);
        content[21] = (byte) ((byte) 0);
        content[22] = (byte) channels;
        content[23] = (byte) ((byte) 0);
        // For 16000, which is 0x3E80, offsets 24-27 get 80, 3E, 00, 00. For dataRate 32000, which
        // is 0x7D00, offsets 28-31 get 00, 7D, 00, 00.
        content[24] = (byte) (sampleRate & 255);
        content[25] = (byte) ((sampleRate >> 8) & 255);
        content[26] = (byte) ((sampleRate >> 16) & 255);
        content[27] = (byte) ((sampleRate >> 24) & 255);
        content[28] = (byte) (dataRate & 255);
        content[29] = (byte) ((dataRate >> 8) & 255);
        content[30] = (byte) ((dataRate >> 16) & 255);
        content[31] = (byte) ((dataRate >> 24) & 255);
        // Bytes per sample frame. For 16 bits and one channel, 16 / 8 * 1 = 2.
        content[32] = (byte) (bitsPerSample / 8 * channels);
        content[33] = (byte) ((byte) 0);
        content[34] = (byte) bitsPerSample;
        content[35] = (byte) ((byte) 0);
        content[36] = (byte) ((byte) 100);
        content[37] = (byte) ((byte) 97);
        content[38] = (byte) ((byte) 116);
        content[39] = (byte) ((byte) 97);
        // dataSize goes into the last four bytes, offsets 40-43, in the same low-byte-first order.
        content[40] = (byte) (dataSize & 255);
        content[41] = (byte) ((dataSize >> 8) & 255);
        content[42] = (byte) ((dataSize >> 16) & 255);
        content[43] = (byte) ((dataSize >> 24) & 255);

        return content;
    }
}
