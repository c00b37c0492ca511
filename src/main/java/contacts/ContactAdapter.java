/*
 * RecyclerView adapter that shows at most the first ten entries of a contact list as rows with an
 * avatar, a name and a phone number. onCreateViewHolder inflates item_contact, finds its three
 * child views and wraps them in an AvatarViewHolder held by a ContactViewHolder. onBindViewHolder
 * fills the texts, loads the avatar and attaches a ContactClickListener, which passes taps on to
 * the listener given at construction.
 */
package contacts;

import ai.zalo.kiki.auto.utils.UiUtils;
import ai.zalo.kiki.car.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.AvatarViewHolder;

import com.google.android.material.imageview.ShapeableImageView;

import app.contact.Contact;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.openapp.ContactSelectCallback;
import android.view.ViewGroup;

public final class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<Contact> contacts;
    /**
     * Typed as OnContactClickListener while the constructor takes a ContactSelectCallback, so that
     * type must implement this interface; a null listener makes taps do nothing.
     */
    public final OnContactClickListener listener;

    @Override
    public final int getItemCount() {
        // Caps the row count at 10: a list of 25 contacts shows positions 0 to 9, and a list of 4
        // shows all 4.
        return this.contacts.size() > 10 ? 10 : this.contacts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated against the parent without attaching, so the inflater applies the layout params
        // of the item root.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_contact, parent, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.avatar;
        ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.avatar);
        if (avatar != null) {
            // missingId moves forward before each lookup, so an error names the first view that is
            // absent; for example, with avatar found but tv_name absent it reports tv_name.
            missingId = R.id.tv_name;
            TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.tv_name);
            if (name != null) {
                missingId = R.id.tv_phone;
                TextView phone = (TextView) ViewBindings.findChildViewById(view, R.id.tv_phone);
                if (phone != null) {
                    // The item root is cast to LinearLayoutCompat; an item_contact root of any
                    // other type throws ClassCastException here.
                    AvatarViewHolder binding = new AvatarViewHolder((LinearLayoutCompat) view, avatar, name, phone);
                    return new ContactViewHolder(binding);
                }
            }
        }
        // Reached only when a lookup fails; the NullPointerException carries the resource name of
        // that id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ContactAdapter(Context context, List<Contact> contacts, ContactSelectCallback listener) {
        this.context = context;
        this.contacts = contacts;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder either returns a ContactViewHolder or throws.
        ContactViewHolder holder = (ContactViewHolder) viewHolder;
        // position stays below the cap from getItemCount, so only the first ten contacts are ever
        // bound.
        Contact contact = this.contacts.get(position);
        AvatarViewHolder binding = holder.binding;
        binding.title.setText(contact.name);
        binding.subtitle.setText(contact.phoneNumber);
        ShapeableImageView avatar = binding.avatar;
        String avatarUrl = contact.getPhoto();
        Unit loaded;
        // Each bind calls loadAvatar exactly once: with the photo URL when there is one, otherwise
        // with an empty string.
        if (avatarUrl != null) {
            Intrinsics.checkNotNullExpressionValue(avatar, "avatar");
            UiUtils.loadAvatar(avatar, avatarUrl);
            loaded = Unit.INSTANCE;
        } else {
            loaded = null;
        }
        if (loaded == null) {
            Intrinsics.checkNotNullExpressionValue(avatar, "avatar");
            UiUtils.loadAvatar(avatar, "");
        }
        // A fresh listener is set on each bind and replaces the one a recycled row had for its
        // previous contact.
        binding.layoutRoot.setOnClickListener(new ContactClickListener(this, contact));
    }

    /**
     * Keeps the binding so binds can reach the views without lookups; the item view is the
     * binding's layoutRoot.
     */
    public static final class ContactViewHolder extends RecyclerView.ViewHolder {
        public final AvatarViewHolder binding;

        public ContactViewHolder(AvatarViewHolder binding) {
            super(binding.layoutRoot);
            this.binding = binding;
        }
    }

    /**
     * Receives the tapped contact; as a click callback it is called on the main thread.
     */
    public interface OnContactClickListener {
        void onContactClick(Contact contact);
    }
}
