/*
 * AuthenInfo variant carrying a limit. It fills the base with "-1" for user id and token,
 * needActivate false and persisted true, and its equality and hash use only the limit.
 */
package auth;


public final class AuthenErrorLimitDevice extends AuthenInfo {
    public final int limit;

    public AuthenErrorLimitDevice(int limit) {
        super("-1", "-1", false, true);
        this.limit = limit;
    }

    @Override
    public final String toString() {
        return new StringBuilder("AuthenErrorLimitDevice(limit=").append(this.limit).append(')').toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthenErrorLimitDevice)) {
            return false;
        }
        if (this.limit == ((AuthenErrorLimitDevice) obj).limit) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is the limit itself, for example 3 for a limit of 3.
        return this.limit;
    }
}
