/*
 * Maps directive execution outcomes to two things: resultMap gives the assistant's next step for
 * some outcomes, and toTagString gives a short log tag for every outcome. formatResultTag combines
 * a directive name with that tag for logging. Lookups in resultMap return null for any outcome
 * without an entry.
 */
package app.directive2;

import ai.zalo.kiki.auto.utils.StringUtils;
import ai.zalo.kiki.core.app.directive_handler.data.AssistantNextDirective;
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class ExecuteResultTags {
    /**
     * Four entries only: REVOKE and RE_QUERY map to the like-named next directive, while
     * SUCCESS_CALL and DISABLE_PERMISSION both map to TURN_OFF. SUCCESS, FAIL and the rest have no
     * entry.
     */
    public static final Map<ExecuteResult, KResult<AssistantNextDirective>> resultMap;

    static {
        AssistantNextDirective assistantNextDirective;
        // assistantNextDirective is assigned inside the SUCCESS_CALL pair and reused for
        // DISABLE_PERMISSION, which is why both share TURN_OFF.
        resultMap = MapsKt.mapOf(new Pair<>(ExecuteResult.REVOKE, new KSuccessResult<>(AssistantNextDirective.REVOKE)),
                new Pair<>(ExecuteResult.SUCCESS_CALL, new KSuccessResult<>(assistantNextDirective = AssistantNextDirective.TURN_OFF)),
                new Pair<>(ExecuteResult.RE_QUERY, new KSuccessResult<>(AssistantNextDirective.RE_QUERY)),
                new Pair<>(ExecuteResult.DISABLE_PERMISSION, new KSuccessResult<>(assistantNextDirective)));
    }

    public static final String formatResultTag( ExecuteResult executeResult,   String directiveName) {
        // Starts the builder from directiveName and "|", then appends the tag; for FAIL the
        // appended tag is "fail".
        String tag = StringUtils.newBuilderWith(directiveName, "|").append(toTagString(executeResult)).toString();
        Intrinsics.checkNotNullExpressionValue(tag, "StringBuilder().apply(builderAction).toString()");
        return tag;
    }

    public static final String toTagString( ExecuteResult executeResult) {
        Intrinsics.checkNotNullParameter(executeResult, "<this>");
        // SUCCESS and SUCCESS_CALL share the tag "success", so the two cannot be told apart from
        // the tag.
        switch (executeResult) {
            case SUCCESS:
            case SUCCESS_CALL:
                return "success";
            case FAIL:
                return "fail";
            case REVOKE:
                return "revoke";
            case REQUIRE_PERMISSION:
                return "permission";
            case REQUIRE_APP:
                return "app_install";
            case REQUIRE_SERVICE:
                return "service";
            case TIMEOUT_ACTION:
                return "timeout";
            case CONTACT_NOT_FOUND:
                return "contact_not_found";
            case DISABLE_PERMISSION:
                return "disable_permission";
            case RE_QUERY:
                return "re_query";
            case REQUIRE_KEY:
                return "require_key";
            default:
                // Reached only for an ExecuteResult constant not listed above.
                throw new NoWhenBranchMatchedException();
        }
    }
}
