/*
 * Map provider identified only by a display name. Lakeview, Northbay and Unknown are shared
 * singletons with fixed names, while the base class is open and accepts any name. The field is
 * public and final, so a provider's name never changes after construction.
 */
package app.model;

public class MapProvider {
    public final String name;

    public MapProvider(String name2) {
        this.name = name2;
    }

    public static final class LakeviewProvider extends MapProvider {
        public static final LakeviewProvider INSTANCE = new LakeviewProvider();

        public LakeviewProvider() {
            super("Lakeview");
        }
    }

    public static final class NorthbayProvider extends MapProvider {
        public static final NorthbayProvider INSTANCE = new NorthbayProvider();

        public NorthbayProvider() {
            super("Northbay");
        }
    }

    public static final class UnknownProvider extends MapProvider {
        public static final UnknownProvider INSTANCE = new UnknownProvider();

        public UnknownProvider() {
            super("Unknown");
        }
    }
}
