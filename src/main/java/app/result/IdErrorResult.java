/*
 * Error result tagged with an id. errorMsg becomes the message of a new Exception, which is passed
 * up together with code.
 */
package app.result;

import ai.zalo.kiki.core.data.type.KErrorResult;

import kotlin.jvm.internal.Intrinsics;

public final class IdErrorResult extends KErrorResult {
    public final String id;

    public IdErrorResult(String id, int code, String errorMsg) {
        super(new Exception(errorMsg), code);
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        this.id = id;
    }
}
