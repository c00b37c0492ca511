/*
 * Row holder for a plain text entry, built in code as a FrameLayout with a padded text view and a
 * divider along the bottom. The constructor keeps both views by id. bind sets the background and
 * separator through SettingsBindings, then the text. emitIntentActions returns the read-only
 * shared flow held in stateFlow.
 */
package app.settings.ui;

import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.car.R;

import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.channels.BufferOverflow;

import app.list.ListItem;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.Flow;

public final class TextItemViewHolder extends RecyclerView.ViewHolder implements CoroutineScope {
    public final SharedFlow<Object> stateFlow;
    public final TextView textView;
    public final View separatorView;


    @Override
    public final CoroutineContext getCoroutineContext() {
        // the holder's coroutines run on the main thread
        return Dispatchers.getMain();
    }

    public TextItemViewHolder(RecyclerView recyclerView) {
        super(new FrameLayout(recyclerView.getContext()) {

            {
                AppCompatTextView titleView = new AppCompatTextView(new ContextThemeWrapper(recyclerView.getContext(), R.style.KikiTextView_Body), (AttributeSet) null);
                titleView.setId(R.id.textView);
                titleView.setTextColor(-1291845633);

                // Padding is 32dp at the start, end and bottom but only 12dp at the top.
                titleView.setPadding(UiUtils.getDimenPixelSize(R.dimen._32dp), UiUtils.getDimenPixelSize(R.dimen._12dp), UiUtils.getDimenPixelSize(R.dimen._32dp), UiUtils.getDimenPixelSize(R.dimen._32dp));
                // -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
                this.addView(titleView, -1, -2);

                View dividerView = new View(recyclerView.getContext());
                dividerView.setId(R.id.divider);
                // Thickness is 0.75 times the display density, truncated, with a floor of 1 pixel:
                // density 1.5 gives (int)1.125 = 1, and density 4.0 gives 3.
                FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(-1, Math.max(1, (int) (0.75f * UiUtils.getAppResources().getDisplayMetrics().density)));
                // 80 is Gravity.BOTTOM, so the divider lies along the bottom edge, inside the text
                // view's 32dp bottom padding.
                dividerParams.gravity = 80;
                dividerParams.setMargins(UiUtils.getDimenPixelSize(R.dimen._32dp), 0, UiUtils.getDimenPixelSize(R.dimen._32dp), 0);
                this.addView(dividerView, dividerParams);
            }

        });
        // Replay 0 and one extra buffer slot with SUSPEND; only the read-only view of this flow is
        // kept.
        MutableSharedFlow<Object> flow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        this.stateFlow = FlowKt.asSharedFlow(flow);
        this.textView = (TextView) this.itemView.findViewById(R.id.textView);
        this.separatorView = this.itemView.findViewById(R.id.divider);
    }

    public final void bind(ListItem.TextItem item) {
        // All three views are set on every bind, so a recycled row keeps nothing from its last
        // item, except when applyBackground matches no background type.
        SettingsBindings.bindBackground(this, item);
        View view = this.separatorView;
        Intrinsics.checkNotNullExpressionValue(view, "separatorView");
        SettingsBindings.applySeparatorVisibility(this, item, view);
        this.textView.setText(item.text);
    }

    /** The events this row sends (its clicks), for the list adapter to pass on. */
    public final Flow<Object> emitIntentActions() {
        return this.stateFlow;
    }
}
