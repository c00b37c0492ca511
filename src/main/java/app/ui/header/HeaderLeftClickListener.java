/*
 * Forwards clicks to the header's onClickLargeTitle hook.
 */
package app.ui.header;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class HeaderLeftClickListener implements View.OnClickListener {
    public final HeaderView header;

    public HeaderLeftClickListener(HeaderView headerView) {
        this.header = headerView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = HeaderView.REQUEST_CODE;
        HeaderView header = this.header;
        Intrinsics.checkNotNullParameter(header, "this$0");
        // The hook is read at click time, so a later assignment takes effect without rebinding;
        // when it is null the click does nothing.
        Function0<Unit> function0 = header.onClickLargeTitle;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
