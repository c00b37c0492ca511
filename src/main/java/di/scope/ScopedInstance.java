/*
 * Caches one instance per scope, keyed by the scope's b value, on top of InstanceFactory. b first
 * rejects a context whose scope.a differs from this.a.a_6. It then, while holding a lock on this
 * object, stores a newly built instance for that key if none is stored, and returns the stored
 * one. a returns the stored instance, or builds one through the base class without storing it, so
 * only b fills the map.
 */
package di.scope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.scope.Scope;

import java.util.HashMap;

public final class ScopedInstance<T> extends InstanceFactory<T> {
    /**
     * Written only inside b's synchronized block. Each key maps to the instance for that scope.
     */
    public final HashMap<String, T> instances = new HashMap<>();

    public ScopedInstance(BeanDefinition<T> definition) {
        super(definition);
    }

    @Override
    public final T a(final InstanceContext instanceContext) {
        Intrinsics.checkNotNullParameter(instanceContext, "context");
        String str = instanceContext.scope.b;
        HashMap<String, T> hashMap = this.instances;
        T t = null;
        // Testing get rather than containsKey means a stored null counts as missing, so a builds
        // again.
        if (hashMap.get(str) == null) {
            t = super.a(instanceContext);
        } else {
            T t2 = hashMap.get(str);
            if (t2 == null) {
                throw new IllegalStateException(("Scoped instance not found for " + str + " in " + this.a).toString());
            }
            t = t2;
        }
        return t;
    }

    @Override
    public final T b(final InstanceContext instanceContext) {
        if (!Intrinsics.areEqual(instanceContext.scope.a, this.a.a_6)) {
            throw new IllegalStateException(("Wrong Scope: trying to open instance for " + instanceContext.scope.b + " in " + this.a).toString());
        }
        final class InstanceCreator extends Lambda implements Function0 {
            InstanceCreator() {
                super(0);
            }

            @Override
            public final Object invoke() {
                HashMap<String, T> hashMap = ScopedInstance.this.instances;
                String str = null;
                InstanceContext context = instanceContext;
                Scope scope = context != null ? context.scope : null;
                if (scope != null) {
                    str = scope.b;
                }
                // A present entry means an earlier call already built the instance, and that same
                // object is returned for this scope.
                if (hashMap.get(str) != null) {
                    return Unit.INSTANCE;
                }
                ScopedInstance.this.instances.put(context.scope.b, ScopedInstance.this.a(context));
                return Unit.INSTANCE;
            }
        }
        InstanceCreator initializer = new InstanceCreator();
        synchronized (this) {
            initializer.invoke();
        }
        T t = this.instances.get(instanceContext.scope.b);
        if (t != null) {
            return t;
        }
        // Reached when building yields null: put stores null, get returns null, and the next call
        // for that scope tries again.
        throw new IllegalStateException(("Scoped instance not found for " + instanceContext.scope.b + " in " + this.a).toString());
    }
}
