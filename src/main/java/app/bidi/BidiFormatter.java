/*
 * Wraps a string for display within text of a fixed direction. unicodeWrap asks a heuristic
 * whether the string reads right-to-left, encloses it in embedding chars when that differs from
 * isRtl, and adds LRM_STRING or RLM_STRING before and after it based on getEntryDirection and
 * getExitDirection. Both scans read Character directionality codes through DirectionIterator,
 * which caches the codes of the first 1792 chars.
 */
package app.bidi;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final BidiFormatter LTR;
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public static final BidiFormatter RTL;
    public final int flags;
    public final boolean isRtl;
    public final MapHandler textDirectionHeuristic;

    public static final class DirectionIterator {
        public static final byte[] DIRECTIONALITY_TABLE;
        public char currentChar;
        public final int length;
        public final CharSequence text;
        public int pos;

        static {
            byte[] bArr = new byte['\u0700'];
            for (int i = 0; i < 1792; i++) {
                bArr[i] = Character.getDirectionality(i);
            }
            DIRECTIONALITY_TABLE = bArr;
        }

        public DirectionIterator(CharSequence charSequence) {
            this.text = charSequence;
            this.length = charSequence.length();
        }

        /**
         * Moves pos back one code point and returns its directionality; a low surrogate before pos
         * is joined with its high surrogate by codePointBefore, so pos drops by 2 for a pair.
         * Requires pos > 0, which every caller checks before calling.
         */
        public final byte dirTypeBackward() {
            CharSequence charSequence = this.text;
            int i = this.pos - 1;
            char charAt = charSequence.charAt(i);
            this.currentChar = charAt;
            if (Character.isLowSurrogate(charAt)) {
                int codePointBefore = Character.codePointBefore(charSequence, this.pos);
                this.pos -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            this.pos--;
            char c = this.currentChar;
            return c < 1792 ? DIRECTIONALITY_TABLE[c] : Character.getDirectionality(c);
        }
    }

    static {
        MapTtsBlock.DirectionHeuristic directionHeuristic = MapTtsBlock.DEFAULT_HEURISTIC;
        LRM_STRING = Character.toString((char) 8206);
        RLM_STRING = Character.toString((char) 8207);
        // Shared formatters, one for each context direction; both use flags 2, so unicodeWrap adds
        // the leading mark, and both use the default heuristic.
        LTR = new BidiFormatter(false, 2, directionHeuristic);
        RTL = new BidiFormatter(true, 2, directionHeuristic);
    }

    public BidiFormatter(boolean z, int i, MapTtsBlock.DirectionHeuristic directionHeuristic) {
        this.isRtl = z;
        this.flags = i;
        this.textDirectionHeuristic = directionHeuristic;
    }

    /**
     * Returns -1, 1 or 0 for how the text starts. The forward scan tracks nesting depth in i4 and
     * the lean of the latest opening code in i3; a strong char at depth 0 returns at once (code 0
     * gives -1, codes 1 and 2 give 1), and any other counted char inside a nesting stores its
     * depth in i2 and stops the scan.
     */
    public static int getEntryDirection(CharSequence charSequence) {
        DirectionIterator directionIterator = new DirectionIterator(charSequence);
        directionIterator.pos = 0;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        while (directionIterator.pos < directionIterator.length && i2 == 0) {
            CharSequence text = directionIterator.text;
            directionIterator.currentChar = text.charAt(directionIterator.pos);
            byte directionality;
            if (Character.isHighSurrogate(directionIterator.currentChar)) {
                int codePointAt = Character.codePointAt(text, directionIterator.pos);
                directionIterator.pos += Character.charCount(codePointAt);
                directionality = Character.getDirectionality(codePointAt);
            } else {
                directionIterator.pos++;
                char c = directionIterator.currentChar;
                directionality = c < 1792 ? DirectionIterator.DIRECTIONALITY_TABLE[c] : Character.getDirectionality(c);
            }
            // Codes 14 and 15 open a level leaning -1, codes 16 and 17 open one leaning 1, and
            // code 18 closes one; these and code 9 never stop the scan.
            switch (directionality) {
                case 0:
                    if (i4 == 0) {
                        return -1;
                    }
                    break;
                case 1:
                case 2:
                    if (i4 == 0) {
                        return 1;
                    }
                    break;
                case 9:
                    continue;
                case 14:
                case 15:
                    i4++;
                    i3 = -1;
                    continue;
                case 16:
                case 17:
                    i4++;
                    i3 = 1;
                    continue;
                case 18:
                    i4--;
                    i3 = 0;
                    continue;
                default:
                    break;
            }
            i2 = i4;
        }
        // Nothing was met inside a nesting, so empty text or only depth-0 neutrals give 0.
        if (i2 == 0) {
            return 0;
        }
        // Example: a code 16 char then a code 0 char gives depth 1 and i3 = 1; the code 0 char
        // stops the scan and 1 is returned. After a closing code i3 is 0, so the backward walk
        // below looks for the opening code at depth i2 instead.
        if (i3 != 0) {
            return i3;
        }
        while (directionIterator.pos > 0) {
            switch (directionIterator.dirTypeBackward()) {
                case 14:
                case 15:
                    if (i2 == i4) {
                        return -1;
                    }
                    break;
                case 16:
                case 17:
                    if (i2 == i4) {
                        return 1;
                    }
                    break;
                case 18:
                    i4++;
                    continue;
                default:
                    continue;
            }
            i4--;
        }
        return 0;
    }

    /**
     * Returns -1, 1 or 0 for how the text ends, scanning from the end. Going backward, a closing
     * code 18 raises depth i and an opening code lowers it; i2 keeps the depth of the first
     * counted char met inside a nesting, and a strong char at depth 0 decides at once.
     */
    public static int getExitDirection(CharSequence charSequence) {
        DirectionIterator directionIterator = new DirectionIterator(charSequence);
        directionIterator.pos = directionIterator.length;
        int i = 0;
        int i2 = 0;
        while (directionIterator.pos > 0) {
            byte dirType = directionIterator.dirTypeBackward();
            switch (dirType) {
                case 0:
                    if (i == 0) {
                        return -1;
                    }
                    if (i2 != 0) {
                        continue;
                    }
                    break;
                case 1:
                case 2:
                    if (i == 0) {
                        return 1;
                    }
                    if (i2 != 0) {
                        continue;
                    }
                    break;
                case 9:
                    continue;
                case 14:
                case 15:
                    // An opening code at depth i2 decides by its lean. Example: text ending in a
                    // code 16 char, a code 0 char and a code 18 char: i becomes 1, i2 becomes 1,
                    // then the code 16 char matches and 1 is returned.
                    if (i2 == i) {
                        return -1;
                    }
                    i--;
                    continue;
                case 16:
                case 17:
                    if (i2 == i) {
                        return 1;
                    }
                    i--;
                    continue;
                case 18:
                    i++;
                    continue;
                default:
                    if (i2 != 0) {
                        continue;
                    }
                    break;
            }
            i2 = i;
        }
        return 0;
    }

    /**
     * Returns null for null input, else a new builder; the heuristic argument must be a
     * MapTtsBlock.BaseHeuristic or the cast throws ClassCastException.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence, MapHandler mapHandler) {
        if (charSequence == null) {
            return null;
        }
        boolean textIsRtl = ((MapTtsBlock.BaseHeuristic) mapHandler).isRtl(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        boolean z = (this.flags & 2) != 0;
        String str = RLM_STRING;
        String str2 = LRM_STRING;
        boolean z2 = this.isRtl;
        if (z) {
            // The leading mark is added only when flag bit 2 is set. With isRtl false, LRM_STRING
            // is added if rtlBefore is true or the text enters with 1. With isRtl true, RLM_STRING
            // is added unless rtlBefore is true and the entry is not -1. In every other case
            // nothing is added.
            boolean rtlBefore = (textIsRtl ? MapTtsBlock.RTL_HEURISTIC : MapTtsBlock.LTR_HEURISTIC).isRtl(charSequence, charSequence.length());
            spannableStringBuilder.append(!z2 && (rtlBefore || getEntryDirection(charSequence) == 1) ? str2 : (!z2 || (rtlBefore && getEntryDirection(charSequence) != -1)) ? "" : str);
        }
        // Text whose direction differs from isRtl goes between char 8235 when textIsRtl, else char
        // 8234, and char 8236.
        if (textIsRtl != z2) {
            spannableStringBuilder.append(textIsRtl ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        boolean rtlAfter = (textIsRtl ? MapTtsBlock.RTL_HEURISTIC : MapTtsBlock.LTR_HEURISTIC).isRtl(charSequence, charSequence.length());
        // The trailing mark is added whatever the flags are, by the same rule using rtlAfter and
        // getExitDirection.
        spannableStringBuilder.append((z2 || (!rtlAfter && getExitDirection(charSequence) != 1)) ? (!z2 || (rtlAfter && getExitDirection(charSequence) != -1)) ? "" : str : str2);
        return spannableStringBuilder;
    }
}
