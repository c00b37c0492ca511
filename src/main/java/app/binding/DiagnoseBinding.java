/*
 * Binds the diagnostics screen, whose microphone, player and network sections are found by view id
 * and passed to LoadingScreenBinding as fields. Construction first runs mapBindings, which fills
 * 62 slots and validates the included error layout in slot 2. The private constructor then casts
 * each slot, tags the root with this binding and calls invalidateAll. No variables are bound, so
 * executeBindings only clears the dirty flags that invalidateAll set, and onFieldChange reports no
 * change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import androidx.viewbinding.ViewBindings;
import androidx.databinding.DataBindingComponent;

public final class DiagnoseBinding extends LoadingScreenBinding {
  /**
   * Root ScrollView from slot 0; it is kept here rather than in the superclass.
   */
  private final ScrollView mboundView0;

  /**
   * Maps each view id to its slot in the array that mapBindings returns; slots 0 and 1, the
   * ScrollView root and a ConstraintLayout, have no entry here. The constructor reads slots by
   * index, so any edit to this table needs matching edits to its casts.
   */
  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.form_empty_error_data, 2);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.micro_diagnose, 3);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.mic_diagnose_header_container, 4);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.mic_tv_head_start, 5);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.recording_view_state_head, 6);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.mic_tv_head_end, 7);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.form_micro_diagnose, 8);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.mic_diagnose_warning_icon, 9);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.tv_description, 10);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.micro_dot_loading, 11);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.micro_diagnose_button_form, 12);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.micro_diagnose_warning_button, 13);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.micro_diagnose_replay_button, 14);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.micro_diagnose_start_button, 15);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.micro_diagnose_stop_button, 16);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.micro_diagnose_done_button, 17);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.tv_micro_diagnose_tips, 18);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.player_diagnose, 19);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.player_group, 20);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.player_1_icon, 21);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.player_1_seek, 22);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.player_1_divider, 23);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.player_1_duration, 24);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.player_2_group, 25);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.player_2_icon, 26);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.player_2_seek, 27);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.player_2_divider, 28);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.player_2_duration, 29);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose, 30);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_start_button, 31);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_asr_group, 32);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_asr_title, 33);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_asr_result_text, 34);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_asr_result_loading, 35);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_ws_diagnose_asr_group, 36);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_ws_diagnose_asr_title, 37);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_ws_diagnose_asr_result_text, 38);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_ws_diagnose_asr_result_loading, 39);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_kiki_group, 40);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_kiki_title, 41);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_kiki_result_text, 42);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_kiki_result_loading, 43);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_tts_group, 44);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_tts_title, 45);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_tts_result_text, 46);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_tts_result_loading, 47);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_ipv4_group, 48);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_ipv4_title, 49);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_ipv4_result_text, 50);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_ipv4_result_loading, 51);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_ipv6_group, 52);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_ipv6_title, 53);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_ipv6_result_text, 54);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_ipv6_result_loading, 55);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_others_group, 56);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_others_title, 57);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_others_result_text, 58);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.network_diagnose_others_result_loading, 59);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.other_diagnose, 60);
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.open_facebook, 61);
  }


  /**
   * All bits are set until the constructor's invalidateAll sets the value to 2, so
   * hasPendingBindings is true from creation until the first executeBindings.
   */
  public long dirtyFlags = -1;
  public DiagnoseBinding(View view, DataBindingComponent bindingComponent) {
    this(bindingComponent, view, mapBindings(bindingComponent, view));
  }
  private DiagnoseBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: slot 8 comes first, then 9,
    // 7 and 5. Some mapped slots are not passed, so no field here holds them: the error layout in
    // 2, the section containers in 3 and 30, and network titles such as 33. A cast throws
    // ClassCastException if the layout puts another view type under that id.
    super(bindingComponent, view,
      (android.widget.RelativeLayout) bindings[8],
      (android.widget.ImageView) bindings[9],
      (android.widget.TextView) bindings[7],
      (android.widget.TextView) bindings[5],
      (android.widget.TextView) bindings[17],
      (android.widget.TextView) bindings[14],
      (android.widget.TextView) bindings[15],
      (android.widget.TextView) bindings[16],
      (android.widget.TextView) bindings[13],
      (ai.zalo.kiki.auto.utils.customview.DotLoadings) bindings[11],
      (android.widget.RelativeLayout) bindings[32],
      (com.github.ybq.android.spinkit.SpinKitView) bindings[35],
      (android.widget.TextView) bindings[34],
      (android.widget.RelativeLayout) bindings[48],
      (com.github.ybq.android.spinkit.SpinKitView) bindings[51],
      (android.widget.TextView) bindings[50],
      (android.widget.RelativeLayout) bindings[52],
      (com.github.ybq.android.spinkit.SpinKitView) bindings[55],
      (android.widget.TextView) bindings[54],
      (android.widget.RelativeLayout) bindings[40],
      (com.github.ybq.android.spinkit.SpinKitView) bindings[43],
      (android.widget.TextView) bindings[42],
      (android.widget.RelativeLayout) bindings[56],
      (com.github.ybq.android.spinkit.SpinKitView) bindings[59],
      (android.widget.TextView) bindings[58],
      (android.widget.TextView) bindings[31],
      (android.widget.RelativeLayout) bindings[44],
      (com.github.ybq.android.spinkit.SpinKitView) bindings[47],
      (android.widget.TextView) bindings[46],
      (android.widget.RelativeLayout) bindings[36],
      (com.github.ybq.android.spinkit.SpinKitView) bindings[39],
      (android.widget.TextView) bindings[38],
      (android.widget.TextView) bindings[61],
      (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
      (android.widget.TextView) bindings[24],
      (android.widget.ImageView) bindings[21],
      (android.widget.TextView) bindings[22],
      (android.widget.TextView) bindings[29],
      (android.widget.ImageView) bindings[26],
      (android.widget.TextView) bindings[27],
      (android.view.View) bindings[6],
      (android.widget.TextView) bindings[10]);
    ((ScrollView) bindings[0]).setTag(null);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Storing the binding under the dataBinding tag lets the library find this instance again from
    // the root view.
    view.setTag(ai.zalo.kiki.car.R.id.dataBinding, this);
    // Marks the binding dirty and schedules a rebind; with no variables, the rebind only resets
    // dirtyFlags.
    invalidateAll();
  }

  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
    // 62 is the slot count, one more than the highest index, 61, in VIEW_IDS. No included layouts
    // are declared, so the error layout in slot 2 is found only as a plain view.
    Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 62, null, VIEW_IDS);
    // The check runs only when the error layout is present; if slot 2 is null, the other slots are
    // returned unchecked.
    if (bindings[2] != null) {
      checkErrorLayout((View) bindings[2]);
    }
    return bindings;
  }

  // The included error layout has no binding of its own, so its required views are checked here.
  private static void checkErrorLayout(View errorView) {
    // Each check assigns id before testing, so when a lookup fails, id still names the view that
    // was not found, and the code after the labeled block reports it.
    int id;
    missingId: {
      id = ai.zalo.kiki.car.R.id.betaBadge;
      // Because of the cast, a view that exists under this id but has another type throws
      // ClassCastException instead of counting as absent.
      if ((AppCompatImageView) ViewBindings.findChildViewById(errorView, id) == null) {
        break missingId;
      }
      id = ai.zalo.kiki.car.R.id.divider;
      // This lookup has no cast, so a view of any type with the divider id passes.
      if (ViewBindings.findChildViewById(errorView, id) == null) {
        break missingId;
      }
      id = ai.zalo.kiki.car.R.id.item_radio_button;
      if ((RadioGroup) ViewBindings.findChildViewById(errorView, id) == null) {
        break missingId;
      }
      id = ai.zalo.kiki.car.R.id.linear_layout;
      if ((RelativeLayout) ViewBindings.findChildViewById(errorView, id) == null) {
        break missingId;
      }
      id = ai.zalo.kiki.car.R.id.textView;
      if ((TextView) ViewBindings.findChildViewById(errorView, id) == null) {
        break missingId;
      }
      id = ai.zalo.kiki.car.R.id.turn_off;
      if ((RadioButton) ViewBindings.findChildViewById(errorView, id) == null) {
        break missingId;
      }
      id = ai.zalo.kiki.car.R.id.turn_on;
      if ((RadioButton) ViewBindings.findChildViewById(errorView, id) == null) {
        break missingId;
      }
      // The included layout's root must be a FrameLayout.
      FrameLayout errorRoot = (FrameLayout) errorView;
      // Reached only when all seven children are found and the root cast succeeds.
      return;
    }
    // Example: if betaBadge and divider are found but item_radio_button is not, the block breaks
    // with id set to item_radio_button, and that id's resource name is appended to the message.
    String resourceName = errorView.getResources().getResourceName(id);
    // Inflation fails here with a NullPointerException instead of producing a binding that lacks
    // these views.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
        // Nothing is bound, so the pass only clears the flags that invalidateAll set.
        this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until executeBindings runs, and again after each invalidateAll.
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Any nonzero value works here, since executeBindings ignores which bits are set.
        this.dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a change to report.
    boolean dirty = false;
    return dirty;
  }

}
