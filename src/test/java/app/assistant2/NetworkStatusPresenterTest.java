package app.assistant2;

import static org.junit.Assert.assertEquals;

import ai.zalo.kiki.core.app.view_contract.NetworkStatusContract;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import remoteconfig.RemoteConfigProvider;

/**
 * The session's network watchdog: an ASR connection that takes longer than asr_connect_timeout
 * (3500 ms unless remote config says otherwise) shows low network, and the connection opening shows
 * it stable again, recording one unstable period.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusPresenterTest {
    @Test
    public void slowConnectionShowsLowThenStableNetwork() {
        NetworkStatusPresenter presenter = new NetworkStatusPresenter(new RemoteConfigProvider());
        List<String> shown = new ArrayList<>();
        presenter.attachView(new NetworkStatusContract.View() {
            @Override public void onLowNetwork() { shown.add("low"); }
            @Override public void onStableNetwork() { shown.add("stable"); }
        });

        presenter.onStartOpenConnection();
        ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
        assertEquals(new ArrayList<String>(), shown);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("low"), shown);

        presenter.onOpenConnection();
        assertEquals(Arrays.asList("low", "stable"), shown);
        assertEquals(1, presenter.getStartShowUnstable().size());
        assertEquals(1, presenter.getEndShowUnstable().size());
    }
}
