package app.update4;


/**
 * Only state is whether the dialog can be cancelled.
 */
public final class ProgressDialog2 {
    public final boolean cancelable;

    public ProgressDialog2(final boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * With no argument, the dialog is cancelable.
     */
    public ProgressDialog2() {
        this(true);
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ProgressDialog2 && this.cancelable == ((ProgressDialog2)o).cancelable);
    }

    @Override
    public final int hashCode() {
        // Returns 1 or 0, consistent with equals on the single flag.
        return this.cancelable ? 1 : 0;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ProgressDialog(hasCancelButton=").append(this.cancelable).append(')').toString();
    }
}
