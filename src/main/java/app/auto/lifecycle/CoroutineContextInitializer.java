/*
 * Singleton initializer for the controller's coroutine context lazy; each call returns
 * Dispatchers.Main, so that scope's context is just the main dispatcher.
 */
package app.auto.lifecycle;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;

public final class CoroutineContextInitializer extends Lambda implements Function0 {
    public static final CoroutineContextInitializer INSTANCE = new CoroutineContextInitializer();
	
	public CoroutineContextInitializer() {
        super(0);
    }
	
	@Override
    public final Object invoke() {
        return Dispatchers.getMain();
    }
}
