/*
 * Converts a JSON directive, an action_code string plus a payload object, into a Directive by
 * switching on the code and reading the payload fields that code needs. For ExecuteIntent it
 * builds an Intent through the setter callbacks and fixed payload keys, wraps it in the executor
 * named by the payload type, and may attach a broadcast result handler and a log label. Other
 * codes map payload fields onto Directive subtypes, with defaults for optional keys. Unknown codes
 * and some incomplete payloads return null, a few branches fall back to a default directive when
 * parsing fails, and the remaining errors propagate unchanged through sneakyThrow.
 */
package app.directive;

import ai.zalo.kiki.core.app.dao.NLPIntentDAOKt;
import ai.zalo.kiki.core.app.dao.directive_classifiers.DirectiveClassifier;
import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper;
import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.directive_handler.data.Element;
import ai.zalo.kiki.core.app.directive_handler.data.Permission;
import ai.zalo.kiki.core.data.type.JSONExtensionsKtKt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;


import app.directive.intent.ActivityBroadcastExecutor;
import app.directive.intent.BroadcastResultHandler;
import app.directive.intent.ExecuteIntent;
import app.directive.intent.GlobalBroadcastExecutor;
import app.directive.intent.LaunchIntentExecutor;
import app.directive.intent.LocalBroadcastExecutor;
import app.directive.intent.ResultMapItem;
import app.directive.intent.ServiceIntentExecutor;

import app.directive2.DelayDirective;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import json.JsonArray;
import json.JsonObject;

import timber.log.Timber;

public class DirectiveDaoClassifier implements DirectiveClassifier {
    /**
     * Read only by the SpeechSynthesizerOffline branch, to turn an offline type name into a
     * resource id.
     */
    public final OfflineSpeechMapper offlineSpeechMapper;
    public DirectiveDaoClassifier(OfflineSpeechMapper offlineSpeechMapper) {
        Intrinsics.checkNotNullParameter(offlineSpeechMapper, "offlineSpeechMapper");
        this.offlineSpeechMapper = offlineSpeechMapper;
    }

