/*
 * Turns a server directive (a JSON object with an action code and a payload) into a concrete
 * Directive for in-car features: traffic-violation lookups, opening a map app with directions or a
 * search, air-conditioning control, camera views, location-permission prompts, speed-limit
 * features and compound map-plus-media commands. classify chooses a branch by action code, and any
 * code it does not match goes to the parent classifier. The violation and compound branches catch
 * every failure, log it and return null. Branches with no try block let whatever the JSON getters
 * throw reach the caller. The speed-limit service is resolved through Koin only when a
 * SpeedLimitFeedback directive first needs it.
 */
package app.bradeto;

import actions.AcDryAction;
import actions.AcTempAction;
import actions.AcWindAction;
import actions.AnnouncementConfig;
import actions.Camera360Action;
import camera.Camera360Direction;
import actions.GotechCameraAction;
import actions.MapDirectionAction;
import actions.MapDirectionOpenAppAction;
import actions.MapPermission;
import actions.NotificationConfig;
import actions.RequestCarModelCodeAction;
import actions.SearchMapAction;
import actions.ServerGeocoder;
import actions.ZestechCameraAction;
import ai.zalo.kiki.core.app.dao.NLPIntentDAOKt;
import ai.zalo.kiki.core.app.dao.directive_classifiers.Address;
import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper;
import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.data.type.JSONExtensionsKtKt;
import app.compound.media.CompoundCommand;
import app.compound.media.DirectiveConfig;
import app.compound.media.MapTarget;
import app.compound.media.MapInfo;
import app.compound.media.DirectiveType;
import app.compound.media.TextMapData;
import app.compound.media.TtsInfo;
import app.directive.DirectiveDaoClassifier;
import app.tormeza.TormeZa;
import kotlin.LazyKt;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;
import app.response.ResponseParser;
import app.violations.Violation;
import kotlin.collections.CollectionsKt;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import org.koin.core.component.KoinComponent;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import json.JsonArray;
import json.JsonObject;
import org.koin.core.Koin;
import kotlin.Lazy;
import kotlin.math.MathKt;
import app.location.PermissionState;
import app.location.SpeechRequest;
import kotlin.ResultKt;
import speedlimit2.FloatingButtonConfig;
import speedlimit2.SpeedLimitControl;
import speedlimit2.SpeedLimitFeedback;
import violation.CheckViolationDirective;
import kotlin.Result;
import org.koin.core.context.GlobalContext;

/**
 * Adds car-specific action codes on top of the parent classifier. It implements KoinComponent so
 * KoinServiceLazy can resolve services through this object.
 */
public final class CarDirectiveClassifier extends DirectiveDaoClassifier implements KoinComponent {

    /**
     * Holds the TormeZa used by SpeedLimitFeedback directives. Nothing is resolved until getValue
     * is first called.
     */
    public final Lazy speedLimitService;

    public CarDirectiveClassifier(OfflineSpeechMapper offlineSpeechMapper) {
        super(offlineSpeechMapper);
        // Passing this lets the initializer reach Koin through this object: its own scope if it is
        // a KoinScopeComponent, otherwise the root scope of the Koin returned by getKoin.
        this.speedLimitService = LazyKt.lazy(1, new KoinServiceLazy(this));
    }

