package ai.zalo.kiki.core.app.logging.performance_log;

import android.text.TextUtils;
import android.util.Pair;

import gg.a_2;
import gg.b_2;
import gg.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one TTSPiece per TTS request, in creation order.
 */
public class TTSRequestLog {

    private static final String TTS_REQUEST_LIST = "tts_requests";
    private List<TTSPiece> ttsPieceList = new ArrayList<>();
    /**
     * Returned by getCurTTSLog before any genNewTTSLog call, so callers can write without a null
     * check. It never reaches the output.
     */
    private TTSPiece dumpPiece = new TTSPiece();
    private TTSPiece currentPiece;

    public TTSRequestLog() {

    }

    public c_2 genJson() throws b_2 {
        c_2 result = new c_2();
        a_2 pieceJSONArray = new a_2();
        for (TTSPiece piece : ttsPieceList) {
            c_2 pieceJSON = piece.genJson();
            pieceJSONArray.put(pieceJSON);
        }
        result.x(pieceJSONArray, TTS_REQUEST_LIST);
        return result;
    }

    /**
     * The new piece becomes current. Earlier pieces stay in the output but are no longer returned
     * by getCurTTSLog.
     */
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


        public c_2 genJson() throws b_2 {
            c_2 result = new c_2();
            if (!TextUtils.isEmpty(this.id)) {
                result.x(this.id, ID);
            }else{
                result.x("-1", ID);
            }
            // speech is the Base64 of text, and an unset text gives "". id falls back to "-1".
            result.x(StringUtils.encodeString(text), SPEECH);
            if (!errors.isEmpty()) {
                a_2 errorJSON = new a_2();
                for (Pair<Integer, String> pair : errors) {
                    a_2 error = new a_2();
                    error.put(pair.first);
                    error.put(pair.second);
                    errorJSON.put(error);
                }
                result.x(errorJSON, ERROR);
            }
            // Written as given, and 0 when never set.
            result.x(startPlayer, START_PLAYER);
            result.x(endPlayer, END_PLAYER);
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
