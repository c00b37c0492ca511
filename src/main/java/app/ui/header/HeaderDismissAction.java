/*
 * Gives a no-argument Kotlin function that only marks the header as not animating, usable as an
 * end callback such as HeaderRevealAnimatorListener's onEnd.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HeaderDismissAction extends Lambda implements Function0<Unit> {
    public final HeaderView header;

    public HeaderDismissAction(HeaderView headerView) {
        super(0);
        this.header = headerView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.header.animating = false;
        // Function0<Unit> must return the Kotlin Unit object, so the shared instance is returned.
        return Unit.INSTANCE;
    }
}
