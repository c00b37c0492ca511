/*
 * Handles each directive by first passing its name to the presenter's view. Only for a simple card
 * template directive does it then show that card's text. Both steps re-read presenter.view and are
 * skipped when it is null, and the result is always Unit.
 */
package app.assistant2;

import ai.zalo.kiki.core.app.assistant.AssistantPresenter;
import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.view_contract.AssistantContract;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DirectiveHandler extends Lambda<Unit> implements Function1<Directive, Unit> {
    public final AssistantPresenter presenter;

    public DirectiveHandler(final AssistantPresenter assistantPresenter) {
        super(1);
        presenter = assistantPresenter;
    }

    @Override
    public final Unit invoke(final Directive directive) {
        AssistantContract.View it = presenter.view;
        if (it != null) {
            it.onAssistantSkillNameCallback(directive.getName());
        }

        // Every other directive type produces only the name callback above.
        if (directive instanceof Directive.Display.SimpleCardTemplate) {
            AssistantContract.View it1 = presenter.view;
            if (it1 != null) {
                it1.onAssistantShowSimpleCard(((Directive.Display.SimpleCardTemplate) directive).getText());
            }
        }

        return Unit.INSTANCE;
    }
}
