/*
 * Handles calling, phone-book reading and camera-view switching through a remote-command
 * connection that init obtains, with EventBus delivering connection and message events.
 * onConnected sets isConnected after a successful "conn" event and subscribes to two module-2
 * codes. onMessageHandle adds each reported contact to the shared ContactCache, and clears or
 * re-requests it on state messages. performSkill sends commands only while isConnected is true and
 * returns the phone book from that cache. remote and context must be set by init before any event
 * or skill uses them.
 */
package app.fenbenix;

import ai.zalo.kiki.core.kiki_car_native_lib.data.PhoneBookItem;
import ai.zalo.kiki.core.kiki_car_native_lib.internal.FactoryFenbeNixLib;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.launcher2.InstalledPackageChecker;

import app.meta.DiagnoseUtilsKt;

import com.syu.remote.ConnEvent;
import com.syu.remote.Message;
import com.syu.remote.Remote;

import contacts.ContactCache;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;
import kotlin.Result;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.collections.MapsKt;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skill.SkillResult;
import skill.Skill;

public final class RemoteFenbeNixLib implements FactoryFenbeNixLib {
    /**
     * Set by init; the camera skill throws if init never set it.
     */
    public Context context;
    /**
     * Only ever set to true in this class, so it stays true after the first successful connection
     * event.
     */
    public boolean isConnected;
    /**
     * Stays null if init fails, and every use below then throws an uninitialized-property
     * exception.
     */
    public Remote remote;

    static {
        new ArrayList<>();
    }

