/*
 * On a click, fetches the fragment's binding as a BaseDrawerBinding and calls b on its
 * drawerLayout, passing its navView.
 */
package app.settings2;

import android.view.View;

import app.binding.BaseDrawerBinding;

import app.ui.settings.BindingFragment;

import com.google.android.material.navigation.NavigationView;

public final class NavigationClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public NavigationClickListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        hk.k_2<Object>[] properties = SettingsFragment.delegatedProperties;
        BindingFragment fragment2 = this.fragment;
        // Throws if the listener was built with a null fragment.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
        // Both casts throw ClassCastException if the binding is not a BaseDrawerBinding.
        BaseDrawerBinding baseDrawerBinding = (BaseDrawerBinding) fragment2.getBinding();
        NavigationView navigationView = ((BaseDrawerBinding) fragment2.getBinding()).navView;
        baseDrawerBinding.drawerLayout.b(navigationView);
    }
}
