/*
 * Collects route responses and top-level errors; toString joins the text of each response with a
 * separator and then adds the errors.
 */
package app.routing;

import ai.zalo.kiki.auto.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RouteResult {

    public final ArrayList<RouteResponse> paths;
    public final ArrayList<Throwable> errors = new ArrayList<>(4);

    public RouteResult() {
        new LinkedHashMap<>(5);
        paths = new ArrayList<>(5);
    }

    @Override
    public String toString() {
        String str = "";
        ArrayList<RouteResponse> responseArrayList = this.paths;
        for (RouteResponse pathResponse : responseArrayList) {
            str = StringUtils.newBuilder(str, "; ").append(pathResponse.toString()).toString();
        }
        // With no responses the text becomes "no paths", and any errors are still added after it.
        if (responseArrayList.isEmpty()) {
            str = "no paths";
        }
        if (!this.errors.isEmpty()) {
            return StringUtils.newBuilder(str, ", main errors: ").append(this.errors.toString()).toString();
        }
        return str;
    }
}
