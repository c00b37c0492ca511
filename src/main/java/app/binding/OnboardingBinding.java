/*
 * Binds an onboarding screen to an OnboardingViewModel given through setPageState. Each of the
 * model's eleven observable fields is registered under its own local id, and a change to one sets
 * one bit of dirtyFlags. executeBindings then takes and clears those bits and refreshes only the
 * views whose mask matches. Title and subtitle are two-way: inverse listeners copy edits back into
 * titleText and contentText. The next button gets a debounced click action that forwards to an
 * OnboardingClickListener holding this binding as its host.
 */
package app.binding;

import ai.zalo.kiki.auto.ui.custom.dots_indicator.DotsIndicator;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import ai.zalo.kiki.auto.utils.ButtonClickAction;
import ai.zalo.kiki.auto.utils.UiUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.deviceinfo.ButtonThemeVariant;
import app.onboarding.OnboardingClickListener;
import app.onboarding3.OnboardingViewModel;
import app.onboarding4.OnboardingPresenter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import ai.zalo.kiki.car.R;

public final class OnboardingBinding extends DotsPagerBinding implements OnboardingClickListener.Host {
   /**
    * Views found by id rather than by binding tag, mapped to slots 11 to 13 of the array
    * mapBindings returns; slot 13 is passed to the superclass as the dots indicator.
    */
   public static final SparseIntArray viewsWithIds = new SparseIntArray();
   /**
    * Installed on subtitle. Whenever its text changes, it writes that text into
    * pageState.contentText, and does nothing if pageState or the field is null. Setting the field
    * notifies local id 9, so the value comes back through executeBindings.
    */
   public final InverseBindingListener codeTextWatcher = new InverseBindingListener() {
      @Override
      public final void onChange() {
         DotsPagerBinding binding = OnboardingBinding.this;
         String text = binding.subtitle.getText().toString();
         OnboardingViewModel state = binding.pageState;
         if (state != null) {
            ObservableField<CharSequence> field = state.contentText;
            if (field != null) {
               field.set(text);
            }
         }

      }
   };
   /**
    * Built in the constructor with this binding as its host, and wrapped in a ButtonClickAction
    * whenever bit 8192 is processed.
    */
   public final OnboardingClickListener clickHandler;
   /**
    * Bits 1 to 1024 mark changes in the observables registered as local ids 0 to 10; 2048 marks a
    * new mediaState, 4096 a new pageState and 8192 a full invalidation. The -1 start value is
    * replaced by 8192 when the constructor calls invalidateAll.
    */
   public long dirtyFlags = -1L;
   /**
    * Same pattern as codeTextWatcher, but for pageTitle: edits go into pageState.titleText (local
    * id 3) and are skipped when the state or the field is null.
    */
   public final InverseBindingListener inputTextWatcher = new InverseBindingListener() {
      @Override
      public final void onChange() {
         DotsPagerBinding binding = OnboardingBinding.this;
         String text = binding.pageTitle.getText().toString();
         OnboardingViewModel state = binding.pageState;
         if (state != null) {
            ObservableField<CharSequence> field = state.titleText;
            if (field != null) {
               field.set(text);
            }
         }

      }
   };

   static {
      viewsWithIds.put(R.id.guideline, 11);
      viewsWithIds.put(R.id.horizontal_line, 12);
      viewsWithIds.put(R.id.dots_indicator, 13);
   }

   public OnboardingBinding(View root, DataBindingComponent component) {
      // mapBindings fills a 14-slot array: slot 0 is the root layout, slots 1 to 10 are the views
      // cast below, and slots 11 to 13 are the id-only views from viewsWithIds.
      this(root, component, ViewDataBinding.mapBindings(component, root, 14, (ViewDataBinding.IncludedLayouts)null, viewsWithIds));
   }

   // Receives the views already mapped from the layout
   private OnboardingBinding(View root, DataBindingComponent component, Object[] bindings) {
      super(component, root, (Button)bindings[10], (DotsIndicator)bindings[13], (TextView)bindings[9], (ImageView)bindings[7], (ImageView)bindings[3], (ImageView)bindings[2], (ImageView)bindings[4], (ImageView)bindings[5], (ImageView)bindings[1], (ImageView)bindings[6], (TextView)bindings[8]);
      Guideline guideline = (Guideline)bindings[11];
      View horizontalLine = (View)bindings[12];
      // Clears the tags that mapBindings used to locate each bound view.
      this.nextButton.setTag((Object)null);
      ((ConstraintLayout)bindings[0]).setTag((Object)null);
      this.pageTitle.setTag((Object)null);
      this.icon1.setTag((Object)null);
      this.icon2.setTag((Object)null);
      this.icon3.setTag((Object)null);
      this.icon4.setTag((Object)null);
      this.icon5.setTag((Object)null);
      this.icon6.setTag((Object)null);
      this.icon7.setTag((Object)null);
      this.subtitle.setTag((Object)null);
      // Storing this under R.id.dataBinding lets the data binding library find this binding from
      // its root view.
      root.setTag(R.id.dataBinding, this);
      this.clickHandler = new OnboardingClickListener(this);
      // Sets only bit 8192, which every refresh mask includes, so the first pass fills every view
      // and installs the listeners.
      this.invalidateAll();
   }

