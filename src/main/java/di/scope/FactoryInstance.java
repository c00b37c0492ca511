package di.scope;

public final class FactoryInstance<T> extends go.c_2<T> {
    public FactoryInstance(eo.a_2<T> definition) {
        super(definition);
    }

    /**
     * Nothing is cached, so every call builds a new instance.
     */
    @Override
    public final T b(InstanceContext instanceContext) {
        return a(instanceContext);
    }
}
