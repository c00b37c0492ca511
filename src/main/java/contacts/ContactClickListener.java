/*
 * Click handler on one contact row that hands the contact bound to that row to the adapter's
 * listener, and does nothing when the adapter has no listener.
 */
package contacts;

import android.view.View;

import app.contact.Contact;

import kotlin.jvm.internal.Intrinsics;

public final class ContactClickListener implements View.OnClickListener {
    public final ContactAdapter adapter;
    public final Contact contact;

    @Override
    public final void onClick(View view) {
        ContactAdapter adapter = this.adapter;
        // Both captured references must be non-null, and the checks throw if either is null.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Contact contact = this.contact;
        Intrinsics.checkNotNullParameter(contact, "$contact");
        ContactAdapter.OnContactClickListener listener = adapter.listener;
        // Taps are ignored when the adapter was built with a null listener.
        if (listener != null) {
            listener.onContactClick(contact);
        }
    }

    public ContactClickListener(ContactAdapter adapter, Contact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }
}
