/*
 * Holds a tag and a compiled Pattern together. toString prints both through their own toString
 * methods.
 */
package text.pattern;

import java.util.regex.Pattern;

public final class TagPattern {
    public final dp.a_2 tag;
    public final Pattern pattern;

    public TagPattern(dp.a_2 tag2, Pattern pattern2) {
        this.tag = tag2;
        this.pattern = pattern2;
    }

    @Override
    public final String toString() {
        return "Tuple tag=" + this.tag + " regexp=" + this.pattern;
    }
}
