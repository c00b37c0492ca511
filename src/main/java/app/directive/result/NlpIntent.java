/*
 * Immutable value describing one NLP response: request and session identifiers, an error flag with
 * its message and code, the directives produced, and the ASR name. The constructor rejects null
 * for the four string fields and stores the directives list reference as given. equals, hashCode
 * and toString each walk all seven fields in declaration order.
 */
package app.directive.result;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;

import app.auto.HashCodeUtils;
import app.compound.media.StringAppender;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NlpIntent {
    public final String requestId;
    public final String sessionKey;
    public final boolean isError;
    public final String errorMsg;
    public final int errorCode;
    public final List<Directive> directives;
    public final String asrName;

    public NlpIntent(String requestId, String sessionKey, boolean isError, String errorMsg, int errorCode, List<? extends Directive> directives, String asrName) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(sessionKey, "sessionKey");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        Intrinsics.checkNotNullParameter(asrName, "asrName");

        this.requestId = requestId;
        this.sessionKey = sessionKey;
        this.isError = isError;
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        // The unchecked cast only widens the element type; the caller's list object itself is
        // kept, so changes made to it later show through equals, hashCode and toString.
        this.directives = (List<Directive>) directives;
        this.asrName = asrName;
    }

    @Override
    public final int hashCode() {
        // Seeds with requestId's hash times 31, folds in sessionKey through
        // HashCodeUtils.combineHash, then adds the boolean as 1 or 0. Each later field is added
        // and the running total multiplied by 31 before the next field.
        int result = (HashCodeUtils.combineHash(this.sessionKey, this.requestId.hashCode() * 31, 31) + (this.isError ? 1 : 0)) * 31;
        result = (HashCodeUtils.combineHash(this.errorMsg, result, 31) + this.errorCode) * 31;
        result = (this.directives.hashCode() + result) * 31;
        return this.asrName.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The builder, asrName and a closing ')' are handed to StringAppender.append to produce
        // the final text. The label reads NLPIntent rather than the class name.
        return StringAppender.append(new StringBuilder("NLPIntent(requestId=").append(this.requestId)
                .append(", sessionKey=").append(this.sessionKey).append(", isError=").append(this.isError)
                .append(", errorMsg=").append(this.errorMsg).append(", errorCode=").append(this.errorCode)
                .append(", directives=").append(this.directives).append(", asrName="), this.asrName, ')');
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NlpIntent)) {
            return false;
        }
        NlpIntent nlp = (NlpIntent)object;
        if (!Intrinsics.areEqual(this.requestId, nlp.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sessionKey, nlp.sessionKey)) {
            return false;
        }
        if (this.isError != nlp.isError) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMsg, nlp.errorMsg)) {
            return false;
        }
        if (this.errorCode != nlp.errorCode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.directives, nlp.directives)) {
            return false;
        }
        return Intrinsics.areEqual(this.asrName, nlp.asrName);
    }
}
