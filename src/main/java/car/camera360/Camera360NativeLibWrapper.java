/*
 * Wraps an optional FactoryFenbeNixLib and adds a 360-camera fallback over it. getMeta reports
 * is_support_cam_360 as true when the delegate does not but a supported camera app is installed,
 * and performSkill opens that app for a CameraState skill the delegate marks Unsupported. init
 * must run first: it stores the Context that every fallback needs, and without it the wrapper only
 * passes the delegate's answers through. A null delegate counts as empty metadata and Unsupported
 * skills. State is shared with Camera360Utils, whose isCameraAppInstalled records which app
 * package a later launch uses.
 */
package car.camera360;

import ai.zalo.kiki.core.kiki_car_native_lib.data.Camera360View;
import ai.zalo.kiki.core.kiki_car_native_lib.internal.FactoryFenbeNixLib;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import skill.Skill;
import skill.SkillResult;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import json.JsonObject;

public final class Camera360NativeLibWrapper implements FactoryFenbeNixLib {
    /**
     * Null until init; both fallbacks do nothing without it.
     */
    public Context appContext;
    public Function1<? super String, Unit> debugCallback;
    /**
     * May be null; every use checks it first.
     */
    public final FactoryFenbeNixLib delegate;

    public Camera360NativeLibWrapper(FactoryFenbeNixLib factoryFenbeNixLib) {
        this.delegate = factoryFenbeNixLib;
    }

    @Override
    public final void assignDebugCallback( Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.debugCallback = callback;
        FactoryFenbeNixLib factoryFenbeNixLib = this.delegate;
        if (factoryFenbeNixLib != null) {
            // The callback is kept here as well as forwarded, so getMeta can report through it
            // even when the delegate is null.
            factoryFenbeNixLib.assignDebugCallback(callback);
        }
    }

