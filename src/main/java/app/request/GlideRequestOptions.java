/*
 * Glide RequestOptions subclass whose overrides only cast the inherited result back to this class.
 * Options built through it keep their runtime type as they pass through chained calls. apply and
 * diskCacheStrategy declare GlideRequestOptions as their return type, so FileRequestBuilder can
 * chain one into the other; the other methods still declare RequestOptions.
 */
package app.request;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {
    @Override
    public final RequestOptions clone() {
        // Each cast in this class relies on the inherited method returning this object or, for
        // clone, a copy of the same class. A method returning a plain RequestOptions would throw
        // ClassCastException here.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public final RequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    public final RequestOptions fallback(Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @Override
    public final RequestOptions optionalTransform(Transformation transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public final RequestOptions override(int width, int height) {
        // Fixes the decoded size in pixels. The one-argument form further down uses the same value
        // for both sides, so override(200) means 200x200.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public final RequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public final RequestOptions transform(Transformation transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public final RequestOptions error(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    public final RequestOptions fallback(int resourceId) {
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @Override
    public final <Y> RequestOptions optionalTransform(Class<Y> cls, Transformation<Y> transformation) {
        return (GlideRequestOptions) super.optionalTransform((Class) cls, (Transformation) transformation);
    }

    @Override
    public final RequestOptions override(int size) {
        return (GlideRequestOptions) super.override(size);
    }

    @Override
    public final RequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public final <Y> RequestOptions transform(Class<Y> cls, Transformation<Y> transformation) {
        return (GlideRequestOptions) super.transform((Class) cls, (Transformation) transformation);
    }

    @Override
    public final GlideRequestOptions apply(RequestOptions requestOptions) {
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @Override
    public final RequestOptions autoClone() {
        // Unlike lock, a change made after locking goes to a clone, and the locked original is
        // left as it was.
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final RequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public final RequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public final RequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public final RequestOptions decode(Class<?> cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override
    public final RequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public final RequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public final RequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public final RequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public final RequestOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (GlideRequestOptions) super.encodeFormat(compressFormat);
    }

    @Override
    public final RequestOptions encodeQuality(int quality) {
        // Quality from 0 to 100 for bitmaps encoded into the cache, used with encodeFormat.
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    @Override
    public final RequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public final RequestOptions format(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    @Override
    public final RequestOptions frame(long frameTimeMicros) {
        // Time in microseconds of the video frame to decode.
        return (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    @Override
    public final RequestOptions lock() {
        // After lock, Glide refuses further changes to these options unless autoClone was used.
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public final RequestOptions onlyRetrieveFromCache(boolean onlyFromCache) {
        // With true, a load that misses every cache fails and does not fetch from the source.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyFromCache);
    }

    @Override
    public final RequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final RequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final RequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public final RequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final RequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public final <Y> RequestOptions set(Option<Y> option, Y y) {
        return (GlideRequestOptions) super.set((Option) option, (Object) y);
    }

    @Override
    public final RequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public final RequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final RequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public final RequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public final RequestOptions timeout(int timeoutMs) {
        // Timeout in milliseconds for the network fetch of the load.
        return (GlideRequestOptions) super.timeout(timeoutMs);
    }

    @Override
    @SafeVarargs
    public final RequestOptions transforms(Transformation<Bitmap>... transformationArr) {
        // Applies all given bitmap transformations, one after another, in the order passed.
        return (GlideRequestOptions) super.transforms(transformationArr);
    }

    @Override
    public final RequestOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public final RequestOptions useUnlimitedSourceGeneratorsPool(boolean useUnlimited) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimited);
    }
}
