/*
 * Keeps one lazily created instance for all callers. b runs the creation check while holding a
 * lock on this object, so the first call builds the value through a and later calls reuse it,
 * whatever context they pass. a returns the cached value if set, or else builds one through the
 * base class without caching it.
 */
package di.scope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceFactory;

public final class SingleInstance<T> extends InstanceFactory<T> {
    /**
     * Null until b has succeeded once.
     */
    public T instance;

    @Override
    public final T a(final InstanceContext instanceContext) {
        Intrinsics.checkNotNullParameter(instanceContext, "context");
        T t = this.instance;
        if (t == null) {
            t = super.a(instanceContext);
        } else if (t == null) {
            throw new IllegalStateException("Single instance created couldn't return value".toString());
        }
        return t;
    }

    @Override
    public final T b(final InstanceContext instanceContext) {
        final class InstanceCreator extends Lambda implements Function0 {
            InstanceCreator() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Only the first context that finds instance null shapes the value. Parameters
                // passed on later calls are ignored.
                if (SingleInstance.this.instance == null) {
                    SingleInstance.this.instance = SingleInstance.this.a(instanceContext);
                }
                return Unit.INSTANCE;
            }
        }
        InstanceCreator initializer = new InstanceCreator();
        synchronized (this) {
            initializer.invoke();
        }
        T t = this.instance;
        if (t != null) {
            return t;
        }
        // If building returned null, instance stays null, this throws, and the next call to b
        // retries.
        throw new IllegalStateException("Single instance created couldn't return value".toString());
    }

    public SingleInstance(BeanDefinition<T> definition) {
        super(definition);
    }
}
