/*
 * Turns a speech type string, such as SEARCH or OPEN_APP_YOUTUBE, into the raw audio resource id
 * of the clip to play. mapOfflineResourceId switches on the string's hashCode to reach one
 * candidate case, confirms the exact text with equals, and returns that case's clip. Any path that
 * does not return inside the switch ends at the silence clip, so every non-null string yields a
 * resource id. Nothing is stored between calls.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import ai.zalo.kiki.car.R;
import ai.zalo.kiki.core.app.dao.directive_classifiers.OfflineSpeechMapper;

/**
 * There are no fields; the method reads only its argument and constant R.raw ids, so one instance
 * can be shared by any number of callers.
 */
public final class OfflineSpeechMapperImpl implements OfflineSpeechMapper {
    @Override
    public final int mapOfflineResourceId(String type) {
        // A null type throws NullPointerException naming the parameter before hashCode is called,
        // so null never reaches the silence fallback.
        Intrinsics.checkNotNullParameter(type, "type");
        // The hash only narrows the choice to one case; a different string that shares that hash
        // value enters the case, fails equals, breaks out and gets silence. A new type needs a
        // case label equal to the exact value of its String.hashCode(), or its equals check is
        // never reached. Cases are sorted by hash value, and their order has no effect on which
        // one matches.
        switch (type.hashCode()) {
            // Each case has the same shape: equals against the literal, return the clip on a
            // match, otherwise break to the silence return after the switch.
            case -2109637489:
                if (type.equals("GUIDE_OPEN_APP")) {
                    // GUIDE_OPEN_APP and OPEN_APP are separate types with separate clips. No
                    // prefix or substring matching is done, so one never falls back to the other.
                    return R.raw.offline_guide_open_app;
                }
                break;
            case -2000226194:
                if (type.equals("FUNCTIONALITY_NOT_SUPPORTED")) {
                    return R.raw.offline_functionality_not_supported;
                }
                break;
            case -1985895322:
                if (type.equals("APP_NOT_INSTALLED_NAVITEL")) {
                    return R.raw.offline_app_not_installed_navitel;
                }
                break;
            case -1953906547:
                if (type.equals("OPEN_APP_AIR_PRESSURE")) {
                    return R.raw.offline_open_app_air_pressure;
                }
                break;
            case -1953670232:
                if (type.equals("VIOLATION_FOUND")) {
                    return R.raw.offline_violation_found;
                }
                break;
            case -1853007448:
                // Trace: "SEARCH" hashes to -1853007448 and lands here, equals succeeds and
                // offline_search is returned. "SEARCH_REASK" hashes to -599932433 and reaches its
                // own case further down instead.
                if (type.equals("SEARCH")) {
                    return R.raw.offline_search;
                }
                break;
            case -1826076644:
                if (type.equals("VIOLATION_NOT_FOUND")) {
                    return R.raw.offline_violation_not_found;
                }
                break;
            case -1796298584:
                if (type.equals("CONFIRM_YES")) {
                    // offline_confirm_yes is also returned for PLAY_FAVORITE_SONG and
                    // PLAY_MP3_SUCCESS, so replacing this clip changes what all three types play.
                    return R.raw.offline_confirm_yes;
                }
                break;
            case -1665426964:
                if (type.equals("APP_NOT_INSTALLED_RADIO")) {
                    return R.raw.offline_app_not_installed_radio;
                }
                break;
            case -1642453827:
                if (type.equals("LIKE_SONG")) {
                    return R.raw.offline_like_song;
                }
                break;
            case -1633452952:
                if (type.equals("OPEN_APP_RADIO")) {
                    return R.raw.offline_open_app_radio;
                }
                break;
            case -1557021054:
                if (type.equals("ASR_NOT_CLEAR")) {
                    // ASR_NOT_CLEAR gets asr_reask, which lacks the offline_ prefix that most
                    // clips here carry. R.raw ids are compile-time constants, so removing or
                    // renaming that resource breaks this branch at build time, not at run time.
                    return R.raw.asr_reask;
                }
                break;
            case -1544761810:
                if (type.equals("APP_NOT_INSTALLED_GOOGLE_MAPS")) {
                    return R.raw.offline_app_not_installed_google_maps;
                }
                break;
            case -1489822799:
                if (type.equals("GENERAL_ERROR")) {
                    // GENERAL_ERROR has its own clip, separate from the silence fallback; an
                    // unrecognised type is therefore silent rather than answered with this error
                    // clip.
                    return R.raw.offline_speech_general_error;
                }
                break;
            case -1420054421:
                if (type.equals("APP_NOT_INSTALLED_SPOTIFY")) {
                    return R.raw.offline_app_not_installed_spotify;
                }
                break;
            case -1418814238:
                if (type.equals("TIMER_STOP_MUSIC")) {
                    return R.raw.offline_timer_stop_music;
                }
                break;
            case -1323640862:
                if (type.equals("OPEN_APP_NAVITEL")) {
                    return R.raw.offline_open_app_navitel;
                }
                break;
            case -1296345017:
                if (type.equals("MP3_NOT_FOUND")) {
                    return R.raw.offline_mp3_not_found;
                }
                break;
            case -1264296100:
                if (type.equals("THANKS_FOR_SEND_STRUGGLE_FEEDBACK")) {
                    // The type reads SEND and STRUGGLE while the clip is
                    // offline_thanks_for_sent_feedback; callers must pass the type letter for
                    // letter as written.
                    return R.raw.offline_thanks_for_sent_feedback;
                }
                break;
            case -1137730000:
                if (type.equals("OPEN_APP_TRAFFIC_VIOLATION")) {
                    return R.raw.offline_open_app_traffic_violation;
                }
                break;
            case -1085771168:
                if (type.equals("EXECUTE_ACTION")) {
                    return R.raw.offline_execute_action;
                }
                break;
            case -1046612949:
                if (type.equals("ASK_TO_SAVE_REGISTRATION_NUMBER")) {
                    return R.raw.offline_ask_to_save_registration_number;
                }
                break;
            case -969290992:
                if (type.equals("PLAY_RADIO")) {
                    return R.raw.offline_play_radio;
                }
                break;
            case -901034722:
                if (type.equals("WAIT_FOR_A_MOMENT")) {
                    return R.raw.offline_wait_for_a_moment;
                }
                break;
            case -757799961:
                if (type.equals("OPEN_APP_SPOTIFY")) {
                    return R.raw.offline_open_app_spotify;
                }
                break;
            case -645037496:
                if (type.equals("MULTI_COMMAND_MUSIC_MAP")) {
                    // The four MULTI_COMMAND types use dang_ clips instead of offline_ ones. The
                    // word order in the type picks the clip: MUSIC_MAP and MAP_MUSIC return clips
                    // whose name parts appear in swapped order, and VIDEO_MAP and MAP_VIDEO do the
                    // same.
                    return R.raw.dang_mo_nhac_va_chi_duong_theo_yeu_cau_cua_ban;
                }
                break;
            case -612349236:
                if (type.equals("LOCATION_NOT_FOUND")) {
                    return R.raw.offline_location_not_found;
                }
                break;
            case -603874460:
                if (type.equals("OPEN_CONTENT")) {
                    return R.raw.offline_open_content;
                }
                break;
            case -599932433:
                if (type.equals("SEARCH_REASK")) {
                    return R.raw.offline_search_reask;
                }
                break;
            case -564552626:
                if (type.equals("PERMISSION_DRAW_OVERLAYS")) {
                    // The clip name adds _required, but the type string has no such suffix;
                    // PERMISSION_ACCESS_NOTIFICATION follows the same pattern.
                    return R.raw.offline_permission_draw_overlays_required;
                }
                break;
            case -517801164:
                if (type.equals("APP_NOT_INSTALLED_CAMERA")) {
                    return R.raw.offline_app_not_installed_camera;
                }
                break;
            case -453956702:
                if (type.equals("RINGTONE")) {
                    return R.raw.offline_ringtone;
                }
                break;
            case -413076268:
                if (type.equals("APP_NOT_INSTALLED_YOUTUBE")) {
                    return R.raw.offline_app_not_installed_youtube;
                }
                break;
            case -383243459:
                if (type.equals("CANNOT_LOCATE_DESTINATION")) {
                    return R.raw.offline_cannot_locate_destination;
                }
                break;
            case -381940580:
                if (type.equals("CONTENT_NOT_SUPPORTED")) {
                    return R.raw.offline_content_not_supported;
                }
                break;
            case -374160942:
                // The S1 and S2 types differ only in their last character, so their hashes differ
                // by exactly one. String.hashCode adds the last character with weight 1, and '2'
                // (50) is one more than '1' (49), which gives -374160942 and -374160941.
                if (type.equals("APP_NOT_INSTALLED_VIETMAP_S1")) {
                    return R.raw.offline_app_not_installed_vietmap_s1;
                }
                break;
            case -374160941:
                if (type.equals("APP_NOT_INSTALLED_VIETMAP_S2")) {
                    return R.raw.offline_app_not_installed_vietmap_s2;
                }
                break;
            case -364756052:
                if (type.equals("OPEN_APP_ZING_MP3")) {
                    return R.raw.offline_open_app_zing_mp3;
                }
                break;
            case -296305156:
                // The type name says VMS2, but the clip is
                // offline_qualelin_vietmaps2_key_not_activate. Both names stay as written.
                if (type.equals("QUALELIN_VMS2_KEY_NOT_ACTIVATE")) {
                    return R.raw.offline_qualelin_vietmaps2_key_not_activate;
                }
                break;
            case -244052658:
                if (type.equals("MP3_NOT_FOUND_REASK")) {
                    return R.raw.offline_mp3_not_found_reask;
                }
                break;
            case -216283965:
                if (type.equals("CONFIRM_NO_YOUTUBE_SEARCH")) {
                    // CONFIRM_NO_YOUTUBE_SEARCH is its own type with its own clip; it shares
                    // neither the case nor the clip of CONFIRM_NO.
                    return R.raw.offline_confirm_no_youtube_search;
                }
                break;
            case -93356624:
                if (type.equals("THANK_FOR_FEEDBACK")) {
                    return R.raw.offline_thank_for_feedback;
                }
                break;
            case -68199217:
                if (type.equals("APP_NOT_INSTALLED_FPTPLAY")) {
                    return R.raw.offline_app_not_installed_fptplay;
                }
                break;
            case -54170067:
                if (type.equals("APP_NOT_INSTALLED_CALL")) {
                    return R.raw.offline_app_not_installed_call;
                }
                break;
            case -53848835:
                if (type.equals("APP_NOT_INSTALLED_MYTV")) {
                    return R.raw.offline_app_not_installed_mytv;
                }
                break;
            case -32452934:
                if (type.equals("OPEN_CAMERA")) {
                    return R.raw.offline_open_camera;
                }
                break;
            case 43992382:
                if (type.equals("APP_NOT_INSTALLED_VTV_GO")) {
                    return R.raw.offline_app_not_installed_vtv_go;
                }
                break;
            case 93320325:
                if (type.equals("INFO_NOT_FOUND")) {
                    return R.raw.offline_info_not_found;
                }
                break;
            case 223956017:
                if (type.equals("OPEN_APP_CALL")) {
                    return R.raw.offline_open_app_call;
                }
                break;
            case 224277249:
                if (type.equals("OPEN_APP_MYTV")) {
                    return R.raw.offline_open_app_mytv;
                }
                break;
            case 224439956:
                if (type.equals("PLAY_MV")) {
                    return R.raw.offline_play_mv;
                }
                break;
            case 249178192:
                if (type.equals("OPEN_APP_YOUTUBE")) {
                    return R.raw.offline_open_app_youtube;
                }
                break;
            case 279254668:
                if (type.equals("OPEN_APP")) {
                    return R.raw.offline_open_app;
                }
                break;
            case 295793305:
                if (type.equals("APP_NOT_INSTALLED_DORLENIA")) {
                    return R.raw.offline_app_not_installed_dorlenia;
                }
                break;
            case 297766302:
                if (type.equals("MULTI_COMMAND_VIDEO_MAP")) {
                    return R.raw.dang_mo_video_va_chi_duong_theo_yeu_cau_cua_ban;
                }
                break;
            case 306595428:
                if (type.equals("YOUTUBE_SEARCH")) {
                    return R.raw.offline_youtube_search;
                }
                break;
            case 323884428:
                if (type.equals("CHECK_TRAFFIC_VIOLATION")) {
                    return R.raw.offline_check_traffic_violation;
                }
                break;
            case 346171017:
                if (type.equals("APP_NOT_INSTALLED_AIR_PRESSURE")) {
                    return R.raw.offline_app_not_installed_air_pressure;
                }
                break;
            case 473393208:
                if (type.equals("OPEN_APP_CAMERA")) {
                    return R.raw.offline_open_app_camera;
                }
                break;
            case 564762426:
                if (type.equals("GREETINGS")) {
                    return R.raw.offline_greetings;
                }
                break;
            case 594055243:
                if (type.equals("OPEN_APP_FPTPLAY")) {
                    return R.raw.offline_open_app_fptplay;
                }
                break;
            case 697537972:
                if (type.equals("APP_NOT_INSTALLED_TRAFFIC_VIOLATION")) {
                    return R.raw.offline_app_not_installed_traffic_violation;
                }
                break;
            case 703967284:
                // The equals result is discarded, so EMPTY_SPEECH and any other string with this
                // hash break out of the switch and get the silence clip either way.
                type.equals("EMPTY_SPEECH");
                break;
            case 795395487:
                if (type.equals("INTENT_NOT_SUPPORTED")) {
                    return R.raw.offline_intent_not_supported;
                }
                break;
            case 843263893:
                if (type.equals("REQUIRE_REGISTRATION_NUMBER")) {
                    return R.raw.offline_require_registration_number;
                }
                break;
            case 1004353549:
                if (type.equals("PLAY_FAVORITE_SONG")) {
                    return R.raw.offline_confirm_yes;
                }
                break;
            case 1005740297:
                if (type.equals("PLAY_MP3_SUCCESS")) {
                    return R.raw.offline_confirm_yes;
                }
                break;
            case 1013441450:
                if (type.equals("OPEN_APP_GOOGLE_MAPS")) {
                    return R.raw.offline_open_app_google_maps;
                }
                break;
            case 1027454551:
                if (type.equals("PLAY_MP3_FAILED")) {
                    return R.raw.offline_play_mp3_failed;
                }
                break;
            case 1032821035:
                if (type.equals("APP_NOT_INSTALLED_VIETMAP")) {
                    // APP_NOT_INSTALLED_VIETMAP without a suffix is a third type with its own
                    // clip, alongside the S1 and S2 variants.
                    return R.raw.offline_app_not_installed_vietmap;
                }
                break;
            case 1035186754:
                if (type.equals("OPEN_APP_VTV_GO")) {
                    return R.raw.offline_open_app_vtv_go;
                }
                break;
            case 1079223766:
                if (type.equals("GUIDE_SPECIFY_SONG")) {
                    return R.raw.offline_guide_specify_song;
                }
                break;
            case 1129735048:
                if (type.equals("MULTI_COMMAND_MAP_MUSIC")) {
                    return R.raw.dang_chi_duong_va_mo_nhac_theo_yeu_cau_cua_ban;
                }
                break;
            case 1137674718:
                if (type.equals("MULTI_COMMAND_MAP_VIDEO")) {
                    return R.raw.dang_chi_duong_va_mo_video_theo_yeu_cau_cua_ban;
                }
                break;
            case 1327527872:
                if (type.equals("CONFIRM_NO")) {
                    // Only this exact type returns offline_confirm_no. The yes clip, by contrast,
                    // is shared by three types.
                    return R.raw.offline_confirm_no;
                }
                break;
            case 1381021711:
                if (type.equals("DISLIKE_SONG")) {
                    return R.raw.offline_dislike_song;
                }
                break;
            case 1390323556:
                if (type.equals("GUIDE_WARNING_VIDEO_IN_CAR")) {
                    return R.raw.offline_guide_warning_video_in_car;
                }
                break;
            case 1408700365:
                if (type.equals("SAVE_REGISTRATION_NUMBER")) {
                    return R.raw.offline_save_registration_number;
                }
                break;
            case 1415225668:
                if (type.equals("PLAY_VIDEO_YOUTH")) {
                    return R.raw.offline_play_video_youth;
                }
                break;
            case 1497465643:
                if (type.equals("NAVIGATE_TO_LOCATION")) {
                    return R.raw.offline_navigate_to_location;
                }
                break;
            case 1695075495:
                if (type.equals("OPEN_APP_VIETMAP")) {
                    return R.raw.offline_open_app_vietmap;
                }
                break;
            case 1736824182:
                if (type.equals("PERMISSION_ACCESS_NOTIFICATION")) {
                    return R.raw.offline_permission_access_notification_required;
                }
                break;
            case 2063666390:
                if (type.equals("OPEN_APP_VIETMAP_S1")) {
                    return R.raw.offline_open_app_vietmap_s1;
                }
                break;
            case 2063666391:
                // The one-apart pattern repeats for the OPEN_APP_VIETMAP_S1 and S2 pair,
                // 2063666390 and 2063666391, because again only the final digit differs.
                if (type.equals("OPEN_APP_VIETMAP_S2")) {
                    return R.raw.offline_open_app_vietmap_s2;
                }
                break;
        }
        // Types without an own offline clip play silence.
        return R.raw.silence;
    }
}
