/*
 * Gives each RecyclerView item a horizontal margin taken from the _24dp dimension on both its left
 * and right side.
 */
package app.openapp;

import ai.zalo.kiki.car.R;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MarginItemDecoration extends RecyclerView.ItemDecoration {
    public final Context context;

    public MarginItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call sets the rectangle to zero, so top and bottom stay at 0.
        super.getItemOffsets(outRect, view, parent, state);
        Context context = this.context;
        // The cast truncates the pixel size: 24.75 px becomes 24.
        outRect.right = (int) context.getResources().getDimension(R.dimen._24dp);
        outRect.left = (int) context.getResources().getDimension(R.dimen._24dp);
    }
}
