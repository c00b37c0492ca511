/*
 * Checks which list items HelpFAQSettingViewModel.handleAction reports as handled, feeding it one
 * item event at a time.
 */
package app.settings.faq;

import static org.junit.Assert.assertEquals;

import app.list.ListEvent;
import app.list.ListItem;
import app.list.PageRows;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The help page routes taps on its two sections and leaves taps on their hints alone. */
@RunWith(RobolectricTestRunner.class)
public class HelpFAQSettingViewModelTest {

    /**
     * handleAction is a suspend function, so runBlocking supplies the continuation. It is cast raw
     * because the lambda's continuation type differs from the one handleAction expects.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean tap(HelpFAQSettingViewModel viewModel, ListItem item) throws InterruptedException {
        return (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> viewModel.handleAction(new ListEvent.ItemEvent(item), (Continuation) c));
    }

    @Test
    public void sectionsNavigateAndHintsDoNot() throws InterruptedException {
        HelpFAQSettingViewModel viewModel = new HelpFAQSettingViewModel();
        assertEquals(true, tap(viewModel, new PageRows.Section(1, "common")));
        assertEquals(false, tap(viewModel, new PageRows.Hint(2, "hint")));
        assertEquals(true, tap(viewModel, new PageRows.Section(3, "support")));
        // A section with id 4 and title other returns false, so being a Section alone is not
        // enough to be handled.
        assertEquals(false, tap(viewModel, new PageRows.Section(4, "other")));
    }
}
