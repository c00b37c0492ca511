/*
 * Handles both outcomes of a Glide request for one image view. On success it sets the drawable
 * itself and passes it to an optional callback. On failure it shows a fixed drawable resource.
 */
package ai.zalo.kiki.auto.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.imageview.ShapeableImageView;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Glide [RequestListener]: paints the loaded drawable, calls the optional
 * callback, and sets a fallback image resource on failure.
 */
public final class GlideImageLoadListener implements RequestListener {

    public final ImageView imageView;
    public final Function1<Drawable, Unit> callback;
    public final int placeholderRes;

    public GlideImageLoadListener(ShapeableImageView imageView, Function1 callback, int placeholderRes) {
        this.imageView = imageView;
        this.callback = callback;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model,
                                         Target target, DataSource dataSource,
                                         boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        this.imageView.setImageDrawable(drawable);
        // The callback is optional, and a null one just skips notification.
        if (this.callback != null) {
            this.callback.invoke(drawable);
        }
        // Returning true tells Glide the event is handled, so Glide does not also set the resource
        // on the target. The view has already been updated above.
        return true;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model,
                                      Target target, boolean isFirstResource) {
        // placeholderRes must be a valid drawable resource id. The exception is neither logged nor
        // rethrown.
        this.imageView.setImageResource(this.placeholderRes);
        // Returning true again stops Glide from applying its own error drawable to the target.
        return true;
    }
}
