/*
 * Glide RequestManager subclass that makes every request builder it hands out a FileRequestBuilder
 * and keeps its stored options as GlideRequestOptions. Only as() constructs builders; the asX,
 * load, download and downloadOnly overrides call the Glide implementation, which builds through
 * as(), and cast the result to narrow the return type. setRequestOptions converts plain options on
 * the way in.
 */
package app.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public final class GlideRequestManager extends RequestManager {

  /**
   * Passes everything straight to RequestManager; no extra state is kept here.
   */
  public GlideRequestManager(Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public final FileRequestBuilder<File> downloadOnly() {
    // The cast holds only because the inherited method builds its builder through the as()
    // override below; if as() returned another type, every such cast would throw
    // ClassCastException.
    return (FileRequestBuilder) super.downloadOnly();
  }

  @Override
  public final RequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
    // Glide returns this manager from this call, so the cast to GlideRequestManager succeeds.
    return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
  }

  @Override
  public final RequestBuilder as(Class resourceClass) {
    // Single construction point for builders, using the glide and context fields inherited from
    // RequestManager.
    return new FileRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public final RequestBuilder asBitmap() {
    return (FileRequestBuilder) super.asBitmap();
  }

  @Override
  public final RequestBuilder asDrawable() {
    return (FileRequestBuilder) super.asDrawable();
  }

  @Override
  public final RequestBuilder asFile() {
    return (FileRequestBuilder) super.asFile();
  }

  @Override
  public final RequestBuilder asGif() {
    return (FileRequestBuilder) super.asGif();
  }

  @Override
  public final RequestBuilder download(Object obj) {
    return (FileRequestBuilder) super.download(obj);
  }

  @Override
  public final RequestBuilder load(Bitmap bitmap) {
    return (FileRequestBuilder) super.load(bitmap);
  }

  @Override
  public final RequestBuilder load(Drawable drawable) {
    return (FileRequestBuilder) super.load(drawable);
  }

  @Override
  public final RequestBuilder load(Uri uri) {
    return (FileRequestBuilder) super.load(uri);
  }

  @Override
  public final RequestBuilder load(File file) {
    return (FileRequestBuilder) super.load(file);
  }

  @Override
  public final RequestBuilder load(Integer num) {
    return (FileRequestBuilder) super.load(num);
  }

  @Override
  public final FileRequestBuilder<Drawable> load(String str) {
    // Declared as a Drawable builder because the inherited String load goes through asDrawable.
    return (FileRequestBuilder) super.load(str);
  }

  @Override
  @Deprecated
  public final RequestBuilder load(URL url) {
    return (FileRequestBuilder) super.load(url);
  }

  @Override
  public final RequestBuilder load(byte[] bytes) {
    return (FileRequestBuilder) super.load(bytes);
  }

  @Override
  public final RequestBuilder load(Object obj) {
    return (FileRequestBuilder) super.load(obj);
  }

  @Override
  public final RequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
    return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
  }

  @Override
  public final void setRequestOptions(RequestOptions requestOptions) {
    // Options already of type GlideRequestOptions are stored as given; any other RequestOptions
    // are copied into a fresh GlideRequestOptions via apply, so both branches store that subclass.
    if (requestOptions instanceof GlideRequestOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
    }
  }
}
