/*
 * Models the audio sources a player can be given as one abstract type with six final nested
 * variants. The variants are a local file, an HLS link with retry settings and a request id, a
 * list of other AudioData items, text to speak, a static link, and a resource id with an optional
 * key name. Each variant is an immutable value whose equals, hashCode and toString are built from
 * all of its fields. Two instances with equal fields are therefore interchangeable as map keys or
 * in comparisons.
 */
package app.melvenix;

import app.compound.media.StringAppender;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;

public abstract class AudioData {

    /**
     * Equality and hash follow File's own, which compares abstract pathnames, so two File objects
     * naming the same location in different forms compare unequal.
     */
    public static final class FileAudio extends AudioData {
        public final File audioFile;

        public FileAudio(File audioFile) {
            super();
            // Throws at construction when audioFile is null, which lets hashCode dereference the
            // field without a check.
            Intrinsics.checkNotNullParameter(audioFile, "audioFile");
            this.audioFile = audioFile;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FileAudio)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.audioFile, ((FileAudio) obj).audioFile)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.audioFile.hashCode();
        }

        @Override
        public final String toString() {
            return "FileAudio(audioFile=" + this.audioFile + ')';
        }
    }

    /**
     * The constructor takes retryTimes and timeoutPerRetry before link and requestId, an order
     * unlike the field declarations, so positional callers must follow the constructor rather than
     * the fields.
     */
    public static final class HLSAudio extends AudioData {
        public final String link;
        public final int retryTimes;
        public final int timeoutPerRetry;
        public final String requestId;

        public HLSAudio(int retryTimes, int timeoutPerRetry, String link, String requestId) {
            super();
            // Only link and requestId are null-checked; the two ints have no range check, so zero
            // or negative retry counts and timeouts are stored as given.
            Intrinsics.checkNotNullParameter(link, "link");
            Intrinsics.checkNotNullParameter(requestId, "requestId");
            this.link = link;
            this.retryTimes = retryTimes;
            this.timeoutPerRetry = timeoutPerRetry;
            this.requestId = requestId;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("HLSAudio(link=");
            sb.append(this.link);
            sb.append(", retryTimes=");
            sb.append(this.retryTimes);
            sb.append(", timeoutPerRetry=");
            sb.append(this.timeoutPerRetry);
            sb.append(", requestId=");
            return StringAppender.append(sb, this.requestId, ')');
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof HLSAudio)) {
                return false;
            }
            HLSAudio other = (HLSAudio) obj;
            if (!Intrinsics.areEqual(this.link, other.link)) {
                return false;
            }
            if (this.retryTimes != other.retryTimes) {
                return false;
            }
            if (this.timeoutPerRetry != other.timeoutPerRetry) {
                return false;
            }
            if (!Intrinsics.areEqual(this.requestId, other.requestId)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Folds the fields in declaration order with multiplier 31 and adds requestId last;
            // with hashes link=1, retryTimes=2, timeoutPerRetry=3, requestId=4 this gives
            // ((1*31+2)*31+3)*31+4 = 31810, and large values wrap around in int arithmetic.
            return this.requestId.hashCode() + (((((this.link.hashCode() * 31) + this.retryTimes) * 31) + this.timeoutPerRetry) * 31);
        }
    }

    public static final class MultiAudio extends AudioData {
        public final List<AudioData> audioList;

        /**
         * Accepts a list of any AudioData subtype, including other MultiAudio instances, so
         * nesting is possible; an empty list is accepted too.
         */
        public MultiAudio(List<? extends AudioData> audioList) {
            super();
            Intrinsics.checkNotNullParameter(audioList, "audioList");
            // Keeps the caller's list reference, not a copy, so later changes to that list also
            // change this object's equals and hashCode results.
            this.audioList = (List<AudioData>) audioList;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MultiAudio)) {
                return false;
            }
            // List equality compares element by element in order and delegates to each variant's
            // own equals, so the same items in a different order are unequal.
            return Intrinsics.areEqual(this.audioList, ((MultiAudio) obj).audioList);
        }

        @Override
        public final int hashCode() {
            return this.audioList.hashCode();
        }

        @Override
        public final String toString() {
            return "MultiAudio(audioList=" + this.audioList + ')';
        }
    }

    public static final class SpeechAudio extends AudioData {
        public final String speech;

        public SpeechAudio(String speech) {
            super();
            // Rejects null text; an empty string is still accepted and stored as is.
            Intrinsics.checkNotNullParameter(speech, "speech");
            this.speech = speech;
        }

        @Override
        public final String toString() {
            return StringAppender.append(new StringBuilder("SpeechAudio(speech="), this.speech, ')');
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SpeechAudio)) {
                return false;
            }
            return Intrinsics.areEqual(this.speech, ((SpeechAudio) obj).speech);
        }

        @Override
        public final int hashCode() {
            return this.speech.hashCode();
        }
    }

    public static final class StaticAudio extends AudioData {
        public final String link;

        public StaticAudio(String link) {
            super();
            // Rejects a null link; no format check is made on the string.
            Intrinsics.checkNotNullParameter(link, "link");
            this.link = link;
        }

        @Override
        public final String toString() {
            return StringAppender.append(new StringBuilder("StaticAudio(link="), this.link, ')');
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StaticAudio)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.link, ((StaticAudio) obj).link)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.link.hashCode();
        }
    }

    /**
     * Unlike the other variants, neither argument is null-checked, so keyName may be null and
     * equals and hashCode handle that case.
     */
    public static final class RawIdAudio extends AudioData {
        public final int rId;
        public final String keyName;

        public RawIdAudio(int rId, String keyName) {
            this.rId = rId;
            this.keyName = keyName;
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("RawIdAudio(rId=");
            sb.append(this.rId);
            sb.append(", keyName=");
            return StringAppender.append(sb, this.keyName, ')');
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RawIdAudio)) {
                return false;
            }
            RawIdAudio rawIdAudio = (RawIdAudio) obj;
            if (this.rId != rawIdAudio.rId) {
                return false;
            }
            // areEqual treats two null key names as equal and a null against a non-null as
            // unequal.
            if (!Intrinsics.areEqual(this.keyName, rawIdAudio.keyName)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int keyHash;
            // A null keyName contributes 0, so for rId 5 and a null key the hash is 5*31+0 = 155.
            int idHash = this.rId * 31;
            String key = this.keyName;
            if (key == null) {
                keyHash = 0;
            } else {
                keyHash = key.hashCode();
            }
            return idHash + keyHash;
        }
    }
}