   /**
    * Handles local id 1 (installVisible). Only fieldId 0, the whole-object change an observable
    * sends on set, marks bit 2 and returns true so a rebind is requested. onChangeField2 to
    * onChangeField10 repeat this for bits 4 to 1024.
    */
   public final boolean onChangeField1(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeField10(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1024L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeField2(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeField3(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 8L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeField4(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 16L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeField5(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 32L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeField6(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 64L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeField7(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 128L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeField8(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 256L;
            return true;
         }
      }
      return false;
   }

   public final boolean onChangeField9(int fieldId) {
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 512L;
            return true;
         }
      }
      return false;
   }

   @Override
   public final void executeBindings() {
      long flags;
      // Reads and clears the bits as one step, so a change reported while this pass runs leaves
      // its bit set for the next pass instead of being lost.
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      OnboardingViewModel state = this.pageState;
      ObservableBoolean icon5Source;
      ObservableBoolean icon7Source;
      ObservableBoolean icon3Source;
      ObservableBoolean icon2Source;
      ObservableBoolean icon1Source;
      CharSequence pageTitleText;
      CharSequence nextButtonText;
      ObservableBoolean icon4Source;
      int icon1Res;
      CharSequence subtitleText;
      ObservableBoolean icon6Source;
      // 14335 covers bits 0 to 10 plus 4096 and 8192, so any observable change, a new pageState or
      // a full invalidation makes this pass read the model.
      if ((flags & 14335L) != 0L) {
         // Each value uses 12288 (4096 | 8192) plus its own bit. For example, 12289 = 12288 + 1
         // re-reads startVisible when it changed, when the model was replaced, or when everything
         // was invalidated. The same mask gates the matching view update below.
         if ((flags & 12289L) != 0L) {
            if (state != null) {
               icon2Source = state.startVisible;
            } else {
               icon2Source = null;
            }

            // Re-registers local id 0 on the current observable so its changes reach onFieldChange
            // as case 0. With a null state, the null argument drops the listener on any previous
            // model's field.
            this.updateRegistration(0, icon2Source);
         } else {
            icon2Source = null;
         }

         if ((flags & 12290L) != 0L) {
            if (state != null) {
               icon6Source = state.installVisible;
            } else {
               icon6Source = null;
            }

            this.updateRegistration(1, icon6Source);
         } else {
            icon6Source = null;
         }

         if ((flags & 12292L) != 0L) {
            if (state != null) {
               icon4Source = state.musicVisible;
            } else {
               icon4Source = null;
            }

            this.updateRegistration(2, icon4Source);
         } else {
            icon4Source = null;
         }

         if ((flags & 12296L) != 0L) {
            ObservableField field;
            if (state != null) {
               field = state.titleText;
            } else {
               field = null;
            }

            this.updateRegistration(3, field);
            if (field != null) {
               pageTitleText = (CharSequence)field.get();
            } else {
               pageTitleText = null;
            }
         } else {
            pageTitleText = null;
         }

         if ((flags & 12304L) != 0L) {
            ObservableField field;
            if (state != null) {
               field = state.buttonText;
            } else {
               field = null;
            }

            this.updateRegistration(4, field);
            if (field != null) {
               nextButtonText = (CharSequence)field.get();
            } else {
               nextButtonText = null;
            }
         } else {
            nextButtonText = null;
         }

         if ((flags & 12320L) != 0L) {
            if (state != null) {
               icon5Source = state.overlayVisible;
            } else {
               icon5Source = null;
            }

            this.updateRegistration(5, icon5Source);
         } else {
            icon5Source = null;
         }

         if ((flags & 12352L) != 0L) {
            ObservableField field;
            if (state != null) {
               field = state.doneIcon;
            } else {
               field = null;
            }

            this.updateRegistration(6, field);
            Integer resId;
            if (field != null) {
               resId = (Integer)field.get();
            } else {
               resId = null;
            }

            // A missing doneIcon value becomes resource id 0 instead of unboxing null.
            if (resId != null) {
               icon1Res = resId;
            } else {
               icon1Res = 0;
            }
         } else {
            icon1Res = 0;
         }

         if ((flags & 12416L) != 0L) {
            if (state != null) {
               icon7Source = state.loginVisible;
            } else {
               icon7Source = null;
            }

            this.updateRegistration(7, icon7Source);
         } else {
            icon7Source = null;
         }

         if ((flags & 12544L) != 0L) {
            if (state != null) {
               icon3Source = state.permissionVisible;
            } else {
               icon3Source = null;
            }

            this.updateRegistration(8, icon3Source);
         } else {
            icon3Source = null;
         }

         if ((flags & 12800L) != 0L) {
            ObservableField field;
            if (state != null) {
               field = state.contentText;
            } else {
               field = null;
            }

            this.updateRegistration(9, field);
            if (field != null) {
               subtitleText = (CharSequence)field.get();
            } else {
               subtitleText = null;
            }
         } else {
            subtitleText = null;
         }

         if ((flags & 13312L) != 0L) {
            if (state != null) {
               icon1Source = state.doneVisible;
            } else {
               icon1Source = null;
            }

            this.updateRegistration(10, icon1Source);
         } else {
            icon1Source = null;
         }
      } else {
         // Nothing relevant is dirty. These defaults only satisfy definite assignment, because
         // every view block below uses a mask that lies inside 14335.
         pageTitleText = null;
         icon1Source = null;
         icon2Source = null;
         icon1Res = 0;
         nextButtonText = null;
         icon4Source = null;
         icon5Source = null;
         icon7Source = null;
         icon3Source = null;
         subtitleText = null;
         icon6Source = null;
      }

      if ((flags & 12304L) != 0L) {
         this.nextButton.setText(nextButtonText);
      }

      // One-time setup on the first binding pass
      if ((flags & 8192L) != 0L) {
         // Bit 8192 comes only from invalidateAll, so this runs at construction and after any
         // later invalidateAll. Each time, it installs the debounced click action (with value 500)
         // and both inverse text watchers.
         Button button = this.nextButton;
         OnboardingClickListener listener = this.clickHandler;
         UiUtils.setDebouncedClickListener(button, 500, new ButtonClickAction(listener, button));
         TextViewBindingAdapter.setTextWatcher(this.pageTitle, null, null, null, this.inputTextWatcher);
         TextViewBindingAdapter.setTextWatcher(this.subtitle, null, null, null, this.codeTextWatcher);
      }

      if ((flags & 12296L) != 0L) {
         TextViewBindingAdapter.setText(this.pageTitle, pageTitleText);
      }

      // icon1 is bound twice: its image comes from doneIcon (bit 64), and doneVisible (bit 1024)
      // goes through ButtonThemeVariant.bindImage. The other six icons use only bindImage.
      if ((flags & 12352L) != 0L) {
         this.icon1.setImageResource(icon1Res);
      }

      if ((flags & 13312L) != 0L) {
         ButtonThemeVariant.bindImage(this.icon1, icon1Source);
      }

      if ((flags & 12289L) != 0L) {
         ButtonThemeVariant.bindImage(this.icon2, icon2Source);
      }

      if ((flags & 12544L) != 0L) {
         ButtonThemeVariant.bindImage(this.icon3, icon3Source);
      }

      if ((flags & 12292L) != 0L) {
         ButtonThemeVariant.bindImage(this.icon4, icon4Source);
      }

      if ((flags & 12320L) != 0L) {
         ButtonThemeVariant.bindImage(this.icon5, icon5Source);
      }

      if ((flags & 12290L) != 0L) {
         ButtonThemeVariant.bindImage(this.icon6, icon6Source);
      }

      if ((flags & 12416L) != 0L) {
         ButtonThemeVariant.bindImage(this.icon7, icon7Source);
      }

      if ((flags & 12800L) != 0L) {
         TextViewBindingAdapter.setText(this.subtitle, subtitleText);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         // Overwrites rather than ORs. Pending field bits can be dropped because 8192 alone makes
         // the next pass re-read every value.
         this.dirtyFlags = 8192L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Routes a notification by the local id given to updateRegistration. Id 0 is handled inline
      // with bit 1, ids 1 to 10 go to the matching onChangeField method, and any other id returns
      // false so no rebind is requested.
      switch(localFieldId) {
      case 0:
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 1L;
               changed = true;
            }
         }
         return changed;
      case 1:
         return this.onChangeField1(fieldId);
      case 2:
         return this.onChangeField2(fieldId);
      case 3:
         return this.onChangeField3(fieldId);
      case 4:
         return this.onChangeField4(fieldId);
      case 5:
         return this.onChangeField5(fieldId);
      case 6:
         return this.onChangeField6(fieldId);
      case 7:
         return this.onChangeField7(fieldId);
      case 8:
         return this.onChangeField8(fieldId);
      case 9:
         return this.onChangeField9(fieldId);
      case 10:
         return this.onChangeField10(fieldId);
      default:
         return false;
      }
   }

   @Override
   public final OnboardingPresenter getMediaState() {
      return this.mediaState;
   }

   @Override
   public final OnboardingViewModel getPageState() {
      return this.pageState;
   }

   @Override
   public final void setMediaState(OnboardingPresenter mediaState) {
      this.mediaState = mediaState;
      synchronized (this) {
         this.dirtyFlags |= 2048L;
      }

      this.notifyPropertyChanged(6);
      this.requestRebind();
   }

   @Override
   public final void setPageState(OnboardingViewModel pageState) {
      // Bit 4096 is in every refresh mask, so the next pass re-reads all eleven fields from the
      // new model and moves each registration onto its observables.
      this.pageState = pageState;
      synchronized (this) {
         this.dirtyFlags |= 4096L;
      }

      this.notifyPropertyChanged(5);
      this.requestRebind();
   }
}
