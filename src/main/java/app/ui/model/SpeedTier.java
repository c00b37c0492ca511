/*
 * Defines five speed tiers as singletons with fixed values: Low 70, Medium 85, Standard 100, Huge
 * 125 and Maximum 150. The subclasses appear in alphabetical order rather than by value, so sort
 * or compare tiers by value or getId, never by where they are listed.
 */
package app.ui.model;

public abstract class SpeedTier {
    public SpeedTier(int i) {
        this.value = i;
    }
    
    public final int value;

    /** The value under the name the settings page matches options by. */
    public int getId() {
        // Returns value unchanged; both always agree because value is final.
        return value;
    }
    public static final class Huge extends SpeedTier {
        
        public static final Huge instance = new Huge();

        public Huge() {
            super(125);
        }
    }

    public static final class Low extends SpeedTier {
        
        public static final Low instance = new Low();

        public Low() {
            super(70);
        }
    }

    public static final class Maximum extends SpeedTier {
        
        public static final Maximum instance = new Maximum();

        public Maximum() {
            super(150);
        }
    }

    public static final class Medium extends SpeedTier {
        
        public static final Medium instance = new Medium();

        public Medium() {
            super(85);
        }
    }

    public static final class Standard extends SpeedTier {
        
        public static final Standard instance = new Standard();

        public Standard() {
            super(100);
        }
    }
}
