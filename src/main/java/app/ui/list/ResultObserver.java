/*
 * Observer of the guide list result that refills the guideline fragment's adapter on success. The
 * adapter's items are replaced wholesale and the whole list is redrawn; other results leave the
 * list as it was.
 */
package app.ui.list;

import ai.zalo.kiki.core.data.type.KErrorResult;
import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ResultObserver implements Observer<Object> {

    public final GuidelineFragment owner;
    public ResultObserver(GuidelineFragment guidelineFragment) {
        this.owner = guidelineFragment;
    }


    @Override
    public final void onChanged(Object obj) {
        KResult kResult = (KResult)obj;
        int i = GuidelineFragment.defaultValue;
        GuidelineFragment guidelineFragment = owner;
        Intrinsics.checkNotNullParameter(guidelineFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(kResult, "it");
        if (kResult instanceof KSuccessResult) {
            GuidelineAdapter adapter = guidelineFragment.getAdapter();
            List klist = (List)((KSuccessResult)kResult).getData();
            adapter.getClass();
            Intrinsics.checkNotNullParameter(klist, "listItem");
            adapter.getItems().clear();
            // Clearing first and then adding all replaces the items rather than appending; an
            // empty success list leaves the adapter empty.
            adapter.getItems().addAll(klist);
            adapter.notifyDataSetChanged();
            // The view cache is sized to the new item count, so 12 guides keep up to 12 off-screen
            // row views cached instead of rebinding them.
            guidelineFragment.getBinding().recyclerView.setItemViewCacheSize(guidelineFragment.getAdapter().getItemCount());
        } else {
            if (kResult instanceof KErrorResult) {
            }
        }
    }
}
