/*
 * Defines score tiers as singletons with fixed values: Full 100, High 80, Medium 60 and Unknown
 * -1. getId returns the same number, so value and getId are interchangeable.
 */
package app.ui.model;

public abstract class ScoreTier {
    public ScoreTier(int i) {
        this.value = i;
    }
    
    public final int value;

    /** The value under the name the settings page matches options by. */
    public int getId() {
        return value;
    }

    public static final class Full extends ScoreTier {
        
        public static final Full instance = new Full();

        public Full() {
            super(100);
        }
    }

    public static final class High extends ScoreTier {
        
        public static final High instance = new High();

        public High() {
            super(80);
        }
    }

    public static final class Medium extends ScoreTier {
        
        public static final Medium instance = new Medium();

        public Medium() {
            super(60);
        }
    }

    public static final class Unknown extends ScoreTier {
        
        public static final Unknown instance = new Unknown();

        public Unknown() {
            // -1 lies outside the other tiers' values, so matching by id never confuses Unknown
            // with a real tier.
            super(-1);
        }
    }
}
