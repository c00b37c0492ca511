package violation;

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;

import app.directive4.ListProcessor;

import kotlin.coroutines.Continuation;

/**
 * A suspend function seen from Java: the Object returned is either an ExecuteResult or the
 * coroutine suspension marker.
 */
public interface CheckViolationService extends ListProcessor {
    /** Handle "check_violation" directive logic and return an ExecuteResult. */
    Object handleViolation(CheckViolationDirective directive,
                           Continuation<? super ExecuteResult> continuation);
}
