/*
 * Wraps a reset of the header's animating flag as a no-argument Kotlin function, to pass wherever
 * a completion callback is taken.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HeaderClearAction extends Lambda implements Function0<Unit> {
    public final HeaderView header;

    public HeaderClearAction(HeaderView headerView) {
        super(0);
        this.header = headerView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // HeaderNextClickListener ignores back clicks while this flag is true.
        this.header.animating = false;
        return Unit.INSTANCE;
    }
}
