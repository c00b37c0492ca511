/*
 * Concrete main screen binding. It has mapBindings place the root and seventeen id-tagged views
 * into an eighteen-slot array, passes the typed views to MainScreenBinding, and marks itself
 * dirty. It binds no variables, so executeBindings only resets dirtyFlags. hasPendingBindings is
 * true from an invalidateAll until the next pass.
 */
package app.binding;

import ai.zalo.kiki.auto.ui.custom.MicAsrView;
import ai.zalo.kiki.auto.utils.customview.AppBanner;
import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.button.MaterialButton;

public final class MainScreenBindingImpl extends MainScreenBinding {

  /**
   * Values are indices into the bindings array; slot 0 is the root, which has no id entry and
   * becomes rootLayout.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  public long dirtyFlags = -1L;
  static {
    viewsWithIds.put(R.id.root_gotech_voice, 1);
    viewsWithIds.put(R.id.guide_container, 2);
    viewsWithIds.put(R.id.kiki_main_gradient_background, 3);
    viewsWithIds.put(R.id.kiki_main_background, 4);
    viewsWithIds.put(R.id.container_gotech_voice, 5);
    viewsWithIds.put(R.id.btn_expand, 6);
    viewsWithIds.put(R.id.iv_settings, 7);
    viewsWithIds.put(R.id.tv_gotech_status, 8);
    viewsWithIds.put(R.id.assistant_btn, 9);
    viewsWithIds.put(R.id.app_banner, 10);
    viewsWithIds.put(R.id.fragment_setting, 11);
    viewsWithIds.put(R.id.fragment_onboarding, 12);
    viewsWithIds.put(R.id.dump_welcome, 13);
    viewsWithIds.put(R.id.lag, 14);
    viewsWithIds.put(R.id.waiting_authen_screen, 15);
    viewsWithIds.put(R.id.spin_kit, 16);
    viewsWithIds.put(R.id.dbText, 17);
  }

  public MainScreenBindingImpl(@NonNull View root,
      @Nullable DataBindingComponent component) {
    // 18 is the root plus the seventeen ids at slots 1 to 17.
    this(root, component, ViewDataBinding.mapBindings(component, root, 18,
        null,
        MainScreenBindingImpl.viewsWithIds));
  }

  private MainScreenBindingImpl(View root, DataBindingComponent component, Object[] bindings) {
    // Each cast must match the view type in the layout, or ClassCastException is thrown when the
    // binding is built; for example, slot 10, R.id.app_banner, must be an AppBanner.
    super(component, root, (AppBanner) bindings[10], (MicAsrView) bindings[9], (MaterialButton) bindings[6],
        (FrameLayout) bindings[0], (ConstraintLayout) bindings[5],
        (View) bindings[13], (FrameLayout) bindings[12], (FrameLayout) bindings[11], (FrameLayout) bindings[2],
        (MaterialButton) bindings[7], (View) bindings[3], (LinearLayout) bindings[14], (FrameLayout) bindings[1],
        (TextView) bindings[8], (RelativeLayout) bindings[15]);
    TextView dbText = (TextView) bindings[17];

    View kikiMainBackground = (View) bindings[4];

    SpinKitView spinKit = (SpinKitView) bindings[16];

    // Clearing the plain tag leaves the keyed R.id.dataBinding tag untouched, since Android stores
    // the two separately.
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value marks a pending pass; 2 differs from the initial -1 only in value, not
      // in effect.
      dirtyFlags = 2;
    }
    requestRebind();
  }
  @Override
  public boolean onFieldChange(int arg1, Object obj, int arg2) {
    // Always false, since no observable fields are registered.
    return false;
  }

  @Override
  public void updateViews() {
  }
}
