package app.assistant2;

import co.KoinComponent;
import co.b_2;

import app.response.Reflection;

import app.response.Lambda;

import ak.Function0;

public final class KoinConfigProvider extends Lambda implements Function0<NetworkStatusPresenter> {
    public final KoinComponent $koin;

    public KoinConfigProvider(final KoinComponent $koinParam) {
        super(0);
        $koin = $koinParam;
    }

    @Override
    public final NetworkStatusPresenter invoke() {
        KoinComponent component = $koin;
        // Resolves NetworkStatusPresenter by class each time invoke runs, not at construction; b_2
        // components skip the getKoin() path.
        return (component instanceof b_2 ? ((b_2) component).a() : component.getKoin().a.d).a(null, Reflection.getOrCreateKotlinClass(NetworkStatusPresenter.class), null);
    }
}
