/*
 * Directive payload for a search query with its JSON source, an enabled flag and a title. Only
 * query is checked at construction, and a null query is rejected.
 */
package app.compound.media;

import json.JsonObject;
import kotlin.jvm.internal.Intrinsics;

public final class SearchQuery implements DirectiveType {
    public final String query;
    public final JsonObject source;
    public final boolean enabled;
    public final String title;

    public SearchQuery(String query, JsonObject source, boolean enabled, String title) {
        super();
        Intrinsics.checkNotNullParameter(query, "query");
        this.query = query;
        this.source = source;
        this.enabled = enabled;
        this.title = title;
    }
}
