/*
 * Immutable TTS message with streamed utterance text, a stream timeout and an offline text. It has
 * value equality over all three fields, a matching hash and a readable toString.
 */
package app.compound.media;

import kotlin.jvm.internal.Intrinsics;

public final class TtsDetail {
    public final String streamUtterText;
    public final long streamTimeout;
    public final String toString() {
        return "TTSDetail(streamUtterText=" + this.streamUtterText + ", streamTimeout=" + this.streamTimeout + ", offline=" + this.offline + ')';
    }

    public final String offline;

    public int hashCode() {
        int result = this.streamUtterText.hashCode();
        // Folds the 64-bit timeout into 32 bits by XORing its high and low halves. 4000 has zero
        // high bits, so it contributes 4000.
        int timeoutPremitive = (int) (this.streamTimeout ^ this.streamTimeout >>> 32);
        // The three field hashes are combined with multiplier 31 in field order, the same fields
        // that equals compares.
        return ((result * 31 + timeoutPremitive) * 31 + this.offline.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof TtsDetail)) {
                return false;
            } else {
                    TtsDetail other = (TtsDetail) obj;
                    // areEqual counts two nulls as equal, so null texts compare without throwing.
                    if (!Intrinsics.areEqual(this.streamUtterText, other.streamUtterText)) {
                        return false;
                    } else if (this.streamTimeout != other.streamTimeout) {
                        return false;
                    } else {
                        if (!Intrinsics.areEqual(this.offline, other.offline)) {
                            return false;
                        } else {
                            return true;
                        }
                    }

            }
        } else {
            return true;
        }
    }

    public TtsDetail(String streamUtterText, long streamTimeout, String offline) {
        this.streamUtterText = streamUtterText;
        this.streamTimeout = streamTimeout;
        this.offline = offline;
    }
}
