/*
 * Gives direct access to the views of the contact choice dialog. inflate builds the layout without
 * attaching it to a parent, and the constructor looks up each child once by id.
 */
package ai.zalo.kiki.car.databinding;

import ai.zalo.kiki.car.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The contact choice dialog's views (layout dialog_list_contact): title, close button and the contact list. */
public final class DialogListContactBinding {
    public final FrameLayout root;
    public final View btnClose;
    public final TextView tvTitle;
    public final RecyclerView contactList;

    private DialogListContactBinding(FrameLayout root) {
        this.root = root;
        this.btnClose = root.findViewById(R.id.btn_close);
        this.tvTitle = root.findViewById(R.id.tv_title);
        // The list gets no adapter or layout manager here, so the caller must set both before any
        // rows appear.
        this.contactList = root.findViewById(R.id.contact_list);
    }

    public static DialogListContactBinding inflate(LayoutInflater inflater) {
        return new DialogListContactBinding((FrameLayout) inflater.inflate(R.layout.dialog_list_contact, null, false));
    }
}
