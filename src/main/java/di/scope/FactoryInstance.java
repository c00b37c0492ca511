/*
 * Builds a new object on every request: b passes the context straight to the base class's a, with
 * no caching or locking.
 */
package di.scope;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceFactory;

public final class FactoryInstance<T> extends InstanceFactory<T> {
    public FactoryInstance(BeanDefinition<T> definition) {
        super(definition);
    }

    @Override
    public final T b(InstanceContext instanceContext) {
        return a(instanceContext);
    }
}
