/*
 * Groups UI helpers that mostly read app-wide state. Every resource lookup goes through the
 * Context registered in Koin, the spring system is created once behind a lazy, and the view
 * helpers act directly on the views passed in. Fragment replacement follows a bit-mask convention
 * for defaulted arguments, and chat-head commands are delivered by starting ChatHeadService with
 * an intent extra.
 */
package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.auto.ui.custom.chathead.ChatHeadService;
import ai.zalo.kiki.car.R;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.imageview.ShapeableImageView;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.facebook.rebound.SpringSystem;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import androidx.fragment.app.FragmentTransaction;
import org.koin.java.KoinJavaComponent;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.RequestBuilder;
import app.onboarding3.ActionResult;
import androidx.core.content.ContextCompat;

public final class UiUtils {
    /**
     * Created on the first getFrameScheduler call through FrameSchedulerFactory, and reused after
     * that.
     */
    public static final Lazy frameSchedulerLazy = LazyKt.lazy(FrameSchedulerFactory.instance);

    public static final SpringSystem getFrameScheduler() {
        return (SpringSystem) frameSchedulerLazy.getValue();
    }

    public static final void setDebouncedClickListener(View view, long delayMs, Function0<Unit> hook) {
        // Each call makes a fresh LongRef, starting at 0, held by the new listener. Each view
        // therefore keeps its own last-click time, and calling this again on a view starts over.
        Ref.LongRef lastClickTime = new Ref.LongRef();
        view.setOnClickListener(new DebouncedClickListener(lastClickTime, delayMs, hook));
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public static void replaceFragment(FragmentManager fragmentManager, int containerViewId, boolean animated, Fragment fragment, String tag, String backStackName, boolean isReorderingAllowed, int mask) {
        if ((mask & 1) != 0) {
            // Bit 1 selects the content_container view and bit 2 turns animation on. Bit 4 has no
            // effect, so the fragment argument is always used.
            containerViewId = R.id.content_container;
        }
        boolean addToBackStack = true;
        if ((mask & 2) != 0) {
            animated = true;
        }
        if ((mask & 8) != 0) {
            tag = null;
        }
        // Bit 0x10 must be set for the transaction to join the back stack. Example: mask 0x10 adds
        // it under backStackName, while mask 0 adds nothing.
        if ((mask & 0x10) == 0) {
            addToBackStack = false;
        }
        if ((mask & 0x20) != 0) {
            backStackName = null;
        }
        if ((mask & 0x40) != 0) {
            isReorderingAllowed = false;
        }
        // commit schedules the transaction rather than running it at once, and it throws if the
        // host state has already been saved.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animated) {
            // The four animations are for enter, exit, pop-enter and pop-exit, in that order.
            transaction.setCustomAnimations(R.anim.transalte_from_bottom_to_top, R.anim.fade_out, R.anim.fade_in, R.anim.translate_from_top_to_bottom);
        }
        if (addToBackStack) {
            transaction.addToBackStack(backStackName);
        }
        transaction.replace(containerViewId, fragment, tag);
        transaction.setReorderingAllowed(isReorderingAllowed);
        transaction.commit();
    }

    public static final int getDimenPixelSize(int resId) {
        return getAppResources().getDimensionPixelSize(resId);
    }

    public static final float getDimen(int resId) {
        return getAppResources().getDimension(resId);
    }

    /**
     * The dimension and string helpers all go through this method, so each of them throws when
     * Koin has no Context definition.
     */
    public static final Resources getAppResources() {
        // The Application that App.onCreate hands to Koin as its androidContext.
        Resources resources = KoinJavaComponent.<Context>get(Context.class).getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "App.instance.resources");
        return resources;
    }

    public static final boolean isLandscape(AppCompatActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only a screen strictly wider than tall counts, so a square screen gives false. The
        // activity's own resources are used, so the result follows its current configuration.
        return context.getResources().getDisplayMetrics().heightPixels < context.getResources().getDisplayMetrics().widthPixels;
    }

    public static final void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static final void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static final boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static final String getStringRes(int resId) {
        return getAppResources().getString(resId);
    }

    public static final CharSequence getTextRes(int resId) {
        return getAppResources().getText(resId);
    }

    public static void loadAvatar(ShapeableImageView shapeableImageView, String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // The placeholder is set in both branches so that it shows at once; an empty url stops
        // there.
        if (url.length() == 0) {
            shapeableImageView.setImageResource(R.drawable.contact_avatar);
        } else {
            shapeableImageView.setImageResource(R.drawable.contact_avatar);
            // Caches both the source and the transformed image on disk, and the listener is given
            // the same placeholder resource.
            RequestBuilder<Drawable> load = Glide.with(shapeableImageView).load(url);
            load.diskCacheStrategy(DiskCacheStrategy.ALL);
            load.listener(new GlideImageLoadListener(shapeableImageView, null, R.drawable.contact_avatar)).into(shapeableImageView);
        }
    }

    public static final void sendCommandToChatHead(Context context, ActionResult command) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(command, "command");
        Intent intent = new Intent(context, ChatHeadService.class);
        intent.putExtra("command", command);
        // From API 26, the intent goes through startForegroundService, not startService, because
        // background service starts are restricted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // startForegroundService requires the service to call startForeground soon after it
            // starts.
            ContextCompat.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }
}