    @Override
    public final Directive classify(JsonObject directiveDAO) {
        Intrinsics.checkNotNullParameter(directiveDAO, "directiveDAO");
        // Both action_code and payload are read before dispatch, so they are read even for codes
        // that end up handled by the parent classifier.
        String actionCode = directiveDAO.getString("action_code");
        JsonObject payload = directiveDAO.getJSONObject("payload");
        // Each case matches the hash of one action code and then confirms it with equals, so a
        // different string that shares a hash breaks out of the switch and reaches super.classify.
        switch (actionCode.hashCode()) {
            case -1657064272:
                if (actionCode.equals("CheckTrafficViolation")) {
                    Object result;
                    try {
                        // script is required. Each of its keys is copied with its string value
                        // into a LinkedHashMap, which keeps the order the keys were returned in.
                        JsonObject script = payload.getJSONObject("script");
                        LinkedHashMap scriptMap = new LinkedHashMap();
                        Iterator<String> keys = script.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Intrinsics.checkNotNullExpressionValue(key, "key");
                            scriptMap.put(key, script.getString(key));
                        }
                        // initScript and baseUrl use required getters, while sourceId may come
                        // back as null and userAgentString is read with optString.
                        String initScript = payload.getString("initScript");
                        String sourceId = JSONExtensionsKtKt.getStringOrNull(payload, "sourceId");
                        String baseUrl = payload.getString("baseUrl");
                        String userAgent = payload.optString("userAgentString");
                        CheckViolationDirective.ViolationReport violationReport = new CheckViolationDirective.ViolationReport(initScript, scriptMap, sourceId, baseUrl, userAgent);
                        // When the speech object is absent, each of its three phrases falls back
                        // to an empty string before being handed to VehicleInfo.
                        JsonObject speech = payload.optJSONObject("speech");
                        String notFoundSpeech = speech != null ? speech.optString("violationNotFound") : null;
                        if (notFoundSpeech == null) {
                            notFoundSpeech = "";
                        }
                        String foundSpeech = speech != null ? speech.optString("violationFound") : null;
                        if (foundSpeech == null) {
                            foundSpeech = "";
                        }
                        String cacheSpeech = speech != null ? speech.optString("cacheResult") : null;
                        CheckViolationDirective.VehicleInfo vehicleInfo = new CheckViolationDirective.VehicleInfo(notFoundSpeech, foundSpeech, cacheSpeech == null ? "" : cacheSpeech);
                        // The offline phrases follow the same pattern as the online ones, falling
                        // back to empty strings, and they fill OwnerInfo.
                        JsonObject offlineSpeech = payload.optJSONObject("offlineSpeech");
                        String offlineNotFound = offlineSpeech != null ? offlineSpeech.optString("violationNotFound") : null;
                        if (offlineNotFound == null) {
                            offlineNotFound = "";
                        }
                        String offlineFound = offlineSpeech != null ? offlineSpeech.optString("violationFound") : null;
                        if (offlineFound == null) {
                            offlineFound = "";
                        }
                        String offlineCache = offlineSpeech != null ? offlineSpeech.optString("cacheResult") : null;
                        CheckViolationDirective.OwnerInfo ownerInfo = new CheckViolationDirective.OwnerInfo(offlineNotFound, offlineFound, offlineCache == null ? "" : offlineCache);
                        JsonObject timeout = payload.optJSONObject("timeout");
                        // Without a timeout object both timeouts default to one minute.
                        CheckViolationDirective.TimeRange timeRange = new CheckViolationDirective.TimeRange(timeout != null ? timeout.getLong("waitingTimeout") : TimeUnit.MINUTES.toMillis(1), timeout != null ? timeout.getLong("backgroundQueryTimeout") : TimeUnit.MINUTES.toMillis(1));
                        // Querying stays enabled unless the payload explicitly sets queryEnabled
                        // to false.
                        boolean queryEnabled = payload.optBoolean("queryEnabled", true);
                        // The cached list is optional. If converting it to a list fails, the error
                        // is logged and violations stays null, so the directive is still built
                        // without history.
                        JsonArray cachedViolations = payload.optJSONArray("cachedViolations");
                        ArrayList violations = null;
                        if (cachedViolations != null) {
                            Object listResult;
                            try {
                                listResult = NLPIntentDAOKt.toListObject(cachedViolations);
                            } catch (Throwable th) {
                                listResult = ResultKt.createFailure(th);
                            }
                            // Unwraps the Result by hand: a Failure yields its exception for
                            // logging, and any other value is the converted list itself.
                            Throwable listError = (listResult instanceof Result.Failure ? ((Result.Failure) listResult).exception : null);
                            if (listError != null) {
                                Timber.e(listError);
                            }
                            List list = (List) (listResult instanceof Result.Failure ? null : listResult);
                            if (list != null) {
                                ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                                Iterator iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    // Each element is cast to JsonObject. A non-object element
                                    // throws there, the outer catch takes it, and the whole
                                    // directive becomes null.
                                    JsonObject item = (JsonObject) iterator.next();
                                    String dateTime = item.optString("dateTime");
                                    Intrinsics.checkNotNullExpressionValue(dateTime, "it.optString(\"dateTime\")");
                                    String location = item.optString("location");
                                    Intrinsics.checkNotNullExpressionValue(location, "it.optString(\"location\")");
                                    String offence = item.optString("offence");
                                    Intrinsics.checkNotNullExpressionValue(offence, "it.optString(\"offence\")");
                                    // Unlike the other four fields, amount is passed on without a
                                    // non-null check.
                                    String amount = item.optString("amount");
                                    String status = item.optString("status");
                                    Intrinsics.checkNotNullExpressionValue(status, "it.optString(\"status\")");
                                    mapped.add(new Violation(dateTime, location, offence, amount, status));
                                }
                                violations = mapped;
                            }
                        }
                        // cacheUpdateTime is read only when a cached list was parsed. If it is
                        // missing, the exception goes to the outer catch and classify returns
                        // null. Without a list, the history is simply null.
                        CheckViolationDirective.ViolationHistory violationHistory = violations != null ? new CheckViolationDirective.ViolationHistory(violations, payload.getLong("cacheUpdateTime")) : null;
                        // The registration number defaults to an empty string when absent.
                        String registrationNumber = payload.optString("registrationNumber", "");
                        Intrinsics.checkNotNullExpressionValue(registrationNumber, "optString(\"registrationNumber\", \"\")");
                        result = new CheckViolationDirective(registrationNumber, violationReport, vehicleInfo, ownerInfo, timeRange, queryEnabled, violationHistory);
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    // Any throwable from the block above is logged with a tag, and classify
                    // returns null for this code instead of trying the parent classifier.
                    Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                    if (error != null) {
                        Timber.e(error, "classifyCheckTrafficViolation: ");
                    }
                    return (CheckViolationDirective) (result instanceof Result.Failure ? null : result);
                }
                break;
            case -1109906348:
                if (actionCode.equals("MapDirectionOpenApp")) {
                    // A fresh Moshi instance is built on every call and is used only to get the
                    // Address adapter below.
                    Moshi moshi = new Moshi.Builder().build();
                    Intrinsics.checkNotNullExpressionValue(moshi, "Builder().build()");
                    String packageName = "";
                    // package_name may be an array, whose first element is used (an empty array
                    // leaves ""), or a plain string. When the array read throws, the string getter
                    // is tried, and a failure there leaves classify.
                    try {
                        List<String> packageNames = NLPIntentDAOKt.toListString(payload.getJSONArray("package_name"));
                        if (!packageNames.isEmpty()) {
                            packageName = packageNames.get(0);
                        }
                    } catch (Exception e) {
                        packageName = payload.getString("package_name");
                    }
                    JsonObject data = payload.getJSONObject("data");
                    JsonAdapter addressAdapter = moshi.adapter(Address.class);
                    Intrinsics.checkNotNullExpressionValue(addressAdapter, "moshi.adapter(Address::class.java)");
                    // Parse errors for destination and origin are swallowed. A missing or bad
                    // address becomes an Address with both coordinates at -1.0 and null for its
                    // other two fields.
                    Address parsedDestination = null;
                    try {
                        parsedDestination = (Address) addressAdapter.fromJson(data.getJSONObject("destination").toString());
                    } catch (Exception e) {
                    }
                    Address destination = parsedDestination == null ? new Address(-1.0d, -1.0d, null, null) : parsedDestination;
                    Address parsedOrigin = null;
                    try {
                        parsedOrigin = (Address) addressAdapter.fromJson(data.getJSONObject("origin").toString());
                    } catch (Exception e) {
                    }
                    Address origin = parsedOrigin == null ? new Address(-1.0d, -1.0d, null, null) : parsedOrigin;
                    // Each optional block below follows the same rule. If the block is absent, or
                    // building its config throws, the config is null, so one malformed block does
                    // not drop the directive.
                    JsonObject notificationJson = data.optJSONObject("vietmapUserNotification");
                    NotificationConfig notificationConfig = null;
                    if (notificationJson != null) {
                        try {
                            notificationConfig = new NotificationConfig(NLPIntentDAOKt.getStringDef(notificationJson, "text", ""), notificationJson.optBoolean("enabled", false));
                        } catch (Exception e) {
                            notificationConfig = null;
                        }
                    }
                    JsonObject clientDirectionJson = data.optJSONObject("mapDirectionByClient");
                    MapPermission mapPermission = null;
                    if (clientDirectionJson != null) {
                        try {
                            boolean enabled = clientDirectionJson.optBoolean("enabled", false);
                            String query = clientDirectionJson.optString("query", "");
                            Intrinsics.checkNotNullExpressionValue(query, "optString(\"query\", \"\")");
                            // MapPermission receives the already-resolved origin, so an unparsable
                            // origin arrives here as the -1.0 placeholder. The timeout defaults to
                            // 5000.
                            mapPermission = new MapPermission(enabled, query, clientDirectionJson.optLong("timeout", 5000L), origin);
                        } catch (Exception e) {
                            mapPermission = null;
                        }
                    }
                    JsonObject searchLocationJson = data.optJSONObject("searchLocationRequest");
                    ServerGeocoder serverGeocoder = null;
                    if (searchLocationJson != null) {
                        try {
                            String pathKey = searchLocationJson.optString("pathKey", "");
                            Intrinsics.checkNotNullExpressionValue(pathKey, "optString(\"pathKey\", \"\")");
                            // The search timeout defaults to 5000. The nested payload is required,
                            // so without it the whole geocoder config is null.
                            long searchTimeout = searchLocationJson.optLong("timeout", 5000L);
                            JsonObject searchPayload = searchLocationJson.getJSONObject("payload");
                            serverGeocoder = new ServerGeocoder(searchTimeout, pathKey, searchPayload);
                        } catch (Exception e) {
                            serverGeocoder = null;
                        }
                    }
                    JsonObject announcementJson = data.optJSONObject("announcementConfig");
                    AnnouncementConfig announcementConfig = null;
                    if (announcementJson != null) {
                        try {
                            // Missing announcement strings stay null. The minimum gap defaults to
                            // 0, and both maximum block times default to 5000.
                            announcementConfig = new AnnouncementConfig(JSONExtensionsKtKt.getStringOrNull(announcementJson, "waitingAnnouncement"), JSONExtensionsKtKt.getStringOrNull(announcementJson, "waitingAnnouncementOffline"), JSONExtensionsKtKt.getStringOrNull(announcementJson, "uiPrompt"), announcementJson.optLong("minTimeBetweenDirectionAndWaiting", 0L), announcementJson.optLong("maxTimeDirectionBlock", 5000L), announcementJson.optLong("maxTimeWaitingBlock", 5000L));
                        } catch (Exception e) {
                            announcementConfig = null;
                        }
                    }
                    // version is -1 when the data object does not supply one.
                    int version = data.optInt("version", -1);
                    // Every block is parsed before this check, but a directive with no package
                    // name to open is dropped as null.
                    if (packageName.length() <= 0) {
                        return null;
                    }
                    return new MapDirectionOpenAppAction(packageName, origin, destination, mapPermission, serverGeocoder, notificationConfig, announcementConfig, version, NLPIntentDAOKt.getStringDef(payload, "query", ""));
                }
                break;
            case -1072556653:
                if (actionCode.equals("ActionACDry")) {
                    // type defaults to 1. turnOn and level stay null when absent, so the action
                    // can tell "not given" apart from an explicit value.
                    return new AcDryAction(NLPIntentDAOKt.getIntDef(payload, "type", 1), NLPIntentDAOKt.getBooleanDefN(payload, "turnOn", null), NLPIntentDAOKt.getIntDefN(payload, "level", null));
                }
                break;
            case -666947989:
                if (actionCode.equals("LocationPermissionRequest")) {
                    // No payload field is read. The request carries no data.
                    return new PermissionState();
                }
                break;
            case -649454173:
                if (actionCode.equals("MapDirection")) {
                    // The url is required and is passed through unchanged.
                    return new MapDirectionAction(payload.getString("url"));
                }
                break;
            case -512809356:
                if (actionCode.equals("SearchMap")) {
                    // Only the first element of the package_name array is used, and there is no
                    // plain-string fallback as in MapDirectionOpenApp. The search text comes from
                    // a nested query object under data.
                    String packageName = payload.getJSONArray("package_name").getString(0);
                    String query = payload.getJSONObject("data").getJSONObject("vietmapPoiQuery").getString("query");
                    return new SearchMapAction(packageName, query);
                }
                break;
            case 53512291:
                if (actionCode.equals("GotechCamera")) {
                    String query = NLPIntentDAOKt.getStringDef(payload, "query", "");
                    // Maps the spoken query to a camera view. For example, "rear" gives
                    // SIDE_BACK_VIEW, "journey" gives SIDE_FRONT_VIEW and "two_sides" gives
                    // NARROW_ANGLE_VIEW. An empty or unknown query falls back to FRONT_VIEW.
                    return new GotechCameraAction(Intrinsics.areEqual(query, "left") ? Camera360Direction.SIDE_LEFT_VIEW : Intrinsics.areEqual(query, "front") ? Camera360Direction.FRONT_VIEW : Intrinsics.areEqual(query, "rear") ? Camera360Direction.SIDE_BACK_VIEW : Intrinsics.areEqual(query, "right") ? Camera360Direction.SIDE_RIGHT_VIEW : Intrinsics.areEqual(query, "journey") ? Camera360Direction.SIDE_FRONT_VIEW : Intrinsics.areEqual(query, "two_sides") ? Camera360Direction.NARROW_ANGLE_VIEW : Camera360Direction.FRONT_VIEW);
                }
                break;
            case 396688867:
                if (actionCode.equals("ZestechCamera")) {
                    String query = NLPIntentDAOKt.getStringDef(payload, "query", "");
                    // Same mapping as the other camera branches except that "two_sides" has no
                    // case here, so it falls through to FRONT_VIEW.
                    return new ZestechCameraAction(Intrinsics.areEqual(query, "left") ? Camera360Direction.SIDE_LEFT_VIEW : Intrinsics.areEqual(query, "front") ? Camera360Direction.FRONT_VIEW : Intrinsics.areEqual(query, "rear") ? Camera360Direction.SIDE_BACK_VIEW : Intrinsics.areEqual(query, "right") ? Camera360Direction.SIDE_RIGHT_VIEW : Intrinsics.areEqual(query, "journey") ? Camera360Direction.SIDE_FRONT_VIEW : Camera360Direction.FRONT_VIEW);
                }
                break;
            case 401172452:
                if (actionCode.equals("LocationPermissionCheck")) {
                    // The three phrases start as empty strings. If a read throws, the phrases read
                    // before it keep their values and the rest stay empty.
                    String needPermission = "";
                    String denyPermission = "";
                    String turnOnLocation = "";
                    try {
                        needPermission = NLPIntentDAOKt.getStringDef(payload, "needLocationPermission", "");
                        denyPermission = NLPIntentDAOKt.getStringDef(payload, "denyLocationPermission", "");
                        turnOnLocation = NLPIntentDAOKt.getStringDef(payload, "turnOnLocation", "");
                    } catch (Exception e) {
                    }
                    return new SpeechRequest(needPermission, denyPermission, turnOnLocation);
                }
                break;
            case 1110946028:
                if (actionCode.equals("ActionACTemp")) {
                    // All three values are nullable, so a request can carry only a direction such
                    // as increase without a target temperature.
                    return new AcTempAction(NLPIntentDAOKt.getBooleanDefN(payload, "turnOn", null), NLPIntentDAOKt.getBooleanDefN(payload, "increase", null), NLPIntentDAOKt.getIntDefN(payload, "temp", null));
                }
                break;
            case 1111039264:
                if (actionCode.equals("ActionACWind")) {
                    // inner_wind, increase and level each stay null when absent, leaving the
                    // action to treat them as not requested.
                    return new AcWindAction(NLPIntentDAOKt.getBooleanDefN(payload, "inner_wind", null), NLPIntentDAOKt.getBooleanDefN(payload, "increase", null), NLPIntentDAOKt.getIntDefN(payload, "level", null));
                }
                break;
            case 1422212945:
                if (actionCode.equals("RequestCarModelCode")) {
                    // No payload field is read. The action carries no data.
                    return new RequestCarModelCodeAction();
                }
                break;
            case 1661932744:
                if (actionCode.equals("Camera360")) {
                    String query = NLPIntentDAOKt.getStringDef(payload, "query", "");
                    // Uses the full mapping, including "two_sides" to NARROW_ANGLE_VIEW, with
                    // FRONT_VIEW for an empty or unknown query.
                    return new Camera360Action(Intrinsics.areEqual(query, "left") ? Camera360Direction.SIDE_LEFT_VIEW : Intrinsics.areEqual(query, "front") ? Camera360Direction.FRONT_VIEW : Intrinsics.areEqual(query, "rear") ? Camera360Direction.SIDE_BACK_VIEW : Intrinsics.areEqual(query, "right") ? Camera360Direction.SIDE_RIGHT_VIEW : Intrinsics.areEqual(query, "journey") ? Camera360Direction.SIDE_FRONT_VIEW : Intrinsics.areEqual(query, "two_sides") ? Camera360Direction.NARROW_ANGLE_VIEW : Camera360Direction.FRONT_VIEW);
                }
                break;
            case 1746044793:
                if (actionCode.equals("SpeedLimitFeedback")) {
                    // The first SpeedLimitFeedback resolves the TormeZa through Koin, and the
                    // numeric value is rounded to an int.
                    return new SpeedLimitFeedback((TormeZa) this.speedLimitService.getValue(), MathKt.roundToInt(payload.getDouble("value")));
                }
                break;
            case 1845328617:
                if (actionCode.equals("SpeedLimitControl")) {
                    // A floating-button config is built only when both data and its floatingButton
                    // object exist; otherwise SpeedLimitControl gets null. visible defaults to
                    // true, and manual mode is taken from data.actionType, not from the button
                    // object.
                    JsonObject data = payload.optJSONObject("data");
                    FloatingButtonConfig floatingButtonConfig = null;
                    if (data != null) {
                        JsonObject floatingButton = data.optJSONObject("floatingButton");
                        if (floatingButton != null) {
                            floatingButtonConfig = new FloatingButtonConfig(floatingButton.optBoolean("visible", true), Intrinsics.areEqual(data.optString("actionType"), "manual"));
                        }
                    }
                    return new SpeedLimitControl(floatingButtonConfig);
                }
                break;
            case 2031042304:
                if (actionCode.equals("CompoundCommand")) {
                    Object result;
                    try {
                        // Every part of a compound command is required. Map type "by_name" keeps
                        // only a url, "resolve_geo" is parsed into a full target, and any other
                        // type throws, which the catch below turns into null.
                        JsonObject map = payload.getJSONObject("map");
                        String mapType = map.getString("type");
                        JsonObject mapDataJson = map.getJSONObject("data");
                        MapTarget mapData;
                        if (Intrinsics.areEqual(mapType, "by_name")) {
                            mapData = new TextMapData(mapDataJson.getString("url"));
                        } else {
                            if (!Intrinsics.areEqual(mapType, "resolve_geo")) {
                                throw new IllegalStateException("Unable to determine map type ");
                            }
                            mapData = ResponseParser.parseVietmapResponse(mapDataJson);
                        }
                        // The execute_apps arrays for map and media are converted to string lists
                        // for MapInfo and DirectiveConfig.
                        MapInfo mapInfo = new MapInfo(mapType, mapData, NLPIntentDAOKt.toListString(map.getJSONArray("execute_apps")));
                        JsonObject media = payload.getJSONObject("media");
                        String mediaType = media.getString("type");
                        JsonObject mediaDataJson = media.getJSONObject("data");
                        DirectiveType mediaData;
                        // Media type "music" is parsed as an mp3 command and "video" as a video
                        // search. Any other type throws into the catch below.
                        if (Intrinsics.areEqual(mediaType, "music")) {
                            mediaData = ResponseParser.parseMp3Command(mediaDataJson);
                        } else {
                            if (!Intrinsics.areEqual(mediaType, "video")) {
                                throw new IllegalStateException("Unable to determine map type ");
                            }
                            mediaData = ResponseParser.parseYoutubeSearch(mediaDataJson);
                        }
                        DirectiveConfig directiveConfig = new DirectiveConfig(mediaData, NLPIntentDAOKt.toListString(media.getJSONArray("execute_apps")));
                        // All seven tts utterances must be present. They go into TtsInfo as the
                        // announcement, then the not-installed failures for map, media and both,
                        // then the general failures in the same order.
                        JsonObject tts = payload.getJSONObject("tts");
                        result = new CompoundCommand(mapInfo, directiveConfig, new TtsInfo(ResponseParser.parseStreamUtterance(tts.getJSONObject("announce")), ResponseParser.parseStreamUtterance(tts.getJSONObject("fail_map_not_install")), ResponseParser.parseStreamUtterance(tts.getJSONObject("fail_media_not_install")), ResponseParser.parseStreamUtterance(tts.getJSONObject("fail_both_not_install")), ResponseParser.parseStreamUtterance(tts.getJSONObject("fail_map_general")), ResponseParser.parseStreamUtterance(tts.getJSONObject("fail_media_general")), ResponseParser.parseStreamUtterance(tts.getJSONObject("fail_both_general"))), payload.getBoolean("is_split_screen"));
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    // A failure anywhere in the compound branch is logged and turned into null.
                    // This code never falls back to the parent classifier.
                    Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                    if (error != null) {
                        Timber.e(error);
                    }
                    return (CompoundCommand) (result instanceof Result.Failure ? null : result);
                }
                break;
        }
        // Codes not matched above, including hash collisions that failed equals, are classified by
        // the parent.
        return super.classify(directiveDAO);
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
