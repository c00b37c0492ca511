package app.openapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.auto.start.BackendStandIn;
import ai.zalo.kiki.auto.ui.CarMainActivity;
import ai.zalo.kiki.core.app.dao.NLPIntentDAOKt;
import ai.zalo.kiki.core.app.directive_handler.contract.DirectiveUseCase;
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;
import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase;
import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import app.directive.DirectiveDaoClassifier;
import java.lang.reflect.Proxy;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Directive jobs run by the app's own DirectiveUseCase (the Koin graph's executor with the open-app
 * handler), with CarMainActivity on screen as the handler's activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", application = ai.zalo.kiki.auto.App.class)
public class AppDirectivesJobTest {
    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void openMainScreen() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("auto.dvd.system.dvdautosystemhelper.pluginhub");
        shadowOf(app).declareActionUnbindable("com.tw.ixvito.xt.CommandService.Bind");
        Robolectric.buildActivity(CarMainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    private static Object run(String directivesJson) throws InterruptedException {
        String nlp = "{\"code\":0,\"log_request_id\":\"r1\",\"directives\":" + directivesJson + "}";
        List<Directive> directives = NLPIntentDAOKt.mapToNLPIntent(
                ResponseBody.create(nlp, MediaType.get("application/json")), new DirectiveDaoClassifier(type -> 0)).directives;
        DirectiveUseCase useCase = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(DirectiveUseCase.class), null, null);
        KikiLogUseCase logSink = (KikiLogUseCase) Proxy.newProxyInstance(KikiLogUseCase.class.getClassLoader(),
                new Class<?>[]{KikiLogUseCase.class}, (proxy, method, args) -> Boolean.TRUE);
        ActionLogV2 log = new ActionLogV2(logSink, new KeyValueDBServiceImpl());
        PlayerService.PlayerStateCallback player = (PlayerService.PlayerStateCallback) Proxy.newProxyInstance(
                PlayerService.PlayerStateCallback.class.getClassLoader(),
                new Class<?>[]{PlayerService.PlayerStateCallback.class}, (proxy, method, args) -> null);
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> useCase.execute(directives, player, d -> Unit.INSTANCE, log, cont));
    }

    private static String directive(String code, String payload) {
        return "[{\"action_id\":\"a\",\"required\":[],\"action_code\":\"" + code + "\",\"payload\":" + payload + "}]";
    }

    /** An installed app: a package with a launcher activity. */
    private void install(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    /** J17: InstallApp opens the app's store page. */
    @Test
    public void installAppOpensStorePage() throws Exception {
        run(directive("InstallApp", "{\"package_name\":[\"com.zing.mp3\"]}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.zing.mp3", String.valueOf(started.getData()));
    }

    /**
     * J17: CheckAppInstalled decides which follows: OpenApp needs "c|success", InstallApp "c|fail".
     * An installed package is opened; a missing one gets its store page.
     */
    @Test
    public void checkAppInstalledFollowsInstalledPackages() throws Exception {
        install("com.zing.mp3");
        String thenOpenOrInstall = "[{\"action_id\":\"c\",\"required\":[],\"action_code\":\"CheckAppInstalled\",\"payload\":{\"package_name\":[\"%1$s\"]}},"
                + "{\"action_id\":\"o\",\"required\":[\"c|success\"],\"action_code\":\"OpenApp\",\"payload\":{\"package_name\":[\"%1$s\"],\"query\":\"\"}},"
                + "{\"action_id\":\"i\",\"required\":[\"c|fail\"],\"action_code\":\"InstallApp\",\"payload\":{\"package_name\":[\"%1$s\"]}}]";

        run(String.format(thenOpenOrInstall, "com.zing.mp3"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.zing.mp3", "com.zing.mp3.MainActivity"), opened.getComponent());
        assertNull(shadowOf(app).getNextStartedActivity());

        run(String.format(thenOpenOrInstall, "vn.not.there"));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=vn.not.there", String.valueOf(store.getData()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** J21: OpenApp starts the launch intent of the installed package. */
    @Test
    public void openAppLaunchesInstalledApp() throws Exception {
        install("com.zing.mp3");
        run(directive("OpenApp", "{\"package_name\":[\"com.zing.mp3\"],\"query\":\"\"}"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.zing.mp3", "com.zing.mp3.MainActivity"), started.getComponent());
    }
}
