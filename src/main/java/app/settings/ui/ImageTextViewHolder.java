/*
 * Row holder whose view is built in code: a ConstraintLayout holding a 240dp square image, a
 * title, a subtitle below the title and a thin divider. The constructor gives each child a
 * resource id, and the params of later views refer to earlier ids, so the ids, the params and the
 * findViewById lookups must stay in step. Once the layout exists, the constructor looks each child
 * up by id and keeps it in a field. The class itself never sets text or an image.
 */
package app.settings.ui;

import ai.zalo.kiki.auto.utils.ContextUtilsKt;
import ai.zalo.kiki.car.R;

import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.flow.n1_2;
import kotlinx.coroutines.flow.r1_2;
import kotlinx.coroutines.flow.t1_2;

import sm.c0_2;
import sm.o0_2;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder implements c0_2 {
    public final n1_2 stateFlow;
    public final TextView titleView;
    public final TextView subTitleView;
    public final ImageView imageView;
    public final View separatorView;

    @Override
    public final sj.f_2 getCoroutineContext() {
        // forces the dispatcher holder class to initialize before the main dispatcher is returned
        kotlinx.coroutines.scheduling.c_2 scheduler = o0_2.a;
        return kotlinx.coroutines.internal.s_2.a;
    }

    public ImageTextViewHolder(RecyclerView recyclerView) {
        super(new androidx.constraintlayout.widget.ConstraintLayout(recyclerView.getContext()) {

            {
                // Full parent width and wrapped height, as a RecyclerView row expects.
                this.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

                AppCompatImageView imageView = new AppCompatImageView(recyclerView.getContext(), (AttributeSet) null);
                imageView.setId(R.id.imageView);
                // Width and height come from the same dimension, so the image is square.
                ConstraintLayout.a_2 imageParams = new ConstraintLayout.a_2(ContextUtilsKt.getDimenPixelSize(R.dimen._240dp), ContextUtilsKt.getDimenPixelSize(R.dimen._240dp));
                imageParams.s = 0;
                imageParams.h = 0;
                imageParams.topMargin = ContextUtilsKt.getDimenPixelSize(R.dimen._50dp);
                imageParams.setMarginEnd(ContextUtilsKt.getDimenPixelSize(R.dimen._50dp));
                this.addView(imageView, imageParams);

                AppCompatTextView titleView = new AppCompatTextView(new ContextThemeWrapper(recyclerView.getContext(), R.style.KikiTextView_WindowTitle), (AttributeSet) null);
                titleView.setId(R.id.textView);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value from getDimen is applied as
                // pixels with no further scaling.
                titleView.setTextSize(0, ContextUtilsKt.getDimen(R.dimen._28sp));
                // A width of 0 means match constraints in ConstraintLayout, so the title's width
                // follows its horizontal constraints.
                ConstraintLayout.a_2 titleParams = new ConstraintLayout.a_2(0, -2);

                titleParams.q = 0;
                // This param refers to the image by id, so R.id.imageView must match the id set on
                // the image above.
                titleParams.r = R.id.imageView;
                titleParams.h = 0;

                titleParams.setMargins(ContextUtilsKt.getDimenPixelSize(R.dimen._16dp), 0, ContextUtilsKt.getDimenPixelSize(R.dimen._16dp), 0);
                this.addView(titleView, titleParams);

                AppCompatTextView subTitleView = new AppCompatTextView(new ContextThemeWrapper(recyclerView.getContext(), R.style.KikiTextView_Description), (AttributeSet) null);
                subTitleView.setId(R.id.subTextView);

                subTitleView.setTextSize(0, ContextUtilsKt.getDimen(R.dimen._24sp));

                subTitleView.setTextColor(-855638017);
                ConstraintLayout.a_2 subTitleParams = new ConstraintLayout.a_2(0, -2);
                // The subtitle's params refer to the title by id, which ties the subtitle's
                // position to the title.
                subTitleParams.q = R.id.textView;
                subTitleParams.s = R.id.textView;
                subTitleParams.i = R.id.textView;
                subTitleParams.topMargin = ContextUtilsKt.getDimenPixelSize(R.dimen._36dp);
                this.addView(subTitleView, subTitleParams);


                View dividerView = new View(recyclerView.getContext());
                dividerView.setId(R.id.divider);
                // Divider thickness is 0.75 times the display density, truncated, but never below
                // 1 pixel: density 1.0 gives 0, raised to 1; 2.0 gives 1; 3.0 gives 2.
                ConstraintLayout.a_2 dividerParams = new ConstraintLayout.a_2(-1, Math.max(1, (int) (0.75f * ContextUtilsKt.getAppResources().getDisplayMetrics().density)));
                dividerParams.q = 0;
                dividerParams.s = 0;
                dividerParams.k = 0;
                dividerParams.setMargins(ContextUtilsKt.getDimenPixelSize(R.dimen._32dp), 0, ContextUtilsKt.getDimenPixelSize(R.dimen._32dp), 0);
                this.addView(dividerView, dividerParams);

            }
        });
        r1_2 flow = t1_2.b(0, 1, 5);
        this.stateFlow = new n1_2(flow);
        // These lookups work because the ids were set on the children while the layout was built
        // inside the super call above.
        this.titleView = (TextView) this.itemView.findViewById(R.id.textView);
        this.subTitleView = (TextView) this.itemView.findViewById(R.id.subTextView);
        this.imageView = (ImageView) this.itemView.findViewById(R.id.imageView);
        this.separatorView = this.itemView.findViewById(R.id.divider);
    }
}
