/*
 * Wraps one flag, whether the progress dialog can be cancelled, with equality and hash based on
 * that flag alone.
 */
package app.update4;


public final class ProgressDialogSetting {
    public final boolean cancelable;

    public ProgressDialogSetting(final boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * The no-argument form defaults to cancelable.
     */
    public ProgressDialogSetting() {
        this(true);
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ProgressDialogSetting && this.cancelable == ((ProgressDialogSetting)o).cancelable);
    }

    @Override
    public final int hashCode() {
        return this.cancelable ? 1 : 0;
    }

    @Override
    public final String toString() {
        // The printed label is hasCancelButton, not the field name.
        return new StringBuilder("ProgressDialog(hasCancelButton=").append(this.cancelable).append(')').toString();
    }
}
