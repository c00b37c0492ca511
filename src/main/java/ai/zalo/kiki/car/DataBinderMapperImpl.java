/*
 * Works out which generated binding class to build for a data-bound view, and which layout id a
 * layout tag string stands for. A lookup goes in two steps: layoutIds turns a layout resource id
 * into an index from 1 to 35, and getDataBinder switches on that index, then compares the view's
 * tag with fixed strings to pick one binding constructor. LayoutTags.tagToLayoutId runs the other
 * way for getLayoutId, from tag string back to resource id. The index table, the switch cases and
 * the tag map each list the same layouts separately, so a layout added to one must be added to all
 * three.
 */
package ai.zalo.kiki.car;

import app.bundle.EntryMapFiller;
import app.bundle.MediaMetadataFromBundle;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AboutBinding;
import app.binding.ActivateCodeBinding;
import app.binding.ActivationBinding;
import app.binding.AppBarBinding;
import app.binding.ArrowItemBinding;
import app.binding.OpenNavDrawerItemBinding;
import app.binding.RedirectItemBinding;
import app.binding.UserConsentBinding;
import app.binding.CheckboxDialogBinding;
import app.binding.CloseRecyclerBinding;
import app.binding.DescriptionButtonBinding;
import app.binding.DetailBinding;
import app.binding.DetailQrBinding;
import app.binding.DialogBinding;
import app.binding.DiagnoseBinding;
import app.binding.DualTextBinding;
import app.binding.FlexLayoutBinding;
import app.binding.GuideLayoutBinding;
import app.binding.GuideStepsBinding;
import app.binding.IndicatorItemBinding;
import app.binding.InputDialogBinding;
import app.binding.LoadingCardBinding;
import app.binding.MainDrawerBinding;
import app.binding.MainScreenBindingImpl;
import app.binding.OnboardingBinding;
import app.binding.PolicyBinding;
import app.binding.QrCodeBinding;
import app.binding.QrDetailBinding;
import app.binding.QrLogoutBinding;
import app.binding.RadioRowBinding;
import app.binding.SettingsSwitchBinding;
import app.binding.StepsBinding;
import app.binding.ToggleOptionBinding;
import app.binding.ToolbarCloseBinding;
import app.binding.UserProfileBinding;
import app.binding.WarningItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both static tables are filled once, during class initialization, and this class only reads them
 * afterwards.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps a layout resource id to the internal index used by getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(35);

  static {
    // Indices run from 1 to 35 in the same order as the switch cases in getDataBinder, and 0 is
    // never used. SparseIntArray.get returns 0 for a missing key, so 0 can only mean that a layout
    // id is unknown.
    layoutIds.put(R.layout.activity_gotech, 1);
    layoutIds.put(R.layout.activity_guide_logout, 2);
    layoutIds.put(R.layout.app_bar_layout, 3);
    layoutIds.put(R.layout.dialog_activate_code, 4);
    layoutIds.put(R.layout.dialog_base_input, 5);
    layoutIds.put(R.layout.dialog_fragment_def, 6);
    layoutIds.put(R.layout.dialog_guest_mode, 7);
    layoutIds.put(R.layout.dialog_limit_device, 8);
    layoutIds.put(R.layout.dialog_progress, 9);
    layoutIds.put(R.layout.dialog_qr_code, 10);
    layoutIds.put(R.layout.dialog_support_plus_input_code, 11);
    layoutIds.put(R.layout.fragment_diagnose, 12);
    layoutIds.put(R.layout.fragment_guidelines, 13);
    layoutIds.put(R.layout.fragment_onboarding, 14);
    layoutIds.put(R.layout.fragment_policy, 15);
    layoutIds.put(R.layout.fragment_settings, 16);
    layoutIds.put(R.layout.fragment_update, 17);
    layoutIds.put(R.layout.fragment_user_history, 18);
    layoutIds.put(R.layout.item_guideline, 19);
    layoutIds.put(R.layout.item_settings_app_update, 20);
    layoutIds.put(R.layout.item_settings_button_only, 21);
    layoutIds.put(R.layout.item_settings_child_nav_drawer, 22);
    layoutIds.put(R.layout.item_settings_default_app, 23);
    layoutIds.put(R.layout.item_settings_description_only, 24);
    layoutIds.put(R.layout.item_settings_open_nav_drawer, 25);
    layoutIds.put(R.layout.item_settings_redirect_to_outsite, 26);
    layoutIds.put(R.layout.item_settings_switch, 27);
    layoutIds.put(R.layout.item_settings_tab_layout, 28);
    layoutIds.put(R.layout.item_settings_zalo_avatar, 29);
    layoutIds.put(R.layout.layout_connect_and_sync_contact, 30);
    layoutIds.put(R.layout.layout_limit_devices, 31);
    layoutIds.put(R.layout.layout_popup_scan_qr_required, 32);
    layoutIds.put(R.layout.layout_step, 33);
    layoutIds.put(R.layout.layout_user_consent, 34);
    layoutIds.put(R.layout.tool_bar, 35);
  }

  /**
   * Names the other mappers that data binding should consult alongside this one.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below, the data binding library's
    // base-adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one root view. It returns null for a layout id that is not in
   * layoutIds, throws when the layout is known but the view has no tag or an unexpected tag, and
   * otherwise returns a new binding constructed from the view and the component.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For a layout absent from the table this yields 0. For example, dialog_progress yields 9 and
    // leads to case 9.
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unknown layout returns null at the end without reading the tag, so only views of known
    // layouts must carry a tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag on a known layout is an error here, not a null result, and the switch is
      // never reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch, so an index with no matching case falls through to the null
      // return.
      switch(localizedLayoutId) {
        case  1: {
          // The tag has to match exactly. The constant sits on the left of equals, so a tag of any
          // type, including a non-String, gives false instead of throwing.
          if ("layout/activity_gotech_0".equals(tag)) {
            return new MainScreenBindingImpl(view, bindingComponent);
          }
          // The message carries the received tag so that a mismatch between layout and tag shows
          // up in the error. Every case below ends the same way when its tag does not match.
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for activity_gotech is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/activity_guide_logout_0".equals(tag)) {
            return new StepsBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for activity_guide_logout is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/app_bar_layout_0".equals(tag)) {
            return new ToolbarCloseBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for app_bar_layout is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/dialog_activate_code_0".equals(tag)) {
            return new ActivationBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for dialog_activate_code is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/dialog_base_input_0".equals(tag)) {
            return new InputDialogBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for dialog_base_input is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/dialog_fragment_def_0".equals(tag)) {
            return new DialogBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for dialog_fragment_def is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/dialog_guest_mode_0".equals(tag)) {
            return new CheckboxDialogBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for dialog_guest_mode is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/dialog_limit_device_0".equals(tag)) {
            return new GuideLayoutBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for dialog_limit_device is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/dialog_progress_0".equals(tag)) {
            return new LoadingCardBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for dialog_progress is invalid. Received: ", tag));
        }
        // Index 10 is the one layout that accepts two tags. A view tagged
        // "layout-port/dialog_qr_code_0" gets a QrDetailBinding, one tagged
        // "layout/dialog_qr_code_0" gets a QrCodeBinding, and any other tag throws. The two
        // strings differ, so the order of the checks does not change the result.
        case  10: {
          // Portrait variant of the QR code dialog has its own binding.
          if ("layout-port/dialog_qr_code_0".equals(tag)) {
            return new QrDetailBinding(view, bindingComponent);
          }
          if ("layout/dialog_qr_code_0".equals(tag)) {
            return new QrCodeBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for dialog_qr_code is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/dialog_support_plus_input_code_0".equals(tag)) {
            return new ActivateCodeBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for dialog_support_plus_input_code is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/fragment_diagnose_0".equals(tag)) {
            return new DiagnoseBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for fragment_diagnose is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/fragment_guidelines_0".equals(tag)) {
            return new CloseRecyclerBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for fragment_guidelines is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/fragment_onboarding_0".equals(tag)) {
            return new OnboardingBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for fragment_onboarding is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/fragment_policy_0".equals(tag)) {
            return new PolicyBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for fragment_policy is invalid. Received: ", tag));
        }
        // Binding class names do not follow the layout names; here fragment_settings maps to
        // MainDrawerBinding. The switch alone decides which class goes with which layout.
        case  16: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new MainDrawerBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for fragment_settings is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/fragment_update_0".equals(tag)) {
            return new AboutBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for fragment_update is invalid. Received: ", tag));
        }
        case  18: {
          if ("layout/fragment_user_history_0".equals(tag)) {
            return new SettingsSwitchBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for fragment_user_history is invalid. Received: ", tag));
        }
        case  19: {
          if ("layout/item_guideline_0".equals(tag)) {
            return new FlexLayoutBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for item_guideline is invalid. Received: ", tag));
        }
        case  20: {
          if ("layout/item_settings_app_update_0".equals(tag)) {
            return new WarningItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for item_settings_app_update is invalid. Received: ", tag));
        }
        case  21: {
          if ("layout/item_settings_button_only_0".equals(tag)) {
            return new DescriptionButtonBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for item_settings_button_only is invalid. Received: ", tag));
        }
        case  22: {
          if ("layout/item_settings_child_nav_drawer_0".equals(tag)) {
            return new RadioRowBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for item_settings_child_nav_drawer is invalid. Received: ", tag));
        }
        case  23: {
          if ("layout/item_settings_default_app_0".equals(tag)) {
            return new ArrowItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for item_settings_default_app is invalid. Received: ", tag));
        }
        case  24: {
          if ("layout/item_settings_description_only_0".equals(tag)) {
            return new DetailBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for item_settings_description_only is invalid. Received: ", tag));
        }
        case  25: {
          if ("layout/item_settings_open_nav_drawer_0".equals(tag)) {
            return new OpenNavDrawerItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for item_settings_open_nav_drawer is invalid. Received: ", tag));
        }
        case  26: {
          if ("layout/item_settings_redirect_to_outsite_0".equals(tag)) {
            return new RedirectItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for item_settings_redirect_to_outsite is invalid. Received: ", tag));
        }
        case  27: {
          if ("layout/item_settings_switch_0".equals(tag)) {
            return new ToggleOptionBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for item_settings_switch is invalid. Received: ", tag));
        }
        case  28: {
          if ("layout/item_settings_tab_layout_0".equals(tag)) {
            return new IndicatorItemBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for item_settings_tab_layout is invalid. Received: ", tag));
        }
        case  29: {
          if ("layout/item_settings_zalo_avatar_0".equals(tag)) {
            return new UserProfileBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for item_settings_zalo_avatar is invalid. Received: ", tag));
        }
        case  30: {
          if ("layout/layout_connect_and_sync_contact_0".equals(tag)) {
            return new GuideStepsBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for layout_connect_and_sync_contact is invalid. Received: ", tag));
        }
        case  31: {
          if ("layout/layout_limit_devices_0".equals(tag)) {
            return new QrLogoutBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for layout_limit_devices is invalid. Received: ", tag));
        }
        case  32: {
          if ("layout/layout_popup_scan_qr_required_0".equals(tag)) {
            return new DetailQrBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for layout_popup_scan_qr_required is invalid. Received: ", tag));
        }
        case  33: {
          if ("layout/layout_step_0".equals(tag)) {
            return new DualTextBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for layout_step is invalid. Received: ", tag));
        }
        case  34: {
          if ("layout/layout_user_consent_0".equals(tag)) {
            return new UserConsentBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for layout_user_consent is invalid. Received: ", tag));
        }
        case  35: {
          if ("layout/tool_bar_0".equals(tag)) {
            return new AppBarBinding(view, bindingComponent);
          }
          throw new IllegalArgumentException(MediaMetadataFromBundle.concat("The tag for tool_bar is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when layoutIds has no entry for layoutId, since every numbered case either
    // returns or throws.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. Only the first view's tag is checked,
   * and only for a known layout. No path in it constructs a binding, so it ends in null or in the
   * missing-tag exception.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // An empty array returns null before views[0] is read, which would otherwise throw an index
    // exception.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Just as in the single-view method, a known layout whose first view has no tag throws
      // instead of returning null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a layout tag string into its layout resource id, using 0 for both a null tag and an
   * unknown tag. Callers therefore cannot tell those two cases apart.
   */
  @Override
  public final int getLayoutId(String tag) {
    // The null check runs before the map lookup, so a null key is never looked up in
    // tagToLayoutId.
    if (tag == null) {
      return 0;
    }
    // A tag that is not in the map yields null here, and the next line turns it into 0 instead of
    // unboxing null.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag-to-layout table behind getLayoutId. It is built the first time the nested class
   * is initialized, which happens when getLayoutId first reads it.
   */
  public static final class LayoutTags {
    /**
     * The capacity is 36, one more than the 35 layouts in layoutIds, because dialog_qr_code is
     * entered under two tags below.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(36);

    static {
      // Every tag string here has to equal the string that the matching switch case in
      // getDataBinder tests for, or getLayoutId and getDataBinder will disagree about the layout.
      EntryMapFiller.putEntries(R.layout.activity_gotech, tagToLayoutId, "layout/activity_gotech_0",
          R.layout.activity_guide_logout, "layout/activity_guide_logout_0",
          R.layout.app_bar_layout, "layout/app_bar_layout_0",
          R.layout.dialog_activate_code, "layout/dialog_activate_code_0");
      EntryMapFiller.putEntries(R.layout.dialog_base_input, tagToLayoutId, "layout/dialog_base_input_0",
          R.layout.dialog_fragment_def, "layout/dialog_fragment_def_0",
          R.layout.dialog_guest_mode, "layout/dialog_guest_mode_0",
          R.layout.dialog_limit_device, "layout/dialog_limit_device_0");
      // These four layouts are put one at a time. One of them, dialog_qr_code, needs two tag
      // entries that both lead to the same resource id.
      tagToLayoutId.put("layout/dialog_progress_0", R.layout.dialog_progress);
      // Both dialog_qr_code tags lead to one id. getLayoutId("layout-port/dialog_qr_code_0") and
      // getLayoutId("layout/dialog_qr_code_0") therefore return the same R.layout.dialog_qr_code,
      // and only getDataBinder tells them apart.
      tagToLayoutId.put("layout-port/dialog_qr_code_0", R.layout.dialog_qr_code);
      tagToLayoutId.put("layout/dialog_qr_code_0", R.layout.dialog_qr_code);
      tagToLayoutId.put("layout/dialog_support_plus_input_code_0", R.layout.dialog_support_plus_input_code);
      EntryMapFiller.putEntries(R.layout.fragment_diagnose, tagToLayoutId, "layout/fragment_diagnose_0",
          R.layout.fragment_guidelines, "layout/fragment_guidelines_0",
          R.layout.fragment_onboarding, "layout/fragment_onboarding_0",
          R.layout.fragment_policy, "layout/fragment_policy_0");
      EntryMapFiller.putEntries(R.layout.fragment_settings, tagToLayoutId, "layout/fragment_settings_0",
          R.layout.fragment_update, "layout/fragment_update_0",
          R.layout.fragment_user_history, "layout/fragment_user_history_0",
          R.layout.item_guideline, "layout/item_guideline_0");
      EntryMapFiller.putEntries(R.layout.item_settings_app_update, tagToLayoutId, "layout/item_settings_app_update_0",
          R.layout.item_settings_button_only, "layout/item_settings_button_only_0",
          R.layout.item_settings_child_nav_drawer, "layout/item_settings_child_nav_drawer_0",
          R.layout.item_settings_default_app, "layout/item_settings_default_app_0");
      EntryMapFiller.putEntries(R.layout.item_settings_description_only, tagToLayoutId, "layout/item_settings_description_only_0",
          R.layout.item_settings_open_nav_drawer, "layout/item_settings_open_nav_drawer_0",
          R.layout.item_settings_redirect_to_outsite, "layout/item_settings_redirect_to_outsite_0",
          R.layout.item_settings_switch, "layout/item_settings_switch_0");
      EntryMapFiller.putEntries(R.layout.item_settings_tab_layout, tagToLayoutId, "layout/item_settings_tab_layout_0",
          R.layout.item_settings_zalo_avatar, "layout/item_settings_zalo_avatar_0",
          R.layout.layout_connect_and_sync_contact, "layout/layout_connect_and_sync_contact_0",
          R.layout.layout_limit_devices, "layout/layout_limit_devices_0");
      // The last group ends with tool_bar, the layout at index 35 in layoutIds and in the final
      // switch case.
      EntryMapFiller.putEntries(R.layout.layout_popup_scan_qr_required, tagToLayoutId, "layout/layout_popup_scan_qr_required_0",
          R.layout.layout_step, "layout/layout_step_0",
          R.layout.layout_user_consent, "layout/layout_user_consent_0",
          R.layout.tool_bar, "layout/tool_bar_0");
    }
  }
}
