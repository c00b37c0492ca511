/*
 * Click action for one child row of the guideline list. It drops clicks that come within a second
 * of the last accepted one and reports the click through the adapter's onItemClick callback. It
 * then marks the row's text as selected and moves the adapter's single (section, child) selection
 * to this row, clearing the old one.
 */
package app.ui.list;

import android.widget.TextView;

import app.functions.Function0;
import app.functions.Function2;
import app.lang.Unit;
import kotlin.jvm.internal.Lambda;

public final class ItemClickAction extends Lambda implements Function0 {
    public final GuidelineAdapter adapter;

    public final TextView textView;

    public final int position;

    public final GuidelineAdapter.DemoGuideAdapter.DemoGuideViewHolder holder;

    public final GuideData.GuideWithAction listener;

    public ItemClickAction(GuidelineAdapter adapter2, GuideData.GuideWithAction guideWithAction, int i, GuidelineAdapter.DemoGuideAdapter.DemoGuideViewHolder demoGuideViewHolder2, TextView textView2) {
        super(0);
        this.adapter = adapter2;
        this.listener = guideWithAction;
        this.position = i;
        this.holder = demoGuideViewHolder2;
        this.textView = textView2;
    }

    @Override
    public final Object invoke() {
        long currentTimeMillis = System.currentTimeMillis();
        GuidelineAdapter guidelineAdapter = this.adapter;
        // The last accepted click time lives on the adapter, so the one-second window covers every
        // row: a click at 1500 ms after one at 1000 ms is ignored, while one at 2001 ms goes
        // through.
        if (currentTimeMillis - guidelineAdapter.lastClickTime > 1000) {
            guidelineAdapter.lastClickTime = System.currentTimeMillis();
            Function2 function2 = guidelineAdapter.onItemClick;
            GuidelineAdapter.DemoGuideAdapter.DemoGuideViewHolder demoGuideViewHolder = this.holder;
            int i = this.position;
            if (function2 != null) {
                // The index passed is holder.c() plus the child position; the callback is skipped
                // when none is set.
                function2.invoke(this.listener, Integer.valueOf(demoGuideViewHolder.c() + i));
            }
            this.textView.setSelected(true);
            int iC = demoGuideViewHolder.c();
            int i2 = guidelineAdapter.selectedPosition;
            // -1 means nothing is selected. The old row is deselected only if it differs: old
            // (2,0) and new (2,1) calls deselect(2,0), while clicking (2,1) again leaves it
            // selected.
            if (i2 != -1 && (i2 != iC || guidelineAdapter.selectedChild != i)) {
                guidelineAdapter.deselect(i2, guidelineAdapter.selectedChild);
            }
            guidelineAdapter.selectedPosition = iC;
            guidelineAdapter.selectedChild = i;
        }
        return Unit.a;
    }
}
