/*
 * Logs in through Koin's AuthenticateUseCase so CarMainActivity opens on its main screen, then
 * listens on the player_service PlayerService for raw clips that start. It sends idle code 120 to
 * the presenter from outside a session, then taps the mic with no active network. Of the
 * internet_issue and offline_speech_general_error clips, only one internet_issue may have started,
 * and the status line must show error_no_network. BackendStandIn is started once for the class,
 * head-unit binds are refused, and Koin is stopped after each test.
 */
package ai.zalo.kiki.core.app.assistant;

import static org.junit.Assert.assertEquals;

import ai.zalo.kiki.auto.App;
import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;
import ai.zalo.kiki.core.app.view_contract.AssistantContract;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;
import androidx.lifecycle.LifecycleOwnerKt;
import app.melvenix.AudioData;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.QualifierKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * A mic tap with no network (-498) plays its offline clip through the app's player and shows its text; an idle
 * code (120) from outside a session plays none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = App.class)
public class AssistantErrorTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    /**
     * bindService is refused for these two actions, so the app runs as on a device without those
     * services.
     */
    @Before
    public void noHeadUnitServices() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        app.declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
    }

    @After
    public void stopKoin() {
        // The next App start needs Koin stopped, because it cannot start a global context that is
        // still running.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void noNetworkPlaysOfflineClip() throws Exception {
        // Fetched from Koin's global context by class alone, with no qualifier or parameters.
        AuthenticateUseCase auth = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(AuthenticateUseCase.class), null, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> auth.login("driver-1", c)); // the main screen, no onboarding
        CarMainActivity activity = Robolectric.buildActivity(CarMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The player is looked up in the root scope under the named qualifier player_service,
        // where the app registers it.
        PlayerService player = (PlayerService) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(PlayerService.class), QualifierKt.named("player_service"), null);
        List<Integer> started = new ArrayList<>();
        player.assignPlayerCallback(new PlayerService.PlayerStateCallback() {
            @Override public void onError(int code, String message) {}
            @Override public void onPlayerEnd() {}
            @Override public void onPlayerStart(AudioData audioData) {
                // Only RawIdAudio entries are recorded, by resource id; other audio kinds are
                // ignored.
                if (audioData instanceof AudioData.RawIdAudio) started.add(((AudioData.RawIdAudio) audioData).rId);
            }
            @Override public void onPlayerRealStart() {}
            @Override public void onPlayerBuffering() {}
            @Override public void onPlayerRealEnd() {}
        }, false);

        // An idle code, then a mic tap with the network down.
        AssistantContract.Presenter presenter = activity.getPresenter();
        // The suspend call is launched on the activity's lifecycle scope with the main dispatcher,
        // and the idle that follows runs it, so code 120 is handled before the network drops.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(),
                CoroutineStart.DEFAULT, (scope, cont) -> presenter.notifyErrorFromOutside(120, (Continuation) cont));
        ShadowLooper.idleMainLooper();
        // With no active network, the mic tap that follows is the one that should produce the
        // offline error.
        Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.assistant_btn).performClick();
        // Polls up to 300 times, idling the main looper and sleeping 10 ms, until the offline clip
        // has started.
        for (int i = 0; i < 300 && !started.contains(R.raw.internet_issue); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One more idle lets any clip queued after the offline one start before the check.
        ShadowLooper.idleMainLooper();
        // Filters the started ids to the two error clips and requires exactly one internet_issue.
        // For example, started [internet_issue, offline_speech_general_error] filters to two
        // entries and fails, as would a clip started by the code-120 call.
        assertEquals(started.toString(), List.of(R.raw.internet_issue), started.stream()
                .filter(id -> id == R.raw.internet_issue || id == R.raw.offline_speech_general_error).collect(Collectors.toList()));
        TextView status = activity.findViewById(R.id.tv_gotech_status);
        // The status line must hold the no-network text itself, not a general error text.
        assertEquals(activity.getString(R.string.error_no_network), status.getText().toString());
    }
}
