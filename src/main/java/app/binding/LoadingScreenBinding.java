/*
 * Abstract base holding a loading screen's views as public final fields, each assigned once in the
 * constructor from the argument of the same name. It binds no variables and supplies none of
 * ViewDataBinding's rebinding methods, so a subclass that maps the layout must provide them.
 */
package app.binding;

import ai.zalo.kiki.auto.utils.customview.DotLoadings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;

public abstract class LoadingScreenBinding extends ViewDataBinding {

  /**
   * A subclass must pass views in exactly this order. Most parameters are TextView, RelativeLayout
   * or SpinKitView, so swapping two of the same type still compiles but wires the wrong view to a
   * field.
   */
  public LoadingScreenBinding(Object component, View root, RelativeLayout rootLayout,
      ImageView iconView, TextView titleText, TextView subtitleText, TextView infoText,
      TextView valueText, TextView unitText, TextView labelText, TextView captionText,
      DotLoadings dotLoadings, RelativeLayout loadingLayout1, SpinKitView loadingSpinner1,
      TextView loadingText1, RelativeLayout loadingLayout2, SpinKitView loadingSpinner2,
      TextView loadingText2, RelativeLayout loadingLayout3, SpinKitView loadingSpinner3,
      TextView loadingText3, RelativeLayout loadingLayout4, SpinKitView loadingSpinner4,
      TextView loadingText4, RelativeLayout loadingLayout5, SpinKitView loadingSpinner5,
      TextView loadingText5, TextView loadingSubText5, RelativeLayout loadingLayout6,
      SpinKitView loadingSpinner6, TextView loadingText6, RelativeLayout loadingLayout7,
      SpinKitView loadingSpinner7, TextView loadingText7, TextView loadingSubText7,
      ConstraintLayout contentLayout, TextView detailText1, ImageView detailIcon1,
      TextView detailText2, TextView detailText3, ImageView detailIcon2, TextView detailText4,
      View lineView, TextView tvVersion) {
    // The 0 tells ViewDataBinding that this binding observes no local fields.
    super(component, root, 0);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.infoText = infoText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.labelText = labelText;
    this.captionText = captionText;
    this.dotLoadings = dotLoadings;
    this.loadingLayout1 = loadingLayout1;
    this.loadingSpinner1 = loadingSpinner1;
    this.loadingText1 = loadingText1;
    this.loadingLayout2 = loadingLayout2;
    this.loadingSpinner2 = loadingSpinner2;
    this.loadingText2 = loadingText2;
    this.loadingLayout3 = loadingLayout3;
    this.loadingSpinner3 = loadingSpinner3;
    this.loadingText3 = loadingText3;
    this.loadingLayout4 = loadingLayout4;
    this.loadingSpinner4 = loadingSpinner4;
    this.loadingText4 = loadingText4;
    this.loadingLayout5 = loadingLayout5;
    this.loadingSpinner5 = loadingSpinner5;
    this.loadingText5 = loadingText5;
    this.loadingSubText5 = loadingSubText5;
    this.loadingLayout6 = loadingLayout6;
    this.loadingSpinner6 = loadingSpinner6;
    this.loadingText6 = loadingText6;
    this.loadingLayout7 = loadingLayout7;
    this.loadingSpinner7 = loadingSpinner7;
    this.loadingText7 = loadingText7;
    this.loadingSubText7 = loadingSubText7;
    this.contentLayout = contentLayout;
    this.detailText1 = detailText1;
    this.detailIcon1 = detailIcon1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailIcon2 = detailIcon2;
    this.detailText4 = detailText4;
    this.lineView = lineView;
    this.tvVersion = tvVersion;

  }

  /**
   * The fields from rootLayout to captionText form the header group: a root layout, one icon and
   * seven text views.
   */
  public final RelativeLayout rootLayout;

  public final ImageView iconView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView infoText;

  public final TextView valueText;

  public final TextView unitText;

  public final TextView labelText;

  public final TextView captionText;

  public final DotLoadings dotLoadings;

  /**
   * Loading rows 1 to 7 each consist of a layout, a spinner and a text carrying the row's number;
   * rows 5 and 7 also have a sub-text field.
   */
  public final RelativeLayout loadingLayout1;

  public final SpinKitView loadingSpinner1;

  public final TextView loadingText1;

  public final RelativeLayout loadingLayout2;

  public final SpinKitView loadingSpinner2;

  public final TextView loadingText2;

  public final RelativeLayout loadingLayout3;

  public final SpinKitView loadingSpinner3;

  public final TextView loadingText3;

  public final RelativeLayout loadingLayout4;

  public final SpinKitView loadingSpinner4;

  public final TextView loadingText4;

  public final RelativeLayout loadingLayout5;

  public final SpinKitView loadingSpinner5;

  public final TextView loadingText5;

  public final TextView loadingSubText5;

  public final RelativeLayout loadingLayout6;

  public final SpinKitView loadingSpinner6;

  public final TextView loadingText6;

  public final RelativeLayout loadingLayout7;

  public final SpinKitView loadingSpinner7;

  public final TextView loadingText7;

  public final TextView loadingSubText7;

  /**
   * contentLayout starts the last group: four detail texts with two detail icons placed among
   * them, then lineView and tvVersion.
   */
  public final ConstraintLayout contentLayout;

  public final TextView detailText1;

  public final ImageView detailIcon1;

  public final TextView detailText2;

  public final TextView detailText3;

  public final ImageView detailIcon2;

  public final TextView detailText4;

  /**
   * lineView is typed as a plain View, so only View methods apply to it without a cast.
   */
  public final View lineView;

  public final TextView tvVersion;
}
