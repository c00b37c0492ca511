/*
 * Defines a closed set of alert kinds as singleton subclasses, each pairing a lowercase label with
 * an integer code: display is 0, chime 1 and voice 2.
 */
package app.ui.model;

public abstract class AlertType {
    public AlertType(String str, int i) {
        this.label = str;
        this.code = i;
    }
    
    public final int code;
    public final String label;
    public static final class Chime extends AlertType {
        
        /**
         * Shared instance; AlertType does not override equals, so identity checks match only this
         * object.
         */
        public static final Chime instance = new Chime();

        public Chime() {
            super("chime", 1);
        }
    }

    public static final class Display extends AlertType {
        
        public static final Display instance = new Display();

        public Display() {
            super("display", 0);
        }
    }

    public static final class Voice extends AlertType {
        
        public static final Voice instance = new Voice();

        public Voice() {
            super("voice", 2);
        }
    }
}
