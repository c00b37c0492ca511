/*
 * Wraps the ShimmerFrameLayout that ComponentProvider.bind finds by the shimmerLayout id.
 */
package app.binding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerHolder {

    public final ShimmerFrameLayout shimmerLayout;

    public ShimmerHolder(ShimmerFrameLayout layout) {
        this.shimmerLayout = layout;
    }

}
