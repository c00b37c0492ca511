/*
 * Creates its own BelsaVoBridge from the context; the static instance and contacts are not set
 * here.
 */
package belsavo;

import android.content.Context;

public final class ContactsRepository {
    public static ContactsRepository instance;
    public final BelsaVoBridge bridge;
    public ContactsQuery contacts;

    public ContactsRepository(Context context) {
        this.bridge = new BelsaVoBridge(context);
    }
}
