package app.auto.lifecycle;

import app.service.AppDispatchers;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/**
 * Supplies the controller's coroutine context: the main dispatcher alone, with no Job. Its
 * coroutines therefore share no parent and are not cancelled together.
 */
public final class CoroutineContextInitializer extends Lambda implements Function0 {
    public static final CoroutineContextInitializer INSTANCE = new CoroutineContextInitializer();
	
	public CoroutineContextInitializer() {
        super(0);
    }
	
	@Override
    public final Object invoke() {
        // initialises the dispatcher holder before the main dispatcher is read
        DefaultScheduler defaultScheduler = AppDispatchers.defaultDispatcher;
        return MainDispatcherLoader.dispatcher;
    }
}
