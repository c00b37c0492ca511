/*
 * Plain immutable holder of four view references, an avatar image, a root LinearLayoutCompat, and
 * title and subtitle text views, all set once in the constructor.
 */
package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.imageview.ShapeableImageView;

public final class AvatarViewHolder {

    public final ShapeableImageView avatar;

    public final LinearLayoutCompat layoutRoot;

    public final TextView title;

    public final TextView subtitle;

    public AvatarViewHolder(LinearLayoutCompat root, ShapeableImageView avatar, TextView title, TextView subTitle) {
        this.layoutRoot = root;
        this.avatar = avatar;
        this.title = title;
        this.subtitle = subTitle;
    }

}
