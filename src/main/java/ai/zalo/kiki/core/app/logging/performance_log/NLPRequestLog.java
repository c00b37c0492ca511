package ai.zalo.kiki.core.app.logging.performance_log;

import android.text.TextUtils;
import android.util.Pair;

import gg.a_2;
import gg.b_2;
import gg.c_2;

import java.util.ArrayList;
import java.util.List;

public class NLPRequestLog {

    private static final String ID = "id";
    private static final String ERROR = "error";

    private String id;
    private final List<Pair<Integer, String>> errors = new ArrayList<>();

    /**
     * id falls back to "-1" when null or empty. "error" is written only when at least one [code,
     * message] pair was added.
     */
    public c_2 genJson() throws b_2 {
        c_2 result = new c_2();
        if (!TextUtils.isEmpty(this.id)) {
            result.x(this.id, ID);
        }else{
            result.x("-1", ID);
        }

        a_2 errorJson = new a_2();
        boolean hasError = false;
        for (Pair<Integer, String> pair : this.errors) {
            hasError = true;
            a_2 errJson = new a_2();
            errJson.put(pair.first);
            errJson.put(pair.second);
            errorJson.put(errJson);
        }
        if (hasError) {
            result.x(errorJson, ERROR);
        }
        return result;
    }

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
