/*
 * Loads the voice-command guide through ListViewModel with a freshly started Koin context, then
 * binds it into GuidelineAdapter. The first test calls the adapter directly; the second goes
 * through a real RecyclerView layout. The first checks the guide's size, its first section title,
 * and the first command text of the row after that section. The second redraws the last row and
 * checks that its bottom padding stays the same. Each test starts Koin through loadGuides and
 * stops it in a finally block.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;

import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The guideline panel's model builds the voice-command guide, and its adapter shows each section's commands. */
@RunWith(RobolectricTestRunner.class)
public class GuidelineListTest {
    @Test
    public void navigateSectionShowsItsCommands() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            List<Guide> guides = loadGuides(app);
            assertEquals(16, guides.size());
            assertEquals(app.getString(R.string.gotech_guide_title_navigate), ((Guide.GuideSection) guides.get(0)).title);

            GuidelineAdapter adapter = new GuidelineAdapter();
            adapter.getItems().addAll(guides);
            // A themed AppCompat context lets the row layouts resolve their theme attributes when
            // inflated.
            RecyclerView parent = new RecyclerView(new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
            parent.setLayoutManager(new LinearLayoutManager(app));
            // Position 1 is the row right after the navigate section. Its view type picks the
            // holder the adapter would create there.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
            adapter.onBindViewHolder(row, 1);
            // The container's first child is the row's first command line.
            TextView first = (TextView) ((GuidelineAdapter.DemoGuideViewHolder) row).getContainer().getChildAt(0);
            assertEquals(app.getString(R.string.gotech_command_navigate_1), first.getText().toString());
        } finally {
            GlobalContext.INSTANCE.stopKoin();
        }
    }

    /** The last row's room at the bottom stays the same when that row is drawn again. */
    @Test
    public void lastRowKeepsItsBottomPaddingWhenRedrawn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try {
            GuidelineAdapter adapter = new GuidelineAdapter();
            adapter.getItems().addAll(loadGuides(app));
            RecyclerView list = new RecyclerView(new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
            list.setLayoutManager(new LinearLayoutManager(app));
            // With no item animator, notifyItemChanged is not animated with a second holder.
            // findViewHolderForAdapterPosition then returns the row just laid out.
            list.setItemAnimator(null);
            list.setAdapter(adapter);
            int last = adapter.getItemCount() - 1;
            // getDimension gives pixels as a float, and the int cast truncates it to the whole
            // pixels a padding holds.
            int expected = (int) app.getResources().getDimension(R.dimen._160dp);
            // The first pass binds the row fresh and the next two rebind it, so padding added on
            // each bind would show up as growth.
            for (int draw = 0; draw < 3; draw++) {
                if (draw > 0) adapter.notifyItemChanged(last);
                // An exact height of 100000 pixels lays out every row at once, so the last row has
                // a holder to find.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 100000);
                GuidelineAdapter.DemoGuideViewHolder row = (GuidelineAdapter.DemoGuideViewHolder) list.findViewHolderForAdapterPosition(last);
                assertEquals(expected, row.getContainer().getPaddingBottom());
            }
        } finally {
            GlobalContext.INSTANCE.stopKoin();
        }
    }

    /** Starts Koin on the app, as App does, and returns the guides that the panel's model loads. */
    private static List<Guide> loadGuides(Application app) throws Exception {
        // A Koin application with the app as its Android context is started globally, and
        // ListViewModel's lookups resolve through it.
        KoinApplication koin = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koin, app);
        GlobalContext.INSTANCE.startKoin(koin);
        ListViewModel viewModel = new ListViewModel();
        // getGuides launches the load and returns its Job. Joining the Job waits for the load, and
        // idling the main looper lets a value posted from it reach the LiveData.
        Job job = viewModel.getGuides();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> job.join(c));
        ShadowLooper.idleMainLooper();
        // The LiveData holds a KSuccessResult whose data is the guide list, and the unchecked cast
        // relies on that.
        return ((KSuccessResult<List<Guide>>) viewModel.getItemsLiveData().getValue()).getData();
    }
}
