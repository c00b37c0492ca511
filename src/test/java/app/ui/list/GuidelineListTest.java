package app.ui.list;

import static org.junit.Assert.assertEquals;

import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.data.type.KSuccessResult;

import android.app.Application;
import android.view.ContextThemeWrapper;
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

/** J34: the guideline panel's model builds the voice-command guide, and its adapter shows each section's commands. */
@RunWith(RobolectricTestRunner.class)
public class GuidelineListTest {
    @Test
    public void navigateSectionShowsItsCommands() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KoinApplication koin = KoinApplication.Companion.init();
        KoinExtKt.androidContext(koin, app);
        GlobalContext.INSTANCE.startKoin(koin);
        try {
            ListViewModel viewModel = new ListViewModel();
            Job job = viewModel.getGuides();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> job.join(c));
            ShadowLooper.idleMainLooper();
            List<Guide> guides = ((KSuccessResult<List<Guide>>) viewModel.getItemsLiveData().getValue()).getData();
            assertEquals(16, guides.size());
            assertEquals(app.getString(R.string.gotech_guide_title_navigate), ((Guide.GuideSection) guides.get(0)).title);

            GuidelineAdapter adapter = new GuidelineAdapter();
            adapter.getItems().addAll(guides);
            RecyclerView parent = new RecyclerView(new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
            parent.setLayoutManager(new LinearLayoutManager(app));
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
            adapter.onBindViewHolder(row, 1);
            TextView first = (TextView) ((GuidelineAdapter.DemoGuideViewHolder) row).getContainer().getChildAt(0);
            assertEquals(app.getString(R.string.gotech_command_navigate_1), first.getText().toString());
        } finally {
            GlobalContext.INSTANCE.stopKoin();
        }
    }
}
