package app.settings.ui;

import ai.zalo.kiki.auto.utils.ContextUtilsKt;
import ai.zalo.kiki.car.R;

import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.n1_2;
import kotlinx.coroutines.flow.r1_2;
import kotlinx.coroutines.flow.t1_2;

import app.list.ListItem;

import sm.c0_2;
import sm.o0_2;

public final class TextItemViewHolder extends RecyclerView.ViewHolder implements c0_2 {
    public final n1_2 stateFlow;
    public final TextView textView;
    public final View separatorView;


    @Override
    public final sj.f_2 getCoroutineContext() {
        // forces the dispatcher holder class to initialize before the main dispatcher is returned
        kotlinx.coroutines.scheduling.c_2 scheduler = o0_2.a;
        return kotlinx.coroutines.internal.s_2.a;
    }

    public TextItemViewHolder(RecyclerView recyclerView) {
        // Holder fields cannot be touched until super() returns. The views are therefore built in
        // the layout's initializer and found again by id below.
        super(new FrameLayout(recyclerView.getContext()) {

            {
                AppCompatTextView titleView = new AppCompatTextView(new ContextThemeWrapper(recyclerView.getContext(), R.style.KikiTextView_Body), (AttributeSet) null);
                titleView.setId(R.id.textView);
                titleView.setTextColor(-1291845633);

                // Padding order is left, top, right, bottom.
                titleView.setPadding(ContextUtilsKt.getDimenPixelSize(R.dimen._32dp), ContextUtilsKt.getDimenPixelSize(R.dimen._12dp), ContextUtilsKt.getDimenPixelSize(R.dimen._32dp), ContextUtilsKt.getDimenPixelSize(R.dimen._32dp));
                this.addView(titleView, -1, -2);

                View dividerView = new View(recyclerView.getContext());
                dividerView.setId(R.id.divider);
                // The height truncates to whole pixels. For example, density 3.0 gives 2.25, so
                // the divider is 2 px.
                FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(-1, (int) (0.75f * ContextUtilsKt.getAppResources().getDisplayMetrics().density));
                // 80 is Gravity.BOTTOM, which pins the divider to the lower edge over the text's
                // bottom padding.
                dividerParams.gravity = 80;
                dividerParams.setMargins(ContextUtilsKt.getDimenPixelSize(R.dimen._32dp), 0, ContextUtilsKt.getDimenPixelSize(R.dimen._32dp), 0);
                this.addView(dividerView, dividerParams);
            }

        });
        r1_2 flow = t1_2.b(0, 1, 5);
        this.stateFlow = new n1_2(flow);
        this.textView = (TextView) this.itemView.findViewById(R.id.textView);
        this.separatorView = this.itemView.findViewById(R.id.divider);
    }

    /**
     * Background and separator are reset from the item's decor on every bind, since a recycled
     * view keeps the previous item's state.
     */
    public final void bind(ListItem.TextItem item) {
        SettingsBindings.bindBackground(this, item);
        View view = this.separatorView;
        Intrinsics.checkNotNullExpressionValue(view, "separatorView");
        SettingsBindings.applySeparatorVisibility(this, item, view);
        this.textView.setText(item.title);
    }
}
