package app.guideline2;

import app.response.k_2;
import app.response.m_2;

public final class FallbackGuideline {
    public final String text;
    public final int timeOut;

    public FallbackGuideline(String text, int timeOut) {
        m_2.f(text, "text");
        this.text = text;
        this.timeOut = timeOut;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FallbackGuideline(text=");
        sb.append(this.text);
        sb.append(", timeOut=");
        return k_2.a(sb, this.timeOut, ')');
    }

    /**
     * Two guidelines are equal only when both text and timeOut match.
     */
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FallbackGuideline)) {
            return false;
        }
        FallbackGuideline fallbackGuideline = (FallbackGuideline) obj;
        if (!m_2.a(this.text, fallbackGuideline.text)) {
            return false;
        }
        if (this.timeOut != fallbackGuideline.timeOut) {
            z = false;
        }
        return z;
    }

    /**
     * Agrees with equals. Example: text hash 10 and timeOut 5 give 10*31+5 = 315; int overflow
     * wraps silently.
     */
    public int hashCode() {
        return this.timeOut + (this.text.hashCode() * 31);
    }
}
