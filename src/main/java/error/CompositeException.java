/*
 * Exception that carries two ErrorEntry locations with text around them and renders them on
 * separate lines. toString builds the output in the order head, first entry, middle, second entry,
 * tail, and skips any part that is null. getMessage returns this rendering rather than the string
 * given to the super constructor.
 */
package error;

public class CompositeException extends AppRuntimeException {
    public final ErrorEntry first;
    public final String head;
    public final String middle;
    public final ErrorEntry second;
    public final String tail;

    public CompositeException(String str, ErrorEntry errorEntry, String str2, ErrorEntry errorEntry2) {
        // This joined "; " text is what the superclass stores, but getMessage is overridden and
        // returns toString instead.
        super(str + "; " + str2 + "; " + errorEntry2, 0);
        this.head = str;
        this.first = errorEntry;
        this.middle = str2;
        this.second = errorEntry2;
        // This constructor always sets tail to null, so the tail branch in toString adds nothing
        // for objects built here.
        this.tail = null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        String head = this.head;
        if (head != null) {
            sb.append(head);
            sb.append("\n");
        }
        String middle = this.middle;
        ErrorEntry second = this.second;
        ErrorEntry first = this.first;
        if (first != null && (middle == null || second == null || first.name.equals(second.name) || first.line != second.line || first.column != second.column)) {
            sb.append(first.toString());
            sb.append("\n");
        }
        if (middle != null) {
            sb.append(middle);
            sb.append("\n");
        }
        if (second != null) {
            sb.append(second.toString());
            sb.append("\n");
        }
        String tail = this.tail;
        if (tail != null) {
            sb.append(tail);
            sb.append("\n");
        }
        return sb.toString();
    }

    @Override
    public final String getMessage() {
        return toString();
    }
}
