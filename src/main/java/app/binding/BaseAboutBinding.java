package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for the binding of the app version layout.
 * Holds references to its version info and update error views.
 */
public abstract class BaseAboutBinding extends ViewDataBinding {

    /**
     * Action button.
     */
    public final Button actionButton;

    /**
     * Image view for displaying an icon.
     */
    public final AppCompatImageView iconView;

    /**
     * Text view for displaying the title.
     */
    public final TextView titleView;

    /**
     * Text view for displaying the version information.
     */
    public final TextView versionView;

    /**
     * Text view for showing error messages.
     */
    public final TextView errorView;

    /**
     * Text view for displaying a description.
     */
    public final TextView descriptionView;

    /**
     * Scroll view holding the update error content.
     */
    public final ScrollView scrollRoot;

    /**
     * Nested scroll view holding the version info.
     */
    public final NestedScrollView nestedScrollView;

    /**
     * Constructor for initializing the base binding.
     *
     * @param bindingComponent The binding component for dependency binding.
     * @param rootView The root view of the layout.
     * @param scrollRoot The update error scroll view.
     * @param nestedScrollView The nested scroll view holding the version info.
     * @param actionButton The action button.
     * @param iconView The image view for the icon.
     * @param descriptionView The text view for the description.
     * @param errorView The text view for error messages.
     * @param titleView The text view for the title.
     * @param versionView The text view for version info.
     */
    public BaseAboutBinding(
            Object bindingComponent,
            View rootView,
            ScrollView scrollRoot,
            NestedScrollView nestedScrollView,
            Button actionButton,
            AppCompatImageView iconView,
            TextView descriptionView,
            TextView errorView,
            TextView titleView,
            TextView versionView) {
        // Argument order differs from field order. The four TextViews share one type, so a caller
        // that swaps description, error, title or version still compiles but fills the wrong
        // views.
        super(bindingComponent, rootView, 0);
        // Each field is final and set exactly once here. Subclasses read them only after this
        // super call.
        this.scrollRoot = scrollRoot;
        this.nestedScrollView = nestedScrollView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.descriptionView = descriptionView;
        this.errorView = errorView;
        this.titleView = titleView;
        this.versionView = versionView;
    }
}