    @Override
    public Directive classify(JsonObject directiveDAO) {
        try {
            Intrinsics.checkNotNullParameter(directiveDAO, "directiveDAO");
            String actionCode = directiveDAO.getString("action_code");
            JsonObject payload = directiveDAO.getJSONObject("payload");
            switch (actionCode){
                case "ExecuteIntent":
                {
                    // Built empty and filled in place by the setter callbacks; order matters
                    // because ComponentSetter reads back the package set on the line before it.
                    Intent intent = new Intent();
                    NLPIntentDAOKt.runIfExist(payload, "action", new ActionSetter(intent));

                    NLPIntentDAOKt.runIfExist(payload, "uri", new DataSetter(intent));

                    NLPIntentDAOKt.runIfExist(payload, "flags", new FlagsSetter(intent));

                    NLPIntentDAOKt.runIfExist(payload, "package_name", new PackageSetter(intent));

                    NLPIntentDAOKt.runIfExist(payload, "class_name", new ComponentSetter(intent));

                    // An absent categories array leaves the intent with no categories.
                    JsonArray categories = payload.optJSONArray("categories");
                    if (categories != null) {
                        int len = categories.length();
                        for (int idx = 0; idx < len; idx++) {
                            intent.addCategory(categories.getString(idx));
                        }
                    }
                    // Extras keep their JSON type: Integer, Long, Boolean and Double values use
                    // the matching putExtra overload and everything else is stored as a String,
                    // e.g. {"count":3,"name":"x"} gives an int extra and a String extra.
                    JsonObject jsonExtras = payload.optJSONObject("data");
                    if(jsonExtras != null){
                        Iterator<String> iterStr =  jsonExtras.keys();
                        Intrinsics.checkNotNullExpressionValue(iterStr, "it.keys()");
                        while (iterStr.hasNext()) {
                            String key = iterStr.next();

                            Object value = jsonExtras.get(key);
                            if(value instanceof Integer){
                                intent.putExtra(key, jsonExtras.getInt(key));
                            }
                            else if( value instanceof Long){
                                intent.putExtra(key, jsonExtras.getLong(key));
                            }
                            else if(value instanceof Boolean){
                                intent.putExtra(key, jsonExtras.getBoolean(key));
                            }
                            else if(value instanceof Double){
                                intent.putExtra(key, jsonExtras.getDouble(key));
                            }
                            else {
                                intent.putExtra(key, jsonExtras.getString(key));
                            }
                        }
                    }
                    // Defaults to true when the payload omits dismiss_later; passed to every
                    // executor built below.
                    boolean dismiss_later = payload.optBoolean("dismiss_later", true);
                    JsonObject jsonOptions = payload.optJSONObject("options");
                    // Stays null unless an options object is present; only the ActivityIntent and
                    // LaunchIntent executors receive it.
                    Bundle options = null;
                    if(jsonOptions != null){
                        options = new Bundle();
                        Iterator<String> iterStr =  jsonOptions.keys();
                        Intrinsics.checkNotNullExpressionValue(iterStr, "it.keys()");
                        while (iterStr.hasNext()) {
                            String key = iterStr.next();

                            Object value = jsonOptions.get(key);
                            if(value instanceof Integer){
                                options.putInt(key, ((Number) value).intValue());
                            }
                            else if( value instanceof Long){
                                options.putLong(key, ((Number) value).longValue());
                            }
                            else if(value instanceof Boolean){
                                options.putBoolean(key, (boolean) value);
                            }
                            else if(value instanceof Double){
                                options.putDouble(key,  Double.valueOf ((double)value));
                            }
                            else {
                                // Any other value, such as a nested object or array, is stored as
                                // its toString text.
                                options.putString(key, value.toString() );
                            }
                        }
                    }
                    // An absent type yields an empty string, which matches no case, so extras
                    // stays null and this branch returns null.
                    String type = payload.optString("type", "");
                    ExecuteIntent extras = null;
                    if (type != null) {
                        switch (type) {
                            case "LocalBroadcast":
                                extras = new LocalBroadcastExecutor(intent, dismiss_later);
                                break;
                            case "GlobalBroadcast":
                                extras = new GlobalBroadcastExecutor(intent, dismiss_later);
                                break;
                            case "ActivityIntent":
                                extras = new ActivityBroadcastExecutor(intent, dismiss_later, options);
                                break;
                            case "ServiceIntent":
                                extras = new ServiceIntentExecutor(intent, dismiss_later);
                                break;
                            case "LaunchIntent":
                                extras = new LaunchIntentExecutor(intent, dismiss_later, options);
                                break;
                        }
                    }
                    // Optional broadcast result handling; an invalid result config is ignored.
                    do {
                        String resultIntentResult;
                        if (payload.has("result"))
                            try {
                                JsonObject result = payload.getJSONObject("result");
                                resultIntentResult = result.getString("type");
                                switch (resultIntentResult) {
                                    case "Broadcast":
                                        String action = result.getString("action");
                                        // receive_timeout defaults to 3000 when absent.
                                        long receiveTimeout = result.optLong("receive_timeout", 3000L);
                                        String resultCodeKey = result.getString("result_code_key");

                                        // Each result_map entry is keyed by its intent_result
                                        // code; a repeated code overwrites the earlier entry
                                        // because SparseArray.put replaces.
                                        JsonArray resultMap = result.getJSONArray("result_map");
                                        SparseArray<ResultMapItem> mapResultIntent = new SparseArray<>();
                                        int len = resultMap.length();
                                        for (int i = 0; i < len; i++) {
                                            JsonObject resultIntent = resultMap.getJSONObject(i);
                                            int intent_result = resultIntent.getInt("intent_result");
                                            int directive_results = resultIntent.getInt("intent_result");
                                            String directive_result = resultIntent.getString("directive_result");
                                            mapResultIntent.put(intent_result, new ResultMapItem(directive_results, directive_result));
                                        }

                                        BroadcastResultHandler resultHandler = new BroadcastResultHandler(action,
                                                receiveTimeout,
                                                resultCodeKey);
                                        resultHandler.collectResults(mapResultIntent);
                                        // The fallback and timeout codes are set only when
                                        // present; otherwise they stay as the handler initialised
                                        // them.
                                        if (result.has("fallback_intent_result")) {
                                            resultHandler.fallbackCode = result.getInt("fallback_intent_result");
                                        }

                                        if (result.has("timeout_intent_result")) {
                                            resultHandler.timeoutCode = result.getInt("timeout_intent_result");
                                        }


                                        // Attached last, so any exception earlier in this block
                                        // leaves the executor without a handler; with no executor
                                        // the handler is discarded.
                                        if(extras != null){
                                            extras.resultHandler = resultHandler;
                                        }

                                        break;
                                    // A result type other than Broadcast throws here and is
                                    // swallowed by the catch below, so the directive still runs
                                    // without result handling.
                                    default:
                                        String text = "Not supported type " + resultIntentResult;
                                        throw new IllegalArgumentException(text);
                                }
                            } catch (Exception ignored) {
                            }
                    } while (false);


                    // The label is set only when an executor exists; if __server_log__ is not an
                    // object, the label becomes null.
                    if(payload.has("__server_log__") && extras != null){
                        String mLabel =null;
                        JsonObject serverLog = payload.optJSONObject("__server_log__");
                        if(serverLog!= null){
                            mLabel = serverLog.optString("action");
                        }

                        extras.label = mLabel;
                    }
                    return extras;
                }
                case "CheckVisibility": {
                    Element.DefaultElement val;
                    try {
                        // Only the function FloatingButton maps to an element; any other value
                        // returns null, and a missing key is logged and also returns null.
                        String visibility = payload.getString("function");

                        if(Intrinsics.areEqual(visibility, "FloatingButton")){
                            val = Element.DefaultElement.INSTANCE;
                        }else {
                            val = null;
                        }

                        return val != null ?  new Directive.CheckVisibility(val) :  null;
                    } catch (Exception e) {
                        Timber.d(e);
                        return null;
                    }
                }
                case "CheckPermission":
                    Permission val;
                    try {
                        // Each permission name becomes a Permission: the two special names map to
                        // their singleton types, anything else to a RuntimePermission carrying the
                        // name.
                        JsonArray permissions =  payload.getJSONArray("permission");
                        List<String> target = NLPIntentDAOKt.toListString(permissions);
                        ArrayList allList = new ArrayList(CollectionsKt.collectionSizeOrDefault(target, 10));
                        Iterator iterator = target.iterator();

                        // The outer loop runs once: after the names are consumed, its body always
                        // returns.
                        while(true) {
                            while(iterator.hasNext()) {
                                String type = (String)iterator.next();
                                Permission mActiveGroup = null;

                                if (Intrinsics.areEqual(type, "permission_draw_overlays")) {
                                    mActiveGroup = Permission.OverlayPermission.INSTANCE;
                                } else if (Intrinsics.areEqual(type, "permission_access_notification")) {
                                    mActiveGroup = Permission.AccessibilityPermission.INSTANCE;
                                }

                                if (mActiveGroup == null) {
                                    mActiveGroup =  new  Permission.RuntimePermission(type);
                                }

                                allList.add(mActiveGroup);
                            }

                            // The operator defaults to AND and is upper-cased, so "or" works; an
                            // unknown name makes valueOf throw, which the catch turns into a
                            // denied check.
                            String strOperator = payload.optString("operator", "AND");
                            Intrinsics.checkNotNullExpressionValue(strOperator, "payload.optString(\"operator\", \"AND\")");
                            String upperCase = strOperator.toUpperCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                            Directive.Operator operator = Directive.Operator.valueOf(upperCase);

                            Permission permission;
                            // The operator matters only for two or more permissions: none yields
                            // GrantedResult and one is used directly. E.g.
                            // ["permission_draw_overlays", "android.permission.CAMERA"] with "or"
                            // gives a ParallelGroup of OverlayPermission and
                            // RuntimePermission(android.permission.CAMERA).
                            if (allList.isEmpty()) {
                                permission = Permission.GrantedResult.INSTANCE ;
                            } else if ( allList.size() == 1) {
                                permission = (Permission) allList.get(0);
                            } else {

                                switch (operator) {
                                    case AND:
                                        permission = (new Permission.PermissionGroup.SequentialGroup(allList));
                                        break;
                                    case NOT:
                                        permission = (new Permission.PermissionGroup.OptionalGroup(allList));
                                        break;
                                    case OR:
                                        permission = (new Permission.PermissionGroup.ParallelGroup(allList));
                                        break;
                                    default:
                                        throw new NoWhenBranchMatchedException();
                                }
                            }

                            return new Directive.CheckPermission(permission);
                        }
                    } catch (Exception e) {
                        Timber.d(e);
                        val = Permission.DeniedResult.INSTANCE;
                        return  (new Directive.CheckPermission(val));
                    }

                case "Alerts":
                {
                   // Timer needs only a duration; every other type is read as a dated alarm.
                   String  type =  payload.getString("type");
                    if(Intrinsics.areEqual(type, "Timer")) {
                        // getDouble followed by an int cast truncates toward zero, e.g. 90.9
                        // becomes 90; the date and time fields below are cut the same way.
                        int  duration = (int) payload.getDouble("duration");
                        return new Directive.Alert.Timer(duration);
                    }else {
                       int day = (int) payload.getDouble("day");
                       int month = (int) payload.getDouble("month");
                       int year =  (int) payload.getDouble("year");
                       int hour = (int) payload.getDouble("hour");
                       int minute = (int) payload.getDouble("minute");
                       String repeatTypeStr =payload.getString("repeatType");
                       Directive.Alert.RepeatType repeatType;
                       // Unrecognised repeat strings, including a literal Weekend, fall through to
                       // WEEKEND.
                       switch (repeatTypeStr) {
                           case "None":
                               repeatType =  Directive.Alert.RepeatType.NONE ;
                               break;
                           case "Daily":
                               repeatType =  Directive.Alert.RepeatType.DAILY;
                               break;
                           case "Weekly":
                               repeatType =  Directive.Alert.RepeatType.WEEKLY;
                               break;
                           case "Weekdays":
                               repeatType =  Directive.Alert.RepeatType.WEEKDAYS;
                               break;
                           default:
                               repeatType =  Directive.Alert.RepeatType.WEEKEND;
                               break;
                       }
                       // Only Reminder carries a task; any other non-Timer type becomes a plain
                       // Alarm labelled alarm.
                       if(Intrinsics.areEqual(type, "Reminder")) {
                           String task = payload.getString("task");
                           return new Directive.Alert.Alarm.Reminder(day, month, year, hour, minute, repeatType, task);
                       }else {

                           return new Directive.Alert.Alarm(day, month, year, hour, minute, repeatType,  "alarm");
                       }
                   }
                }
                case "InstallApp": {
                    // Only the first package name is used; an empty array throws and the error
                    // reaches the caller.
                    String packageName = payload.getJSONArray("package_name").getString(0);
                    return new Directive.ExternalInstallApp(packageName);
                }
                case "CheckAppInstalled": {
                    try {
                        JsonArray packageArray =  payload.getJSONArray("package_name");
                        // The operator defaults to and; on any failure, including an unknown
                        // operator, the check gets an empty package list with AND.
                        String operator = payload.optString("operator", "and");
                        Intrinsics.checkNotNullExpressionValue(operator, "payload.optString(\"operator\", \"and\")");
                        String upperCase = operator.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                        List<String> listPackageName = NLPIntentDAOKt.toListString(packageArray);
                        Directive.Operator resultOp = Directive.Operator.valueOf(upperCase);
                        return  new  Directive.CheckInstallApp(listPackageName ,resultOp);
                    } catch (Exception e) {
                        return new Directive.CheckInstallApp(EmptyList.INSTANCE,  Directive.Operator.AND);
                    }
                }
                case "Audio":
                    // Both utter and link are required; a missing key throws to the caller.
                    String utter = payload.getString("utter");
                    String link = payload.getString("link");
                    return new Directive.Translator(utter, link);
                case "PlayerMP3":
                    return  Mp3DirectiveParser.parseMp3Command(payload);
                case "CallGotech":
                case "PlayRadioApp":
                case "PlayTVApp":
                case "OpenApp":
                // These five codes share one parser; package_name is expected as an array, and a
                // failure anywhere in the try, for example a plain string there, drops to the
                // catch fallback.
                case "CallSkill":
                    try {
                        JsonArray packageArray = payload.getJSONArray("package_name");
                        Intent intent = null;

                        // An intent is built only when data is present and not JSON null;
                        // otherwise intent stays null.
                        if (payload.has("data") && !JsonObject.NULL.equals(payload.opt("data"))) {
                            JsonObject data = payload.getJSONObject("data");
                            String action =  data.getString("action");
                            Uri uri = Uri.parse( data.getString("data"));
                            intent = new Intent(action, uri);
                        }

                        // An empty package array yields no directive.
                        if (packageArray.length() <= 0) {
                            return  null;
                        } else {
                            String pkg = packageArray.getString(0);
                            String query = NLPIntentDAOKt.getStringDef(payload, "query", "");
                            Directive.ExternalActionType type;
                            // CallGotech and CallSkill both map to CALL_SKILL.
                            switch (actionCode) {
                                case "CallGotech":
                                    type =  Directive.ExternalActionType.CALL_SKILL  ;
                                    break;
                                case "PlayRadioApp":
                                    type =  Directive.ExternalActionType.PLAY_RADIO_APP ;
                                    break;
                                case "PlayTVApp":
                                    type =  Directive.ExternalActionType.PLAY_TV_APP ;
                                    break;
                                case "OpenApp":
                                    type =  Directive.ExternalActionType.OPEN_APP ;
                                    break;
                                case "CallSkill":
                                    type =  Directive.ExternalActionType.CALL_SKILL ;
                                    break;
                                default:
                                    type =  Directive.ExternalActionType.UNKNOWN ;
                            }
                            // The first package is passed on its own and again within the full
                            // list.
                            List<String> mList = NLPIntentDAOKt.toListString(packageArray);
                            return new  Directive.ExternalOpenApp(pkg, intent, query, type, mList);
                        }
                    } catch (Exception e) {
                        // The fallback reads package_name as a single string; if that also fails,
                        // the exception reaches the caller.
                        String pkg = payload.getString("package_name");
                        String query = NLPIntentDAOKt.getStringDef(payload, "query", "");
                        Directive.ExternalActionType type;
                        switch (actionCode) {
                            case "CallGotech":
                                type = Directive.ExternalActionType.CALL_SKILL ;
                                break;
                            case "PlayRadioApp":
                                type = Directive.ExternalActionType.PLAY_RADIO_APP ;
                                break;
                            case "PlayTVApp":
                                type = Directive.ExternalActionType.PLAY_TV_APP ;
                                break;
                            case "OpenApp":
                                type = Directive.ExternalActionType.OPEN_APP ;
                                break;
                            case "CallSkill":
                                type = Directive.ExternalActionType.CALL_SKILL ;
                                break;
                            default:
                                type = Directive.ExternalActionType.UNKNOWN ;
                        }

                        // The label is external_ plus the lower-cased toString of the type, e.g. a
                        // type printing as OPEN_APP gives external_open_app.
                        String typeName = type.toString();
                        Locale locale = Locale.ROOT;
                        Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
                        String lowerType = typeName.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerType, "this as java.lang.String).toLowerCase(locale)");
                        // No intent is attached on this fallback path.
                        return new Directive.ExternalAction(pkg, null, query, type,   "external_" + lowerType);
                    }
                case "PlayMusicApp":
                case "PlayVideoApp":
                    // data is read outside the try, so a media directive without a data object
                    // throws to the caller rather than reaching the fallback.
                    JsonObject data = payload.getJSONObject("data");
                    boolean youtube_search = data.optBoolean("youtube_search", false);
                    try {
                        List<String> packages = NLPIntentDAOKt.toListString(payload.getJSONArray("package_name"));
                        // direct_link is optional and becomes null when absent.
                        String directLink = JSONExtensionsKtKt.getStringOrNull(data, "direct_link");
                        // An empty package array yields no directive.
                        if (!packages.isEmpty()) {
                            String pkg = packages.get(0);
                            String qr = NLPIntentDAOKt.getStringDef(payload, "query", "");
                            Directive.ExternalActionType desType;
                            if (Intrinsics.areEqual(actionCode, "PlayVideoApp")) {
                                desType =  Directive.ExternalActionType.PLAY_VIDEO ;
                            } else {
                                desType =  Intrinsics.areEqual(actionCode, "PlayMusicApp") ? Directive.ExternalActionType.PLAY_MUSIC : Directive.ExternalActionType.UNKNOWN;                             }

                            return new Directive.ExternalMedia(pkg, qr, desType , data, packages, youtube_search, directLink);
                        } else {
                            return  null;
                        }
                    } catch (Exception e) {
                        // Fallback for a string package_name: the list holds just that package,
                        // and the ExternalMedia constructor without a direct link is used.
                        String pkg =  payload.getString("package_name");
                        String qr = NLPIntentDAOKt.getStringDef(payload, "query", "");
                        Directive.ExternalActionType desType;
                        if (Intrinsics.areEqual(actionCode, "PlayVideoApp")) {
                            desType = Directive.ExternalActionType.PLAY_VIDEO ;
                        } else {
                            desType =  Intrinsics.areEqual(actionCode, "PlayMusicApp") ? Directive.ExternalActionType.PLAY_MUSIC : Directive.ExternalActionType.UNKNOWN;
                        }
                        List<String> appPkgs = CollectionsKt.listOf( payload.getString("package_name"));
                        return new Directive.ExternalMedia(pkg, qr, desType, data , appPkgs , youtube_search);                    }
                case "PlayerVolume":
                    // Any command other than the two step commands is treated as an absolute
                    // adjustment.
                    String action =  payload.getString("command");
                    if(Intrinsics.areEqual(action,"increase_volume")){
                        return  new Directive.Volume.VolumeUp();

                    }else if(Intrinsics.areEqual(action,"decrease_volume")){
                        return  new Directive.Volume.VolumeDown();

                    }else{
                        // -1 marks an unset value and exactly one of the two must be set: level 5
                        // with percentage -1 gives Adjust(50), level -1 with percentage 30 gives
                        // Adjust(30); both set or both -1 throws, and that exception reaches the
                        // caller.
                        float level = (float) payload.getDouble("adjust_level");
                        float  percentage = (float) payload.getDouble("adjust_percentage");

                        if(level == -1f && percentage != -1f){
                            return new Directive.Volume.Adjust(percentage);
                        }else if(level != -1f && percentage == -1f){
                            return new Directive.Volume.Adjust(level * 10);
                        }else {
                          throw new Exception ("Unknown volume type");

                        }
                    }
                case "SpeechSynthesizerOffline":
                    String offlineType = payload.getString("type");
                    int resourceId = this.offlineSpeechMapper.mapOfflineResourceId(offlineType);

                    // Only EMPTY_SPEECH is flagged as an error state; backup_for_action_id is
                    // optional and becomes null when absent.
                    boolean isErrorState = Intrinsics.areEqual(offlineType, "EMPTY_SPEECH");
                    return new Directive.SpeechSynthesizerOffline(
                            resourceId,
                            offlineType,
                            JSONExtensionsKtKt.getStringOrNull(payload, "backup_for_action_id"),
                            isErrorState
                    );
                case "SpeechSynthesizer":
                    // utter_text is required; timeout, cached_url and cached_audio_link become
                    // null when absent, cacheable defaults to false and cache_version to an empty
                    // string.
                    String utterText =  payload.getString("utter_text");
                    Long timeout = JSONExtensionsKtKt.getLongOrNull(payload, "timeout");
                    String cachedUrl = JSONExtensionsKtKt.getStringOrNull(payload, "cached_url");
                    String cachedAudioLink = JSONExtensionsKtKt.getStringOrNull(payload, "cached_audio_link");
                    boolean cacheable =  payload.optBoolean("cacheable", false);
                    String cacheVersion = payload.optString("cache_version", "");
                    Intrinsics.checkNotNullExpressionValue(cacheVersion, "payload.optString(\"cache_version\",\"\")");
                    return  (new Directive.SpeechSynthesizer(utterText, timeout,  cachedUrl, cachedAudioLink, cacheable, cacheVersion));
                case "AppAction":
                    // Both fields default to empty strings, so a payload lacking them still yields
                    // an AppAction.
                    String appType = NLPIntentDAOKt.getStringDef(payload, "app_type", "");
                    String packages = NLPIntentDAOKt.getStringDef(payload, "packages", "");
                    return new Directive.AppAction(appType, packages);
                case "MessageInput":
                    // The prompt and the suggestion array are both required; a missing one throws
                    // to the caller.
                    String uiPrompt = payload.getString("ui_promt");
                    List<String> uiSuggests = NLPIntentDAOKt.toListString(payload.getJSONArray("ui_suggestions"));
                    return  new  Directive.MessageInput(uiPrompt, uiSuggests);
                case "ShowUiGuideline":
                    String text = NLPIntentDAOKt.getStringDef(payload, "text", "");
                    // Missing text defaults to an empty string and a missing timeout to 0.
                    int timeoutUi = NLPIntentDAOKt.getIntDef(payload, "timeout", 0);
                    return new Directive.ShowUiGuideline(text, timeoutUi);
                case "Delay":
                    // A missing delay defaults to 0.
                    long delayMs = (long) payload.optLong("delayInMillis", (long) 0d);
                    return new DelayDirective(delayMs);
                case "DisplayCard":
                    // Only SimpleCardTemplate with non-empty text gives a card; any other render
                    // value, an empty text or a missing key returns null.
                    if (payload.has("render") && payload.has("text")) {
                        String render = payload.getString("render");
                        String cardText = payload.getString("text");
                        if (render.equals("SimpleCardTemplate") && !TextUtils.isEmpty(cardText)) {
                            return  new Directive.Display.SimpleCardTemplate(cardText);
                        }
                        return  null;
                    } else {
                        return   null;
                    }
                default:
                    // Unknown action codes yield null rather than an error.
                    return  null;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (JSON parsing, unknown volume type) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original exception object is thrown;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
