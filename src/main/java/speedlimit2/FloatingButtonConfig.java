/*
 * Immutable value holding whether the floating button is visible and whether the user changed it.
 * It has field-by-field equality and a matching hash.
 */
package speedlimit2;

public final class FloatingButtonConfig {
    public final boolean changedByUser;
    public final boolean visible;

    @Override
    public final String toString() {
        // Produces text such as FloatingButtonConfig(visible=true, isChangedByUser=false).
        StringBuilder builder = new StringBuilder("FloatingButtonConfig(visible=");
        builder.append(this.visible);
        builder.append(", isChangedByUser=");
        builder.append(this.changedByUser);
        builder.append(')');
        return builder.toString();
    }

    public FloatingButtonConfig(boolean visible, boolean changedByUser) {
        this.visible = visible;
        this.changedByUser = changedByUser;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FloatingButtonConfig)) {
            return false;
        }
        FloatingButtonConfig floatingButtonConfig = (FloatingButtonConfig) object;
        // Two configs are equal only when both flags match.
        if (this.visible != floatingButtonConfig.visible) {
            return false;
        }
        return this.changedByUser == floatingButtonConfig.changedByUser;
    }

    @Override
    public final int hashCode() {
        // Works out to 31 * visible + changedByUser, with each flag counted as 0 or 1. The four
        // combinations therefore hash to 0, 1, 31 and 32, and configs that are equal always hash
        // alike.
        int visibleBit = this.visible ? 1 : 0;
        int changedHash = 1;
        int visibleHash = (visibleBit != 0 ? 1 : visibleBit) * 31;
        int changedBit = this.changedByUser ? 1 : 0;
        if (changedBit == 0) {
            changedHash = changedBit;
        }
        return visibleHash + changedHash;
    }
}
