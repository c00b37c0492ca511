/*
 * Abstract binding for the main screen that exposes many views twice: once under descriptive
 * names, and again through alias fields assigned the same instances. inflate builds the layout
 * without a parent and wraps it in MainScreenBindingImpl, whose constructor maps the views by id
 * and calls this one.
 */
package app.binding;

import ai.zalo.kiki.auto.ui.custom.MicAsrView;
import ai.zalo.kiki.auto.utils.customview.AppBanner;

import ai.zalo.kiki.car.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class MainScreenBinding extends ViewDataBinding {

  /**
   * Five parameters are FrameLayout, and two each are MaterialButton and View, so an out-of-order
   * argument from the subclass still compiles and swaps fields.
   */
  public MainScreenBinding(Object component, View root, AppBanner banner, MicAsrView micAsrView,
      MaterialButton expandButton, FrameLayout rootLayout, ConstraintLayout voiceContainer,
      View dumpWelcome, FrameLayout onboardingContainer, FrameLayout settingsContainer,
      FrameLayout guideContainer, MaterialButton settingsButton, View gradientBackground,
      LinearLayout lagLayout, FrameLayout voiceFrame, TextView statusText,
      RelativeLayout waitingAuthenLayout) {
    super(component, root, 0);
    this.banner = banner;
    this.micAsrView = micAsrView;
    this.expandButton = expandButton;
    this.rootLayout = rootLayout;
    this.voiceContainer = voiceContainer;
    this.dumpWelcome = dumpWelcome;
    this.onboardingContainer = onboardingContainer;
    this.settingsContainer = settingsContainer;
    this.guideContainer = guideContainer;
    this.settingsButton = settingsButton;
    this.gradientBackground = gradientBackground;
    this.lagLayout = lagLayout;
    this.voiceFrame = voiceFrame;
    this.statusText = statusText;
    this.waitingAuthenLayout = waitingAuthenLayout;
    // The aliases copy references, not views: a call through an alias reaches the same view as its
    // descriptive field.
    this.appBanner = banner;
    // mainContainer is the same AppBanner as appBanner and banner, not a separate container.
    this.mainContainer = banner;
    this.assistantBtn = micAsrView;
    this.btnExpand = expandButton;
    this.containerGotechVoice = voiceContainer;
    this.fragmentOnboarding = onboardingContainer;
    this.fragmentSetting = settingsContainer;
    this.guidePanel = guideContainer;
    // contentContainer and guidePanel both hold guideContainer.
    this.contentContainer = guideContainer;
    this.ivSettings = settingsButton;
    this.rootGotechVoice = voiceFrame;
    this.tvGotechStatus = statusText;
  }

  /**
   * The same views under the names the layout's ids give them (activity_gotech.xml), as the
   * activity and its helpers read them.
   */
  public final AppBanner appBanner;
  public final AppBanner mainContainer;
  public final MicAsrView assistantBtn;
  public final MaterialButton btnExpand;
  public final ConstraintLayout containerGotechVoice;
  public final FrameLayout fragmentOnboarding;
  public final FrameLayout fragmentSetting;
  public final FrameLayout guidePanel;
  public final FrameLayout contentContainer;
  public final MaterialButton ivSettings;
  public final FrameLayout rootGotechVoice;
  public final TextView tvGotechStatus;

  public static MainScreenBinding inflate(LayoutInflater inflater) {
    // Passing null as the component means no DataBindingComponent is used. The Impl constructor
    // calls invalidateAll, so a rebind is already pending when inflate returns.
    return new MainScreenBindingImpl(inflater.inflate(R.layout.activity_gotech, null, false), null);
  }

  /**
   * Matches the 0 passed to the parent constructor: no observable local fields.
   */
  public static final int localFieldCount = 0;

  public final AppBanner banner;

  public final MicAsrView micAsrView;

  public final MaterialButton expandButton;

  public final FrameLayout rootLayout;

  public final ConstraintLayout voiceContainer;

  public final View dumpWelcome;

  public final FrameLayout onboardingContainer;

  public final FrameLayout settingsContainer;

  public final FrameLayout guideContainer;

  public final MaterialButton settingsButton;

  public final View gradientBackground;

  public final LinearLayout lagLayout;

  public final FrameLayout voiceFrame;

  public final TextView statusText;

  public final RelativeLayout waitingAuthenLayout;


  public abstract void updateViews();
}
