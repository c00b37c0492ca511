/*
 * Glide RequestBuilder subclass whose overrides only narrow the return type, so chained calls keep
 * the FileRequestBuilder type and its extra methods. It adds a download-only request that delivers
 * File results and a helper that sets the disk cache strategy. That helper moves the builder's
 * options into GlideRequestOptions, whose own overrides keep that type through further chaining.
 */
package app.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public final class FileRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    public FileRequestBuilder(RequestBuilder<TranscodeType> requestBuilder) {
        // Copies from an existing builder but forces the transcode class to File, so the request
        // it builds yields a File; getDownloadOnlyRequest relies on this. The cast of File.class
        // is unchecked, so TranscodeType is not enforced here.
        super((Class<TranscodeType>) File.class, requestBuilder);
    }

    /**
     * Each override below calls the inherited method and casts its result. The cast holds only
     * while the inherited method returns this builder, or for clone a copy of the same class.
     */
    @Override
    public final FileRequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> requestBuilder) {
        return (FileRequestBuilder) super.error(requestBuilder);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> transition(TransitionOptions transitionOptions) {
        return (FileRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> load(String str) {
        return (FileRequestBuilder) super.load(str);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        // listener replaces any listeners set before, while addListener further down adds one
        // beside them.
        return (FileRequestBuilder) super.listener(requestListener);
    }

    @Override
    public final RequestBuilder getDownloadOnlyRequest() {
        // Builds a new File-transcoding builder from this one and then applies Glide's
        // download-only options to that new builder, not to this one.
        return (FileRequestBuilder) new FileRequestBuilder(this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    public final void applyDiskCache(DiskCacheStrategy diskCacheStrategy) {
        // If the current options are already GlideRequestOptions, the strategy is set on them
        // directly. Otherwise fresh GlideRequestOptions copy the current options through apply
        // before the strategy is set, so no earlier option is lost and later option calls return
        // GlideRequestOptions.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            this.requestOptions = ((GlideRequestOptions) getMutableOptions()).diskCacheStrategy(diskCacheStrategy);
        } else {
            this.requestOptions = new GlideRequestOptions().apply(this.requestOptions).diskCacheStrategy(diskCacheStrategy);
        }
    }

    @Override
    public final FileRequestBuilder<TranscodeType> clone() {
        return (FileRequestBuilder) super.clone();
    }

    public FileRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        // The constructor Glide uses when a request manager creates a builder for a given
        // transcode class and context.
        super(glide, requestManager, cls, context);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> apply(RequestOptions options) {
        return (FileRequestBuilder) super.apply(options);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> load(Bitmap bitmap) {
        return (FileRequestBuilder) super.load(bitmap);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> load(Drawable drawable) {
        return (FileRequestBuilder) super.load(drawable);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> load(Uri uri) {
        return (FileRequestBuilder) super.load(uri);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> load(File file) {
        return (FileRequestBuilder) super.load(file);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> load(Integer num) {
        return (FileRequestBuilder) super.load(num);
    }

    @Override
    @Deprecated
    public final FileRequestBuilder<TranscodeType> load(URL url) {
        return (FileRequestBuilder) super.load(url);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> load(byte[] bytes) {
        return (FileRequestBuilder) super.load(bytes);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> load(Object obj) {
        return (FileRequestBuilder) super.load(obj);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        return (FileRequestBuilder) super.thumbnail(requestBuilder);
    }

    @Override
    @SafeVarargs
    public final FileRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... requestBuilderArr) {
        return (FileRequestBuilder) super.thumbnail(requestBuilderArr);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Glide expects the multiplier to be between 0 and 1 and loads the same model at that
        // fraction of the target size; 0.25 with a 400x400 target gives a 100x100 thumbnail.
        return (FileRequestBuilder) super.thumbnail(sizeMultiplier);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (FileRequestBuilder) super.addListener(requestListener);
    }
}
