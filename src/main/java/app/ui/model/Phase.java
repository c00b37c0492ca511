/*
 * Models five phases as singleton subclasses whose values run from 0 to 4. Initial, Second and
 * Third extend Phase directly, while Fourth and Fifth extend the nested abstract Group, so an
 * instanceof Group check singles out the phases with values 3 and 4.
 */
package app.ui.model;

public abstract class Phase {
    public Phase(int i) {
        this.value = i;
    }
    
    public final int value;
    public static final class Fifth extends Group {
        
        public static final Fifth instance = new Fifth();

        public Fifth() {
            super(4);
        }
    }

    public static final class Fourth extends Group {
        
        public static final Fourth instance = new Fourth();

        public Fourth() {
            super(3);
        }
    }

    public static final class Initial extends Phase {
        
        public static final Initial instance = new Initial();

        public Initial() {
            super(0);
        }
    }

    public static final class Second extends Phase {
        
        public static final Second instance = new Second();

        public Second() {
            super(1);
        }
    }

    public static final class Third extends Phase {
        
        public static final Third instance = new Third();

        public Third() {
            super(2);
        }
    }

    /**
     * Adds no members of its own; it only marks the phases with values 3 and 4 as one subtype.
     */
    public static abstract class Group extends Phase {
        public Group(int i) {
            super(i);
        }
    }
}
