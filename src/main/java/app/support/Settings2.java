/*
 * Holds a label and six boolean flags in public final fields, set once by the constructor and
 * never changed afterward.
 */
package app.support;

public final class Settings2 {
    public final String label;
    public final boolean readable;
    public final boolean writable;
    public final boolean hidden;
    public final boolean cacheable;
    public final boolean shared;
    public final boolean locked;

    /**
     * The six booleans share one type, so swapping two arguments still compiles and silently
     * stores the wrong flags.
     */
    public Settings2(String label, boolean readable, boolean writable, boolean hidden,
                     boolean cacheable, boolean shared, boolean locked) {
        this.label = label;
        this.readable = readable;
        this.writable = writable;
        this.hidden = hidden;
        this.cacheable = cacheable;
        this.shared = shared;
        this.locked = locked;
    }
}
