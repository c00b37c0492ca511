package app.model;

/**
 * A plan is just its name. TorviVikPlan is one shared instance named "support_plus", while
 * CustomPlan accepts any name.
 */
public abstract class ServicePlan {
    public final String name;

    public ServicePlan(String name2) {
        this.name = name2;
    }

    public static final class TorviVikPlan extends ServicePlan {
        public static final TorviVikPlan INSTANCE = new TorviVikPlan();

        public TorviVikPlan() {
            super("support_plus");
        }
    }

    public static final class CustomPlan extends ServicePlan {
        public CustomPlan(String name) {
            super(name);
        }
    }
}
