/*
 * Describes one cached map area: a map rectangle, a second buffer rectangle, and url, md5 and
 * version strings. toJson writes eleven flat keys, which CacheAreaReader.fromJson reads back into
 * an equal object. toCsv emits only the map rectangle's four bounds. equals and hashCode cover all
 * five fields.
 */
package app.mapcache;

import app.auto.HashCodeUtils;

import app.compound.media.StringAppender;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class CacheArea {
    /**
     * Stored beside mapBox. It round-trips through JSON but is not part of the CSV form.
     */
    public final BoundingBox bufferBox;
    public final BoundingBox mapBox;
    public final String md5;
    public final String url;
    public final String version;

    public CacheArea(BoundingBox mapBox, BoundingBox bufferBox, String url, String md5, String version) {
        this.mapBox = mapBox;
        this.bufferBox = bufferBox;
        this.url = url;
        this.md5 = md5;
        this.version = version;
    }

    public final String toCsv() {
        // The order is minLat, minLon, maxLat, maxLon with no spaces, using Java's double
        // formatting. For example: 10.5,106.0,11.0,107.5.
        String csv = String.valueOf(this.mapBox.minLat) + ',' + String.valueOf(this.mapBox.minLon) + ',' + String.valueOf(this.mapBox.maxLat) + ',' + String.valueOf(this.mapBox.maxLon);
        Intrinsics.checkNotNullExpressionValue(csv, "StringBuilder().apply(builderAction).toString()");
        return csv;
    }

    public final String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("minLat", this.mapBox.minLat);
        json.put("minLon", this.mapBox.minLon);
        json.put("maxLat", this.mapBox.maxLat);
        json.put("maxLon", this.mapBox.maxLon);
        json.put("minBufferLat", this.bufferBox.minLat);
        json.put("minBufferLon", this.bufferBox.minLon);
        json.put("maxBufferLat", this.bufferBox.maxLat);
        json.put("maxBufferLon", this.bufferBox.maxLon);
        json.put("url", this.url);
        json.put("md5", this.md5);
        json.put("version", this.version);
        // The output is indented two spaces per level, and its keys are exactly the ones fromJson
        // reads.
        String result = json.toString(2);
        Intrinsics.checkNotNullExpressionValue(result, "JSONObject().apply {\n   …on)\n        }.toString(2)");
        return result;
    }

    public int hashCode() {
        int hashCode = this.mapBox.hashCode() * 31;
        int hashCode2 = (this.bufferBox.hashCode() + hashCode) * 31;
        // Seeds with the two boxes' hashes, folds url and then md5 through
        // HashCodeUtils.combineHash with factor 31, and adds version's hash last. version must be
        // non-null here.
        return HashCodeUtils.combineHash(this.md5, HashCodeUtils.combineHash(this.url, hashCode2, 31), 31) + this.version.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CacheArea(mapBox=");
        sb.append(this.mapBox);
        sb.append(", bufferBox=");
        sb.append(this.bufferBox);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", md5=");
        sb.append(this.md5);
        sb.append(", version=");
        return StringAppender.append(sb, this.version, ')');
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheArea)) {
            return false;
        }
        CacheArea cacheArea = (CacheArea) obj;
        if (!Intrinsics.areEqual(this.mapBox, cacheArea.mapBox)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bufferBox, cacheArea.bufferBox)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, cacheArea.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.md5, cacheArea.md5)) {
            return false;
        }
        return Intrinsics.areEqual(this.version, cacheArea.version);
    }

    /**
     * Builds a CacheArea from the flat JSON layout that toJson produces.
     */
    public static final class CacheAreaReader {
        public static CacheArea fromJson(JSONObject json) throws JSONException {
            // getDouble throws JSONException if any of the eight bound keys is missing or not
            // numeric, so a partial record is rejected instead of filled with defaults.
            BoundingBox boundingBox = new BoundingBox(json.getDouble("minLat"), json.getDouble("minLon"), json.getDouble("maxLat"), json.getDouble("maxLon"));
            BoundingBox bufferBox = new BoundingBox(json.getDouble("minBufferLat"), json.getDouble("minBufferLon"), json.getDouble("maxBufferLat"), json.getDouble("maxBufferLon"));
            // url is required; getString throws when it is absent.
            String url = json.getString("url");
            // md5 and version are optional and become empty strings when absent.
            String md5 = json.optString("md5", "");
            Intrinsics.checkNotNullExpressionValue(md5, "data.optString(MD5, \"\")");
            String version = json.optString("version", "");
            Intrinsics.checkNotNullExpressionValue(version, "data.optString(VERSION, \"\")");
            return new CacheArea(boundingBox, bufferBox, url, md5, version);
        }
    }
}
