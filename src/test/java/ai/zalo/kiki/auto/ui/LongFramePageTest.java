/*
 * Robolectric tests that open the main activity on a landscape 1024x600 mdpi screen and send a
 * frame signal straight to the display service, as a directive handler would. They then check what
 * appears on screen. The display service comes from Koin's global container, which the App starts
 * with the activity's process. Before each test, two service-bind actions are made unbindable, and
 * after each test Koin is stopped. The first test checks the page's texts, saves a picture and
 * closes the page with back. The second test checks that the status bar colour, tinted by the
 * page, comes back after a pause and resume.
 */
package ai.zalo.kiki.auto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.ui.fragment.OnboardingFragmentTest;
import ai.zalo.kiki.auto.ui.fragment.assistant.LongFrameFragment;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AssistantDisplayService;
import ai.zalo.kiki.core.app.directive_handler.data.ControlSignal;
import ai.zalo.kiki.core.app.directive_handler.data.Frame;
import android.graphics.Color;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A long-frame result page, handed to the display service as a directive does, shown over the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = App.class)
public class LongFramePageTest {

    @Before
    public void noHeadUnitServices() {
        // declareActionUnbindable makes Robolectric's bindService fail for intents with this
        // action, so the app gets no connection to these services.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
    }

    @After
    public void stopKoin() {
        // The global context is one per process, so without this stop the next test's App would
        // find a Koin container already started.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void frameSignalShowsThePageAndBackClosesIt() throws Exception {
        CarMainActivity activity = Robolectric.buildActivity(CarMainActivity.class).setup().get();
        // setup() runs create, start and resume; idling runs the work they posted to the main
        // looper before the signal is sent.
        ShadowLooper.idleMainLooper();
        // This is the Java form of Koin's get for the interface's Kotlin class, with no qualifier
        // and no parameters.
        AssistantDisplayService display = GlobalContext.INSTANCE.get()
                .get(Reflection.getOrCreateKotlinClass(AssistantDisplayService.class), null, null);
        Frame.GroupFrame frame = new Frame.GroupFrame("30A-91928", "2 violations", List.of(new Frame.ItemListFrame(
                List.of(new Frame.FrameItem("Offence", "Red light"), new Frame.FrameItem("Amount", "800000"))), new Frame.ItemListFrame(
                List.of(new Frame.FrameItem("Offence", "Speeding"), new Frame.FrameItem("Amount", "1200000")))));

        // invoke is a suspend function, so from Java it takes the continuation that runBlocking
        // supplies, and the test blocks until it returns.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> display.invoke(new ControlSignal.FrameSignal(frame), cont));
        // The page's fragment transaction runs on the main looper, so it is committed only after
        // this idle.
        ShadowLooper.idleMainLooper();

        LongFrameFragment page = (LongFrameFragment) activity.getSupportFragmentManager().findFragmentByTag("LongFrameFragment");
        assertNotNull(page);
        assertEquals("30A-91928", page.getTitleView().getText().toString());
        assertEquals("2 violations", page.getDescriptionView().getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the shown frames drawn
        // The picture goes to target/long-frame-page.png for checking by eye; nothing is asserted
        // on it.
        OnboardingFragmentTest.picture(activity.getWindow().getDecorView(), "long-frame-page");

        // Back goes through the dispatcher, so whatever callback the activity or page registered
        // decides what closes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LongFrameFragment"));
    }

    /** The page tints the status bar; closed after the app went to the background and came back, it gives the colour back. */
    @Test
    public void closingThePageAfterAPauseRestoresTheStatusBarColour() throws Exception {
        // The controller is kept so the test can drive pause and resume later.
        ActivityController<CarMainActivity> screen = Robolectric.buildActivity(CarMainActivity.class).setup();
        CarMainActivity activity = screen.get();
        ShadowLooper.idleMainLooper();
        // A known colour is set before the page opens, so the change and the restore can both be
        // compared against it.
        activity.getWindow().setStatusBarColor(Color.BLUE);
        AssistantDisplayService display = GlobalContext.INSTANCE.get()
                .get(Reflection.getOrCreateKotlinClass(AssistantDisplayService.class), null, null);
        Frame.GroupFrame frame = new Frame.GroupFrame("30A-91928", "1 violation", List.of(new Frame.ItemListFrame(
                List.of(new Frame.FrameItem("Offence", "Red light"), new Frame.FrameItem("Amount", "800000")))));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> display.invoke(new ControlSignal.FrameSignal(frame), cont));
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LongFrameFragment"));
        assertNotEquals(Color.BLUE, activity.getWindow().getStatusBarColor());

        // The pause and resume fall between opening and closing, so the restore must survive a
        // lifecycle round trip.
        screen.pause();
        ShadowLooper.idleMainLooper();
        screen.resume();
        ShadowLooper.idleMainLooper();
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LongFrameFragment"));
        // The colour must be exactly the one set before the page opened.
        assertEquals(Color.BLUE, activity.getWindow().getStatusBarColor());
    }
}
