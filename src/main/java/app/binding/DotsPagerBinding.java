/*
 * Abstract binding for a paged onboarding screen with a next button, a dots indicator, a title, a
 * subtitle and seven icons. Subclasses receive the views through the constructor and implement the
 * two setters that store page and media state for binding.
 */
package app.binding;

import ai.zalo.kiki.auto.ui.custom.dots_indicator.DotsIndicator;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.onboarding3.OnboardingViewModel;
import app.onboarding4.OnboardingPresenter;

public abstract class DotsPagerBinding extends ViewDataBinding {

  public final Button nextButton;

  public final DotsIndicator dotsIndicator;

  public final TextView pageTitle;

  public final ImageView icon1;

  public final ImageView icon2;

  public final ImageView icon3;

  public final ImageView icon4;

  public final ImageView icon5;

  public final ImageView icon6;

  public final ImageView icon7;

  public final TextView subtitle;

  /**
   * Set through setMediaState and held for the subclass's bindings.
   */
  public OnboardingPresenter mediaState;

  /**
   * Set through setPageState and held for the subclass's bindings.
   */
  public OnboardingViewModel pageState;


  public DotsPagerBinding(Object _bindingComponent, View _root,
      Button nextButton, DotsIndicator dotsIndicator, TextView pageTitle, ImageView icon1,
      ImageView icon2, ImageView icon3, ImageView icon4, ImageView icon5, ImageView icon6,
      ImageView icon7, TextView subtitle) {
    // 11 is passed as the number of observed local fields a subclass can register.
    super(_bindingComponent, _root, 11);
    this.nextButton = nextButton;
    this.dotsIndicator = dotsIndicator;
    this.pageTitle = pageTitle;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.subtitle = subtitle;
  }

  public abstract void setPageState(OnboardingViewModel pageState);

  public abstract void setMediaState(OnboardingPresenter mediaState);
}
