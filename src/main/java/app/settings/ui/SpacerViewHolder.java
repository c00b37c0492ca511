/*
 * Blank row of full width and a fixed 32dp height read from the RecyclerView's resources. It has
 * no bind, so it never shows content.
 */
package app.settings.ui;

import ai.zalo.kiki.car.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacerViewHolder extends RecyclerView.ViewHolder {
    public SpacerViewHolder(final RecyclerView recyclerView) {
        super(new View(recyclerView.getContext()) {
            {
                this.setLayoutParams(new RecyclerView.LayoutParams(-1, recyclerView.getResources().getDimensionPixelSize(R.dimen._32dp)));
            }
        });
    }
}
