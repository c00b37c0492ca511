/*
 * Wraps a BradeToDirectiveInteractor and forwards every DirectiveUseCase call to it, returning its
 * result unchanged, so callers get the delegate's behavior behind this type. The delegate is fixed
 * at construction and cannot be swapped. Apart from execute, each method rejects a null argument
 * through Intrinsics before the delegate is reached. The two setters push a UI handler and a
 * volume service into the delegate, so that state lives there and not here.
 */
package app.directive2;

import ai.zalo.kiki.core.app.directive_handler.DirectiveUIHandler;
import ai.zalo.kiki.core.app.directive_handler.contract.DirectiveUseCase;
import ai.zalo.kiki.core.app.directive_handler.contract.PreConditionDirectiveCheck;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.VolumeService;
import ai.zalo.kiki.core.app.directive_handler.data.AssistantNextDirective;
import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.data.type.KResult;

import kotlin.jvm.functions.Function1;

import app.bradeto.BradeToDirectiveInteractor;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public class DelegatingDirectiveUseCase implements DirectiveUseCase {
    /**
     * The only state; every method reads it and none reassigns it.
     */
    public final DirectiveUseCase delegate;

    /**
     * Only a BradeToDirectiveInteractor is accepted, but it is stored as a plain
     * DirectiveUseCase. No null check is made.
     */
    public DelegatingDirectiveUseCase(BradeToDirectiveInteractor delegate) {
        this.delegate = delegate;
    }

    /**
     * Suspending call: the continuation is passed through with the other four arguments, so the
     * delegate decides whether to suspend, and its return value (a result or a suspension marker)
     * goes back to the caller as is.
     */
    @Override
    public Object execute(List<? extends Directive> directives, PlayerService.PlayerStateCallback playerStateCallback, Function1<? super Directive, Unit> function1, ActionLogV2 actionLogV2, Continuation<? super KResult<? extends AssistantNextDirective>> continuation) {
        // No argument is null-checked here, so a null reaches the delegate unchanged.
        return this.delegate.execute(directives, playerStateCallback, function1, actionLogV2, continuation);
    }

    @Override
    public final List<PreConditionDirectiveCheck> extractPreConditionDirective( List<? extends Directive> directives) {
        // A null list fails here, before the delegate sees it.
        Intrinsics.checkNotNullParameter(directives, "directives");
        return this.delegate.extractPreConditionDirective(directives);
    }

    @Override
    public final String getCurrentRequestId( List<? extends Directive> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return this.delegate.getCurrentRequestId(data);
    }

    @Override
    public final boolean isContainingPlayMp3( List<? extends Directive> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return this.delegate.isContainingPlayMp3(data);
    }

    @Override
    public final void setDirectiveUIHandler( DirectiveUIHandler directiveUIHandler) {
        // Stores nothing locally; the handler only takes effect inside the delegate.
        Intrinsics.checkNotNullParameter(directiveUIHandler, "directiveUIHandler");
        this.delegate.setDirectiveUIHandler(directiveUIHandler);
    }

    @Override
    public final void setExtraVolumeService( VolumeService volumeService) {
        Intrinsics.checkNotNullParameter(volumeService, "volumeService");
        this.delegate.setExtraVolumeService(volumeService);
    }
}
