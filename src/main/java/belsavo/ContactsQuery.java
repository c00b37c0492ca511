/*
 * Keeps a fixed four-column projection, the context, and a CallBundleSender built around the given
 * bridge.
 */
package belsavo;

import android.content.Context;

import app.call.state.CallBundleSender;

public final class ContactsQuery {
    public final String[] projection = {"_id", "_name", "_phone", "_type"};
    public final Context context;
    public final CallBundleSender dbHelper;

    public ContactsQuery(Context context, BelsaVoBridge bridge) {
        this.context = context;
        this.dbHelper = new CallBundleSender(bridge);
    }
}
