/*
 * Turns an MP3 player command, held in a JSON object, into the matching PlayerMP3 directive,
 * chosen by its "command" string. Commands map to playback controls, category openings, like or
 * block, a stop timer, or opening a link; any other command raises an exception. A second helper
 * renders a byte array as an escaped, printable string.
 */
package app.directive;

import ai.zalo.kiki.core.app.dao.NLPIntentDAOKt;
import ai.zalo.kiki.core.app.directive_handler.data.Directive;

import kotlin.jvm.internal.Intrinsics;

import json.JsonObject;

public final class Mp3DirectiveParser {
    /**
     * Shared instance; both methods are static and the class keeps no state.
     */
    public static final Mp3DirectiveParser INSTANCE = new Mp3DirectiveParser();

    /**
     * Only "song.set_timer" and "start" read fields other than "command" from the object.
     */
    public static Directive.PlayerMP3 parseMp3Command(JsonObject json) throws Exception {
        String command = json.getString("command");
        // A null command makes the string switch itself throw NullPointerException before any case
        // is tried.
        switch (command) {
            case "song.replay":
                return new Directive.PlayerMP3.PlayerMP3Control(Directive.PlayerMP3.PlayerMP3ControlType.REPLAY);
            case "song.previous_song":
                return new Directive.PlayerMP3.PlayerMP3Control(Directive.PlayerMP3.PlayerMP3ControlType.PREV);
            case "stop":
                return new Directive.PlayerMP3.PlayerMP3Control(Directive.PlayerMP3.PlayerMP3ControlType.STOP);
            case "song.set_timer":
                // The cast binds tighter than the multiply, so the seconds are truncated before
                // scaling: 90.7 becomes 90, then 90000 ms.
                long timeoutMillis = (long) json.getDouble("timer_timeout") * 1000;
                return new Directive.PlayerMP3.PlayerMP3StopTimer(timeoutMillis);
            case "song.next_song":
                return new Directive.PlayerMP3.PlayerMP3Control(Directive.PlayerMP3.PlayerMP3ControlType.NEXT);
            case "song.p_random_song":
                // For category commands, the command string itself is passed on as the category
                // name.
                return new Directive.PlayerMP3.PlayerMP3OpenCategory("song.p_random_song");
            case "song.set_dislike_song":
                return new Directive.PlayerMP3.PlayerMP3Block();
            case "song.set_favourite_song":
                return new Directive.PlayerMP3.PlayerMP3Like();
            // Both resume variants produce the same RESUME control.
            case "song.resume_or_random_song":
            case "song.resume":
                return new Directive.PlayerMP3.PlayerMP3Control(Directive.PlayerMP3.PlayerMP3ControlType.RESUME);
            case "ask_current_song_name":
                return new Directive.PlayerMP3.PlayerMP3AskCurrent();
            case "song.related_radio":
                return new Directive.PlayerMP3.PlayerMP3OpenCategory("song.related_radio");
            case "song.p_favourite_song":
                return new Directive.PlayerMP3.PlayerMP3OpenCategory("song.p_favourite_song");
            case "start":
                String type = json.getString("type");
                String link = json.getString("link");
                return new Directive.PlayerMP3.PlayerMP3Open(link, type, NLPIntentDAOKt.getStringDef(json, "idEncode", ""));
            default:
                // Any command not listed above ends here, including case or spelling variants of a
                // listed one.
                throw new Exception("Unknown mp3 command");
        }
    }

    // Escapes quotes, backslashes and control characters; other non-printable bytes become octal escapes.
    public static String escapeBytes(byte[] bytes) {
        // The input length is only a starting capacity, because escapes take two to four
        // characters each.
        StringBuilder sb = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // Comparisons use ASCII codes: 34 is the double quote, 39 the single quote and 92 the
            // backslash, handled in the final else.
            if (b == 34) {
                sb.append("\\\"");
            } else if (b == 39) {
                sb.append("\\'");
            } else if (b != 92) {
                switch (b) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        // Bytes are signed, so values 128–255 arrive negative and are also caught
                        // by b < 32. The three digits are the top 2, middle 3 and low 3 bits, plus
                        // '0' (48). For example, 0xFF (-1) gives \377, 0x01 gives \001 and 127
                        // gives \177.
                        if (b < 32 || b > 126) {
                            sb.append('\\');
                            sb.append((char) (((b >>> 6) & 3) + 48));
                            sb.append((char) (((b >>> 3) & 7) + 48));
                            sb.append((char) ((b & 7) + 48));
                            break;
                        } else {
                            sb.append((char) b);
                            break;
                        }
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }
}