    @Override
    public void assignDebugCallback(Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public String getMeta() {
        return DiagnoseUtilsKt.buildSupportConfig(true);
    }

    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        try {
            this.context = context;
            // Any failure here is ignored, so init returns normally even when remote was not
            // obtained.
            EventBus.getDefault().register(this);
            Remote autoTools = Remote.getAutoTools(context);
            Intrinsics.checkNotNullExpressionValue(autoTools, "getAutoTools(applicationContext)");
            this.remote = autoTools;
        } catch (Exception ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onConnected(com.syu.remote.ConnEvent connEvent) {
        Intrinsics.checkNotNullParameter(connEvent, "event");
        // Only a successful event of type "conn" counts; any other event leaves isConnected
        // unchanged.
        if (!Intrinsics.areEqual("conn", connEvent.type) || !connEvent.success) {
            return;
        }
        this.isConnected = true;
        Remote remote = this.remote;
        if (remote == null) {
            // This call always throws, so the null assignment after it is never reached; the same
            // pattern recurs below.
            Intrinsics.throwUninitializedPropertyAccessException("auto");
            remote = null;
        }
        // Sends module-2 command 26, then observes codes 22 and 9, which onMessageHandle
        // processes. Command 26 is sent again on each phone-book request and on state 2.
        remote.command(2, 26);
        Remote remote2 = this.remote;
        if (remote2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("auto");
            remote2 = null;
        }
        remote2.observe(2, 22);
        Remote remote3 = this.remote;
        if (remote3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("auto");
            remote3 = null;
        }
        remote3.observe(2, 9);
    }

    /**
     * Runs on the main thread, while onConnected runs on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageHandle(Message message) {
        Intrinsics.checkNotNullParameter(message, "msg");
        // Only module 2 is handled: code 22 carries a contact in strs, and code 9 carries a state
        // in ints[0].
        if (message.module != 2) {
            return;
        }
        int code = message.code;
        if (code == 22) {
            Map<String, PhoneBookItem> cachedContacts = ContactCache.contacts;
            // strs[0] is the name and strs[1] the number; a message with fewer than two strings
            // throws here.
            String name = message.strs[0];
            String phone = message.strs[1];
            PhoneBookItem phoneBookItem = new PhoneBookItem(name, phone, null);
            synchronized (ContactCache.contacts) {
                Map current = ContactCache.contacts;
                // The key is the name followed by the number, so a repeated pair overwrites its
                // own entry; for example, name Ann with phone 0123 gives key Ann0123.
                String key = phoneBookItem.getName() + phoneBookItem.getPhone();
                Pair pair = new Pair<>(key, phoneBookItem);
                Map updated;
                // The first contact makes a single-entry map. Later ones are copied into a
                // LinkedHashMap that keeps insertion order and replaces the old map, so lists
                // built earlier are unaffected.
                if (current.isEmpty()) {
                    updated = MapsKt.mapOf(pair);
                } else {
                    AbstractMap copy = new LinkedHashMap<>(current);
                    copy.put(key, phoneBookItem);
                    updated = copy;
                }
                ContactCache.contacts = updated;
            }
        } else if (code == 9) {
            int state = message.ints[0];
            // State 0 empties the cache and state 2 requests the contacts again; any other state
            // is ignored.
            if (state == 0) {
                ContactCache.clear();
            } else if (state == 2) {
                Remote remote = this.remote;
                if (remote == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("auto");
                    remote = null;
                }
                remote.command(2, 26);
            }
        }
    }

    @Override
    public SkillResult performSkill(Skill skill) {
        Intrinsics.checkNotNullParameter(skill, "skill");
        boolean isCall = skill instanceof Skill.CallSkill;
        // Default camera code, used for the FRONT view.
        int cameraCode = 1;
        if (isCall) {
            SkillResult result;
            if (this.isConnected) {
                Remote remote = this.remote;
                if (remote == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("auto");
                    remote = null;
                }
                // The number is sent as the only string argument; Success is returned once the
                // command has been sent.
                remote.command(2, 7, new int[0], new float[0], new String[]{((Skill.CallSkill) skill).number});
                result = new SkillResult.Success(Boolean.TRUE);
            } else {
                result = SkillResult.Unavailable.INSTANCE;
            }
            return result;
        }
        if (skill instanceof Skill.PhoneBookSkill) {
            SkillResult result;
            if (this.isConnected) {
                Remote remote = this.remote;
                if (remote == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("auto");
                    remote = null;
                }
                // This requests a refresh but returns the cache as it is now, so contacts that
                // arrive later show up on the next request.
                remote.command(2, 26);
                List list;
                synchronized (ContactCache.contacts) {
                    // Copies the values into a list so the result does not change when the cache
                    // is later replaced.
                    list = CollectionsKt.toList(ContactCache.contacts.values());
                }
                result = new SkillResult.Success(list);
            } else {
                result = SkillResult.Unavailable.INSTANCE;
            }
            return result;
        }
        if (skill instanceof Skill.CameraState) {
            SkillResult result;
            if (this.isConnected) {
                InstalledPackageChecker checker = InstalledPackageChecker.INSTANCE;
                Context context = this.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context = null;
                }
                checker.getClass();
                // The camera app must be installed; otherwise NotInstalled names the missing
                // package.
                if (!InstalledPackageChecker.isPackageInstalled(context, "com.syu.fourcamera2")) {
                    result = new SkillResult.NotInstalled("com.syu.fourcamera2");
                } else {
                    Object launchResult;
                    try {
                        Context context2 = this.context;
                        if (context2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            context2 = null;
                        }
                        context2.startActivity(context2.getPackageManager().getLaunchIntentForPackage("com.syu.fourcamera2"));
                        launchResult = Unit.INSTANCE;
                    } catch (Throwable th) {
                        // A launch error becomes a Failure, and no camera command is sent.
                        launchResult = ResultKt.createFailure(th);
                    }
                    Throwable launchError = launchResult instanceof Result.Failure ? ((Result.Failure) launchResult).exception : null;
                    if (launchError != null) {
                        return new SkillResult.Failure("Failed to start camera 360", launchError);
                    }
                    Remote remote = this.remote;
                    if (remote == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("auto");
                        remote = null;
                    }
                    int[] args = new int[1];
                    Skill.CameraState cameraState = (Skill.CameraState) skill;
                    // Maps the view to the single int argument of command 135 on module 0: FRONT
                    // 1, REAR 2, LEFT 5, RIGHT 6, NARROW 11.
                    switch (cameraState.view) {
                        case FRONT:
                            break;
                        case REAR:
                            cameraCode = 2;
                            break;
                        case LEFT:
                            cameraCode = 5;
                            break;
                        case RIGHT:
                            cameraCode = 6;
                            break;
                        case NARROW:
                            cameraCode = 11;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    args[0] = cameraCode;
                    remote.command(0, 135, args);
                    result = new SkillResult.Success(Boolean.TRUE);
                }
            } else {
                // When not connected, the result is NotInstalled if the app is missing and
                // Unavailable otherwise; nothing is launched.
                InstalledPackageChecker checker = InstalledPackageChecker.INSTANCE;
                Context context = this.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    context = null;
                }
                checker.getClass();
                result = !InstalledPackageChecker.isPackageInstalled(context, "com.syu.fourcamera2")
                        ? new SkillResult.NotInstalled("com.syu.fourcamera2")
                        : SkillResult.Unavailable.INSTANCE;
            }
            return result;
        }
        // Any skill kind other than call, phone book or camera state is reported as Unsupported.
        return SkillResult.Unsupported.INSTANCE;
    }
}
