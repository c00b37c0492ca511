package app.binding;

import ai.zalo.kiki.auto.ui.view.HeaderView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

/**
 * A base abstract class for DrawerBinding implementations, holding the views
 * of a drawer layout.
 */
public abstract class BaseDrawerBinding extends ViewDataBinding {

    /**
     * Button for closing the drawer.
     */
    public final AppCompatImageButton closeButton;

    /**
     * The text view for closing the navigation drawer.
     */
    public final TextView closeNavDrawerButton;

    /**
     * The main container for the drawer.
     */
    public final DrawerLayout drawerLayout;

    /**
     * The header view of the drawer.
     */
    public final HeaderView headerView;

    /**
     * The title text view for the navigation drawer.
     */
    public final AppCompatTextView navDrawerTitle;

    /**
     * The recycler view that holds navigation menu items.
     */
    public final RecyclerView navRecyclerView;

    /**
     * The navigation view of the drawer.
     */
    public final NavigationView navView;

    /**
     * The secondary container view.
     */
    public final FrameLayout contentContainer;

    /**
     * The recycler view that holds the tabs of the drawer.
     */
    public final RecyclerView tabRecyclerView;

    /**
     * Constructor for the BaseDrawerBinding class.
     *
     * @param bindingComponent The component used for data binding.
     * @param rootView The root view to which this binding is attached.
     * @param closeButton The button for closing the drawer.
     * @param closeNavDrawerButton The view for closing the navigation drawer.
     * @param drawerLayout The main drawer layout.
     * @param headerView The header view for the drawer.
     * @param navDrawerTitle The title for the navigation drawer.
     * @param navRecyclerView The RecyclerView for navigation items.
     * @param navView The navigation view for the drawer.
     * @param contentContainer The secondary container view.
     * @param tabRecyclerView The RecyclerView for displaying tabs.
     */
    public BaseDrawerBinding(
            Object bindingComponent,
            View rootView,
            AppCompatImageButton closeButton,
            TextView closeNavDrawerButton,
            DrawerLayout drawerLayout,
            HeaderView headerView,
            AppCompatTextView navDrawerTitle,
            RecyclerView navRecyclerView,
            NavigationView navView,
            FrameLayout contentContainer,
            RecyclerView tabRecyclerView
    ) {
        // Views arrive from the subclass's mapBindings array and are stored without null checks. A
        // slot the layout lacks stays null in its field.
        super(bindingComponent, rootView, 0);
        // Fields are final and set only here, so subclasses may read them only after this super
        // call returns.
        this.closeButton = closeButton;
        this.closeNavDrawerButton = closeNavDrawerButton;
        this.drawerLayout = drawerLayout;
        this.headerView = headerView;
        this.navDrawerTitle = navDrawerTitle;
        this.navRecyclerView = navRecyclerView;
        this.navView = navView;
        this.contentContainer = contentContainer;
        this.tabRecyclerView = tabRecyclerView;
    }
}
