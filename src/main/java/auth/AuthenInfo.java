/*
 * Authentication result with a user id, an auth token and two flags, where both strings are
 * null-checked. There is no equals override, so two results with equal fields are still unequal
 * unless a subclass compares values.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;

public class AuthenInfo {
    public final String authToken;
    public final boolean needActivate;
    public final boolean persisted;
    public final String userId;

    public AuthenInfo(String userId, String authToken, boolean needActivate, boolean persisted) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        this.userId = userId;
        this.authToken = authToken;
        this.needActivate = needActivate;
        this.persisted = persisted;
    }

    @Override
    public String toString() {
        // The text includes the auth token as is and leaves out the persisted flag.
        return "Authen info: " + this.userId + " - " + this.authToken + " - needActivate " + this.needActivate;
    }
}
