package app.mapcache;

import app.auto.HashUtils2;

import app.compound.media.StringAppender;

import kotlinx.coroutines.internal.m_2;

/**
 * A cached data area: the map box, a larger or equal buffer box, and the url, md5 and version of
 * its data.
 */
public final class CacheArea {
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

    /**
     * Writes only the map box, as minLat,minLon,maxLat,maxLon. The buffer box and the strings are
     * left out.
     */
    public final String toCsv() {
        String csv = m_2.b(this.mapBox.minLat) + ',' + m_2.b(this.mapBox.minLon) + ',' + m_2.b(this.mapBox.maxLat) + ',' + m_2.b(this.mapBox.maxLon);
        bk.m_2.e(csv, "StringBuilder().apply(builderAction).toString()");
        return csv;
    }

    /**
     * These key names are the ones CacheAreaReader.fromJson reads back, so renaming one here
     * requires the same change there.
     */
    public final String toJson() {
        vn.c_2 json = new vn.c_2();
        json.x(this.mapBox.minLat, "minLat");
        json.x(this.mapBox.minLon, "minLon");
        json.x(this.mapBox.maxLat, "maxLat");
        json.x(this.mapBox.maxLon, "maxLon");
        json.x(this.bufferBox.minLat, "minBufferLat");
        json.x(this.bufferBox.minLon, "minBufferLon");
        json.x(this.bufferBox.maxLat, "maxBufferLat");
        json.x(this.bufferBox.maxLon, "maxBufferLon");
        json.x(this.url, "url");
        json.x(this.md5, "md5");
        json.x(this.version, "version");
        String result = json.E(2);
        bk.m_2.e(result, "JSONObject().apply {\n   …on)\n        }.toString(2)");
        return result;
    }

    /**
     * Folds mapBox, bufferBox, url, md5 and version in that order. These are the same five fields
     * equals compares, so equal areas hash equally.
     */
    public int hashCode() {
        int hashCode = this.mapBox.hashCode() * 31;
        int hashCode2 = (this.bufferBox.hashCode() + hashCode) * 31;
        return HashUtils2.combineHash(this.md5, HashUtils2.combineHash(this.url, hashCode2, 31), 31) + this.version.hashCode();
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
        if (!bk.m_2.a(this.mapBox, cacheArea.mapBox)) {
            return false;
        }
        if (!bk.m_2.a(this.bufferBox, cacheArea.bufferBox)) {
            return false;
        }
        if (!bk.m_2.a(this.url, cacheArea.url)) {
            return false;
        }
        if (!bk.m_2.a(this.md5, cacheArea.md5)) {
            return false;
        }
        return bk.m_2.a(this.version, cacheArea.version);
    }

    public static final class CacheAreaReader {
        /**
         * Rebuilds an area from the keys written by toJson. The buffer corners have their own keys
         * and are not derived from the map box.
         */
        public static CacheArea fromJson(vn.c_2 json) {
            BoundingBox boundingBox = new BoundingBox(json.e("minLat"), json.e("minLon"), json.e("maxLat"), json.e("maxLon"));
            BoundingBox bufferBox = new BoundingBox(json.e("minBufferLat"), json.e("minBufferLon"), json.e("maxBufferLat"), json.e("maxBufferLon"));
            String url = json.j("url");
            // Unlike url, md5 and version are read with "" passed as a default.
            String md5 = json.v("md5", "");
            bk.m_2.e(md5, "data.optString(MD5, \"\")");
            String version = json.v("version", "");
            bk.m_2.e(version, "data.optString(VERSION, \"\")");
            return new CacheArea(boundingBox, bufferBox, url, md5, version);
        }
    }
}
