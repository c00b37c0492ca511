/*
 * Value pair of an int result code and a directive map type, compared and hashed on both fields.
 */
package app.directive.intent;

import app.compound.media.StringAppender;
import kotlin.jvm.internal.Intrinsics;

public final class ResultMapItem {
    public final int code;
    public final String directiveMapType;

    public ResultMapItem(int code, String directiveMapType) {
        this.code = code;
        this.directiveMapType = directiveMapType;
    }

    public int hashCode() {
        // For example, code 2 gives 62 plus the type's hash. directiveMapType must be non-null
        // here.
        return (this.code * 31) + this.directiveMapType.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The prefix reads ExecuteIntentResultMapItem, not this class's name.
        sb.append("ExecuteIntentResultMapItem(code=");
        sb.append(this.code);
        sb.append(", directiveMapType=");
        return StringAppender.append(sb, this.directiveMapType, ')');
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResultMapItem)) {
            return false;
        }
        ResultMapItem resultMapItem = (ResultMapItem) obj;
        if (this.code != resultMapItem.code) {
            return false;
        }
        // Intrinsics.areEqual compares the types null-safely with equals.
        return Intrinsics.areEqual(this.directiveMapType, resultMapItem.directiveMapType);
    }
}
