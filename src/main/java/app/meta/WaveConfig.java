/*
 * Holds the audio settings used when rebuilding the recording header: 16000 Hz, channel code 16
 * and encoding code 2, fixed regardless of constructor argument. Equality and hash cover all three
 * fields, so any two instances are equal.
 */
package app.meta;

public final class WaveConfig {
    public final int sampleRate;
    public final int channels;
    public final int audioEncoding;

    // The argument is ignored; all values are fixed.
    public WaveConfig(int flags) {
        this.sampleRate = 16000;
        this.channels = 16;
        this.audioEncoding = 2;
    }

    public WaveConfig() {
        this(0);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WaveConfig)) {
            return false;
        }
        WaveConfig other = (WaveConfig) obj;
        return this.sampleRate != other.sampleRate ? false : this.channels != other.channels ? false : this.audioEncoding == other.audioEncoding;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // With the fixed values, this is (16000 * 31 + 16) * 31 + 2 = 15376498.
        return (((this.sampleRate * 31) + this.channels) * 31) + this.audioEncoding;
    }

    @Override // java.lang.Object
    public String toString() {
        return "WaveConfig(sampleRate=" + this.sampleRate + ", channels=" + this.channels + ", audioEncoding=" + this.audioEncoding + ')';
    }
}