    @Override
    public final String getMeta() {
        FactoryFenbeNixLib factoryFenbeNixLib = this.delegate;
        // A null delegate or a null meta string both become "{}", so the JSON parse always gets an
        // object.
        String outerData = factoryFenbeNixLib != null ? factoryFenbeNixLib.getMeta() : null;
        if (outerData == null) {
            outerData = "{}";
        }
        JsonObject jsonObject = new JsonObject(outerData);
        // True unless the key exists and is true: "{}" gives true, {"is_support_cam_360":false}
        // gives true, {"is_support_cam_360":true} gives false.
        boolean baseLibCanNotSupportCamera = !(jsonObject.has("is_support_cam_360") && jsonObject.getBoolean("is_support_cam_360"));
        Function1<? super String, Unit> function1 = this.debugCallback;
        if (function1 != null) {
            function1.invoke("baseLibCanNotSupportCamera: " + baseLibCanNotSupportCamera);
        }
        // The flag can only be raised here, never cleared; with no Context or no installed app the
        // delegate's value stays as is.
        if (baseLibCanNotSupportCamera) {
            Context context = this.appContext;
            boolean cameraAppInstalled = false;
            if (context != null) {
                cameraAppInstalled = Camera360Utils.isCameraAppInstalled(context);
            }
            if (cameraAppInstalled) {
                jsonObject.put("is_support_cam_360", true);
            }
        }
        Function1<? super String, Unit> function12 = this.debugCallback;
        if (function12 != null) {
            function12.invoke("baseNativeLibMeta: " + jsonObject);
        }
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "baseNativeLibMeta.toString()");
        return jsonObject2;
    }

    @Override
    public final void init( Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        // The Context is stored before the delegate's init runs, so later fallbacks can use it
        // whatever the delegate does.
        this.appContext = applicationContext;
        FactoryFenbeNixLib factoryFenbeNixLib = this.delegate;
        if (factoryFenbeNixLib != null) {
            factoryFenbeNixLib.init(applicationContext);
        }
        // The return value is ignored; the call only records the first installed package's index
        // in Camera360Utils.supportedPackageIndex.
        Camera360Utils.isCameraAppInstalled(applicationContext);
    }

    @Override
    public final SkillResult performSkill( Skill skill) {
        SkillResult success;
        Intrinsics.checkNotNullParameter(skill, "skill");
        FactoryFenbeNixLib factoryFenbeNixLib = this.delegate;
        SkillResult performSkill = factoryFenbeNixLib != null ? factoryFenbeNixLib.performSkill(skill) : null;
        // A null delegate or a null result both become Unsupported, which makes the fallback below
        // possible.
        if (performSkill == null) {
            performSkill = SkillResult.Unsupported.INSTANCE;
        }
        // Only a CameraState skill the delegate cannot handle gets the fallback; any other skill
        // or result is returned unchanged at the end.
        if ((skill instanceof Skill.CameraState) && (performSkill instanceof SkillResult.Unsupported)) {
            Context context = this.appContext;
            if (context != null) {
                // Result ignored; like the check in init, it refreshes supportedPackageIndex.
                Camera360Utils.isCameraAppInstalled(context);
            }

            Context context2 = this.appContext;
            boolean isCameraAppInstalled = false;
            // With an installed app, the method always returns from this block; otherwise it goes
            // on to the Unavailable check.
            if (context2 == null ? false : Camera360Utils.isCameraAppInstalled(context2)) {
                Context context3 = this.appContext;
                if (context3 != null) {
                    Camera360View camera360View = ((Skill.CameraState) skill).view;
                    Intrinsics.checkNotNullParameter(camera360View, "camera360View");
                    // Checks again just before launching, which also updates supportedPackageIndex
                    // for the lookup that follows.
                    if (!Camera360Utils.isCameraAppInstalled(context3)) {
                        isCameraAppInstalled = false;
                    } else {
                        // Any exception during a launch is swallowed and leaves the result false.
                        try {
                            // The index points at the first installed entry in SUPPORTED_PACKAGES
                            // order, so if several apps are installed, autochips wins over the two
                            // baony packages, which win over cardoor.
                            String str = Camera360Utils.SUPPORTED_PACKAGES.get(Camera360Utils.supportedPackageIndex);
                            // An unknown package leaves the result false
                            launch: {
                                switch (str) {
                                    // Starts the app first, then broadcasts the view name twice
                                    // from this thread, e.g. REAR sends audioControl "rearView".
                                    case "cn.cardoor.zt360":
                                        context3.startActivity(context3.getPackageManager().getLaunchIntentForPackage("cn.cardoor.zt360"));
                                        Intent intent2 = new Intent("com.percherry.roundadas.ALLROUND_LOOKING_3D");
                                        String str2;
                                        switch (camera360View) {
                                            case FRONT:
                                                str2 = "frontView";
                                                break;
                                            case REAR:
                                                str2 = "rearView";
                                                break;
                                            case LEFT:
                                                str2 = "leftView";
                                                break;
                                            case RIGHT:
                                                str2 = "rightView";
                                                break;
                                            case NARROW:
                                                str2 = "narrowView";
                                                break;
                                            default:
                                                throw new NoWhenBranchMatchedException();
                                        }
                                        intent2.putExtra("audioControl", str2);
                                        for (int i = 0; i < 2; i++) {
                                            context3.sendBroadcast(intent2);
                                        }
                                        break;
                                    case "com.autochips.avmplayer":
                                        // Both helpers are called and each catches its own errors,
                                        // so this branch reaches true even if a launch fails
                                        // inside them.
                                        Camera360Utils.openBaonyCamera(camera360View, context3);
                                        Camera360Utils.openAutochipsCamera(camera360View, context3);
                                        break;
                                    // Both baony packages share one path: the view becomes a
                                    // car360cmd value broadcast from a background thread, so this
                                    // returns before any broadcast is sent.
                                    case "com.baony.tw360":
                                    case "com.baony.avm360":
                                        int command;
                                        switch (camera360View) {
                                            case FRONT:
                                                command = 54;
                                                break;
                                            case REAR:
                                                command = 55;
                                                break;
                                            case LEFT:
                                                command = 52;
                                                break;
                                            case RIGHT:
                                                command = 53;
                                                break;
                                            case NARROW:
                                                command = 56;
                                                break;
                                            default:
                                                throw new NoWhenBranchMatchedException();
                                        }
                                        Intent intent = new Intent();
                                        intent.setAction("com.ldfy.car360ctrl.action");
                                        intent.putExtra("car360cmd", command);
                                        new Thread(new SendBroadcastsTask(context3, intent)::invoke).start();
                                        break;
                                    default:
                                        // Leaves the labeled block without marking success.
                                        break launch;
                                }
                                // True means a launch was attempted without an exception reaching
                                // here, not that the camera view is showing.
                                isCameraAppInstalled = true;
                            }
                        } catch (Exception unused) {
                        }
                    }
                    success = new SkillResult.Success(Boolean.valueOf(isCameraAppInstalled));
                } else {
                    // Reached only when appContext reads as null at this point.
                    success = new SkillResult.Error(new IllegalArgumentException("Context is not found"));
                }
                return success;
            }
            Context context4 = this.appContext;
            // No Context or no installed app turns the Unsupported result into Unavailable with a
            // reason.
            if (context4 != null ? !Camera360Utils.isCameraAppInstalled(context4) : true) {
                return new SkillResult.Unavailable("No camera 360 capability");
            }
        }
        return performSkill;
    }

    @Override
    public final String toString() {
        FactoryFenbeNixLib factoryFenbeNixLib = this.delegate;
        String simpleName = factoryFenbeNixLib != null ? factoryFenbeNixLib.getClass().getSimpleName() : null;
        // With no delegate, the name falls back to the simple class name of
        // SkillResult.Unknown.INSTANCE.
        return simpleName == null ? SkillResult.Unknown.INSTANCE.getClass().getSimpleName() : simpleName;
    }
}
