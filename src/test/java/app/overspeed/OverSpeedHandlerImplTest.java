/*
 * Drives OverSpeedHandlerImpl and SpeedLimitConfigServiceImpl with hand-made collaborators. Each
 * test builds dynamic proxies whose methods answer from a name-keyed map and log chosen arguments
 * into one shared list. The first test registers some of these proxies as Koin singletons, feeds
 * the handler six over-limit GPS fixes, and reads back which clips played and which sign states
 * were set. The config test reads a cooldown out of a remote map. Koin is started inside a test
 * and stopped after every test.
 */
package app.overspeed;

import static org.junit.Assert.assertEquals;

import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;
import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase;
import ai.zalo.kiki.core.app.config.SLConfigService;
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import android.location.Location;
import app.autolog.config.SpeedLimitConfigServiceImpl;
import app.onboarding3.SpeedTypeMarker;
import app.ui.model.AlertType;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;
import org.robolectric.RobolectricTestRunner;
import remoteconfig.RemoteConfigProvider;
import speedlimit.SpeedLimitDataSource;
import speedlimit.SpeedLimitPresenter;
import speedlimit.SpeedLimitView;

/** Over the limit plus offset the sign turns to overspeed and the voice alert plays, as often as the configured frequency and no more. */
@RunWith(RobolectricTestRunner.class)
public class OverSpeedHandlerImplTest {
    @After
    public void stop() {
        // Koin allows one global context at a time. Stopping it here lets the next test start its
        // own, even after a failure.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void overTheLimitPlaysTheVoiceAlertUpToTheFrequency() throws Exception {
        // A thread-safe list, because the test reads it after sleeping while the logged calls may
        // come from handler code on other threads.
        List<Object> calls = new CopyOnWriteArrayList<>();
        Module module = new Module(false);
        // The map sets an offset of 5, a voice warning, two consecutive over-speed readings before
        // a warning, and a sound alert frequency of 2. The final count of exactly two clips rests
        // on that frequency.
        single(module, SLConfigService.class, proxy(SLConfigService.class, calls, Map.of("getSpeedLimitOverSpeedOffset", 5,
                "getOverSpeedWarningType", AlertType.Voice.instance, "getConsecutiveOverSpeedToWarn", 2,
                "soundAlertFrequency", 2, "soundAlertInterval", 10, "getDistanceToResetOverSpeedWarning", 1000)));
        // playLocalVoice answers true, and through the proxy its first argument, the clip's raw
        // resource id, is added to calls.
        single(module, MelveNixService.class, proxy(MelveNixService.class, calls, Map.of("playLocalVoice", true)));
        // With an empty map, every data-source call answers null.
        single(module, SpeedLimitDataSource.class, proxy(SpeedLimitDataSource.class, calls, Map.of()));
        // Each alert also sends action log 32.
        module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(ActionLogV2.class), null, (scope, params) -> new ActionLogV2(
                        proxy(KikiLogUseCase.class, calls, Map.of()), new KeyValueDBServiceImpl()), Kind.Singleton, CollectionsKt.emptyList())));
        GlobalContext.INSTANCE.startKoin(KoinApplication.Companion.init().modules(module));

        // The presenter's view proxy logs each updateState argument, which is how sign states
        // reach calls.
        OverSpeedHandlerImpl handler = new OverSpeedHandlerImpl(
                new SpeedLimitPresenter(proxy(SpeedLimitView.class, calls, Map.of()), false), "s1");
        handler.onStart();
        // onSpeedLimitChanged is a suspend function, so it is called from Java with runBlocking's
        // continuation. The limit is 60 before any fix arrives.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> handler.onSpeedLimitChanged(60, c));
        // Six identical fixes 200 ms apart give more over-speed readings than two alerts need. A
        // count of exactly two therefore shows the frequency cap at work.
        for (int i = 0; i < 6; i++) {
            // Location.setSpeed is in metres per second: 20 × 3.6 = 72 km/h, which is 7 above the
            // 60 + 5 = 65 threshold.
            Location fix = new Location("gps");
            fix.setSpeed(20f); // 72 km/h on a 60 road with a 5 km/h offset
            handler.onLocationChanged(fix);
            Thread.sleep(200);
        }

        // Only playLocalVoice logs Integers, since sign states are SpeedTypeBase objects, so this
        // filter keeps just the played clips.
        assertEquals(List.of(R.raw.offline_over_speed_voice, R.raw.offline_over_speed_voice), calls.stream()
                .filter(c -> c instanceof Integer).toList());
        // Over the limit, then the warning sign shown while the alert plays.
        assertEquals(List.of(SpeedTypeMarker.SpeedTypeBase.SpeedTypeFast.INSTANCE, SpeedTypeMarker.SpeedTypeBase.SpeedTypeSlow.INSTANCE),
                calls.stream().filter(c -> c instanceof SpeedTypeMarker.SpeedTypeBase).toList().subList(0, 2));
    }

    /** The remote over-speed config holds whole numbers (3000 parsed as an int): the cooldown is read as the Long it is. */
    @Test
    public void overSpeedConfigReadsWholeNumbersAsLong() throws Exception {
        List<Object> calls = new CopyOnWriteArrayList<>();
        // ConfigUseCase answers every optMap call with one map holding an Integer 3000. The
        // settings proxy answers null to all calls.
        SpeedLimitConfigServiceImpl config = new SpeedLimitConfigServiceImpl(
                proxy(ConfigUseCase.class, calls, Map.of("optMap", Map.of("cooldown_before_check_again", 3000))),
                proxy(SettingUseCase.class, calls, Map.of()), new RemoteConfigProvider());
        // The getter is suspend, so runBlocking supplies its continuation. The assertion compares
        // with a Long, which an Integer 3000 would not equal.
        Object cooldown = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> config.getCooldownBeforeCheckAgain(c));
        assertEquals(Long.valueOf(3000L), cooldown);
    }

    /**
     * Registers value as a root-scope Koin singleton under type, so a get of that type in the
     * started graph returns this exact object.
     */
    private static <T> void single(Module module, Class<T> type, T value) {
        module.indexPrimaryType(new SingleInstanceFactory<>(new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(),
                Reflection.getOrCreateKotlinClass(type), null, (scope, params) -> value, Kind.Singleton, CollectionsKt.emptyList())));
    }

    /** Answers each call by its method name from the map; records played clips and speed-sign updates in calls. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, List<Object> calls, Map<String, Object> answers) {
        // hashCode and equals answer for themselves so Koin and collections can hold the proxy,
        // and equals is identity. Every other method returns its map entry, or null when the name
        // is absent, whatever its arguments.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
            // Only these two method names are logged, each with its first argument. All other
            // calls leave calls unchanged.
            if (m.getName().equals("playLocalVoice") || m.getName().equals("updateState")) calls.add(a[0]);
            return m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? p == a[0] : answers.get(m.getName());
        });
    }
}
