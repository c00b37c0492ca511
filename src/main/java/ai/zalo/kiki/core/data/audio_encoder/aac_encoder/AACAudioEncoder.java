/*
 * Encodes PCM audio chunks into an in-memory AAC-LC stream framed with ADTS headers. The
 * constructor configures and starts a MediaCodec encoder from the config's sample rate, channel
 * count and bit rate. Each offerEncoder call queues one chunk and then drains every frame the
 * codec has ready. Each frame is written with its header into the shared memory buffer, and
 * getCurrentAAC copies that buffer out.
 */
package ai.zalo.kiki.core.data.audio_encoder.aac_encoder;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AACAudioEncoder {
    private final AACAudioEncodeConfig config;
    /**
     * Collects every frame for the encoder's lifetime, so getCurrentAAC returns all output so far,
     * not just the newest frame.
     */
    private final ByteArrayOutputStream memoryStream = new ByteArrayOutputStream();
    private final DataOutputStream outputStream = new DataOutputStream(this.memoryStream);
    private final MediaCodec mediaCodec;
    /**
     * Reused by each dequeueOutputBuffer call, which fills in the offset, size and flags.
     */
    MediaCodec.BufferInfo bufferInfo;

    public AACAudioEncoder(AACAudioEncodeConfig aac_config) throws IOException {
        this.config = aac_config;
        this.mediaCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", aac_config.getSampleRate(), aac_config.getChannel());
        format.setInteger("aac-profile", 2);
        format.setInteger("bitrate", aac_config.getBitRate());
        format.setInteger("sample-rate", aac_config.getSampleRate());
        // A larger input chunk is queued in pieces (handleCodecInput).
        format.setInteger("max-input-size", AudioRecord.getMinBufferSize(aac_config.getSampleRate(), 16, 2));
        format.setInteger("channel-count", aac_config.getChannel());
        // Flag 1 configures the codec as an encoder.
        this.mediaCodec.configure(format, null, null, 1);
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.mediaCodec.start();
    }

    // Builds the 7-byte ADTS header that precedes each raw AAC frame.
    private byte[] createAdtsHeader(int length) {
        byte[] adtsHeader = new byte[7];
        // The ADTS length counts the header too, so a 200-byte payload gives 207.
        int i = adtsHeader.length + length;
        byte mode = (byte) (adtsHeader[2] | (byte) (64 | ((byte) this.config.getSampleRateIndex() << 2)));
        adtsHeader[2] = mode;
        adtsHeader[0] = -1;
        adtsHeader[1] = -15;
        byte mode2 = (byte) (mode | ((byte) this.config.getChannel() >> 2));
        adtsHeader[2] = mode2;
        adtsHeader[3] = (byte) ((((byte) this.config.getChannel()) & 3) << 6);
        // The 13-bit length is split across bytes: the top 2 bits go here, the next 8 into byte 4
        // and the low 3 into byte 5. For 207 these are 0, 25 and (7<<5)|31 = 255.
        adtsHeader[3] = (byte) (adtsHeader[3] | (byte) ((i >> 11) & 3));
        adtsHeader[4] = (byte) ((i >> 3) & 255);
        adtsHeader[5] = (byte) ((((byte) (i & 7)) << 5) | 31);
        adtsHeader[6] = -4;
        return adtsHeader;
    }

    private boolean handleCodecInput(byte[] audio, MediaCodec mediaCodec, boolean endOfStream) {
        // A chunk larger than the codec's input buffer goes in over several buffers, in order.
        int offset = 0;
        do {
            // The wait is 10 ms. If no input buffer frees up in that time, the rest of the chunk
            // is not queued.
            int index = mediaCodec.dequeueInputBuffer(10000L);
            if (index < 0) {
                break;
            }
            ByteBuffer inputBuffer = mediaCodec.getInputBuffer(index);
            ((Buffer) inputBuffer).clear();
            // Each piece takes whatever is smaller, the rest of the chunk or the buffer's space.
            // An empty array still queues one zero-length buffer.
            int length = Math.min(audio.length - offset, inputBuffer.remaining());
            inputBuffer.put(audio, offset, length);
            offset += length;
            // Only the chunk's last piece may carry the end-of-stream flag.
            mediaCodec.queueInputBuffer(index, 0, length, 0L, endOfStream || offset < audio.length ? 0 : 4);
        } while (offset < audio.length);
        return true;
    }

    private void handleCodecOutput(MediaCodec mediaCodec, MediaCodec.BufferInfo bufferInfo, OutputStream stream) {
        // A zero timeout only polls. The loop ends on -1 (try again later), and other negative
        // results such as a format change are skipped.
        int index = mediaCodec.dequeueOutputBuffer(bufferInfo, 0L);
        while (index != -1) {
            if (index >= 0) {
                ByteBuffer outBuf = mediaCodec.getOutputBuffer(index);
                ((Buffer) outBuf).position(bufferInfo.offset);
                ((Buffer) outBuf).limit(bufferInfo.offset + bufferInfo.size);
                // Buffers flagged as codec config (flag 2) hold setup data rather than audio, so
                // they are released unwritten.
                if ((bufferInfo.flags & 2) != 2) {
                    byte[] header = createAdtsHeader(bufferInfo.size - bufferInfo.offset);
                    try {
                        stream.write(header);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    byte[] data = new byte[outBuf.remaining()];
                    outBuf.get(data);
                    try {
                        stream.write(data);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                ((Buffer) outBuf).clear();
                mediaCodec.releaseOutputBuffer(index, false);
            }
            index = mediaCodec.dequeueOutputBuffer(bufferInfo, 0L);
        }
    }

    public void close() {
        // Each step has its own try, so one failure still lets the remaining steps run.
        try {
            this.mediaCodec.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.mediaCodec.release();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            this.outputStream.close();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            this.memoryStream.close();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Synchronized so that one caller's input pieces and drain do not interleave with another's.
     * Exceptions are printed, not rethrown.
     */
    public synchronized void offerEncoder(byte[] input, boolean endOfStream) {
        try {
            if (handleCodecInput(input, this.mediaCodec, endOfStream)) {
                handleCodecOutput(this.mediaCodec, this.bufferInfo, this.outputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte[] getCurrentAAC() {
        // Returns a copy of everything written so far without resetting the buffer.
        return this.memoryStream.toByteArray();
    }
}
