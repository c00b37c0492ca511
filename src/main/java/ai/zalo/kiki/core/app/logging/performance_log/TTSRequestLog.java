/*
 * Keeps one TTSPiece per TTS utterance and writes them as a JSON array. genNewTTSLog appends a new
 * piece and makes it current, and getCurTTSLog returns that piece for callers to fill. Before the
 * first genNewTTSLog, getCurTTSLog returns a placeholder piece that is never listed, so anything
 * written to it is left out of the output. Access to the list and the current piece is
 * synchronized on this instance, but a piece's own setters are not.
 */
package ai.zalo.kiki.core.app.logging.performance_log;

import android.text.TextUtils;
import android.util.Pair;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TTSRequestLog {

    private static final String TTS_REQUEST_LIST = "tts_requests";
    private List<TTSPiece> ttsPieceList = new ArrayList<>();
    /**
     * This placeholder is never added to ttsPieceList, so genJson never writes it.
     */
    private TTSPiece dumpPiece = new TTSPiece();
    private TTSPiece currentPiece;

    public TTSRequestLog() {

    }

    public JsonObject genJson() throws JsonException {
        JsonObject result = new JsonObject();
        JsonArray pieceJSONArray = new JsonArray();
        // Synchronized so that iterating the list cannot overlap an append from genNewTTSLog.
        synchronized (this) {
            for (TTSPiece piece : ttsPieceList) {
                JsonObject pieceJSON = piece.genJson();
                pieceJSONArray.put(pieceJSON);
            }
        }
        result.put(pieceJSONArray, TTS_REQUEST_LIST);
        return result;
    }

    public void genNewTTSLog() {
        synchronized (this) {
            currentPiece = new TTSPiece();
            ttsPieceList.add(currentPiece);
        }
    }

    public TTSPiece getCurTTSLog() {
        synchronized (this) {
            if (currentPiece == null) {
                return dumpPiece;
            } else {
                return currentPiece;
            }
        }
    }

    /**
     * Holds one utterance's id, text, player times and errors; setters store values as given.
     */
    public static class TTSPiece {
        private static final String ID = "id";
        private static final String DURATION = "duration";
        private static final String START_PLAYER = "start_player";
        private static final String END_PLAYER = "end_player";
        private static final String SPEECH = "speech";
        private static final String ERROR = "error";


        private String id;
        private long duration;
        private long startPlayer;
        private long endPlayer;
        private String text;
        private List<Pair<Integer, String>> errors = new ArrayList<>();


        public JsonObject genJson() throws JsonException {
            JsonObject result = new JsonObject();
            // A null or empty id is written as "-1".
            if (!TextUtils.isEmpty(this.id)) {
                result.put(this.id, ID);
            }else{
                result.put("-1", ID);
            }
            // The text is Base64-encoded, and null text becomes "".
            result.put(StringUtils.encodeString(text), SPEECH);
            if (!errors.isEmpty()) {
                JsonArray errorJSON = new JsonArray();
                for (Pair<Integer, String> pair : errors) {
                    JsonArray error = new JsonArray();
                    error.put(pair.first);
                    error.put(pair.second);
                    errorJSON.put(error);
                }
                result.put(errorJSON, ERROR);
            }
            // Fields that were never set are written as 0, in whatever units the callers passed.
            result.put(duration, DURATION);
            result.put(startPlayer, START_PLAYER);
            result.put(endPlayer, END_PLAYER);
            return result;
        }

        public void addError(int code, String message) {
            errors.add(Pair.create(code, message));
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndPlayer(long end) {
            this.endPlayer = end;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStartPlayer(long start) {
            this.startPlayer = start;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
