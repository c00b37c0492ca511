/*
 * Holds the id and error list for one NLP request and writes them to JSON. A missing id is written
 * as "-1", and the error key appears only when at least one error was added. The error list is a
 * plain ArrayList with no locking.
 */
package ai.zalo.kiki.core.app.logging.performance_log;

import android.text.TextUtils;
import android.util.Pair;

import json.JsonArray;
import json.JsonException;
import json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class NLPRequestLog {

    private static final String ID = "id";
    private static final String ERROR = "error";

    private String id;
    private final List<Pair<Integer, String>> errors = new ArrayList<>();

    public JsonObject genJson() throws JsonException {
        JsonObject result = new JsonObject();
        if (!TextUtils.isEmpty(this.id)) {
            result.put(this.id, ID);
        }else{
            result.put("-1", ID);
        }

        // Each error becomes a [code, message] array, kept in the order it was added.
        JsonArray errorJson = new JsonArray();
        boolean hasError = false;
        for (Pair<Integer, String> pair : this.errors) {
            hasError = true;
            JsonArray errJson = new JsonArray();
            errJson.put(pair.first);
            errJson.put(pair.second);
            errorJson.put(errJson);
        }
        if (hasError) {
            result.put(errorJson, ERROR);
        }
        return result;
    }

    /**
     * Duplicate codes or messages are kept as separate entries.
     */
    public void addError(int errCode, String errMessage) {
        this.errors.add(Pair.create(errCode, errMessage));
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
