/*
 * Holds one row of the Room table "cache_data", describing a cached file: its name, integer key,
 * version, file name, access and creation times, access count, size and validity flag. The
 * constructor rejects null strings, and `equals`, `hashCode` and `toString` are all built from the
 * same nine fields.
 */
package app.cache;

import app.auto.HashCodeUtils;

import kotlin.jvm.internal.Intrinsics;
import androidx.room.Entity;

/**
 * The primary key is only the `key` column, so two entries with the same int key map to the same
 * row even when their other fields differ.
 */
@Entity(tableName = "cache_data", primaryKeys = {"key"})
public final class CacheEntry {
    public final String name;
    public final int key;
    public String cacheVersion;
    public final String fileName;
    public long lastAccessTime;
    public final long createTime;
    public int accessCount;
    public long size;
    public boolean valid;

    public CacheEntry(String name, int key, String cacheVersion, String fileName,
                      long lastAccessTime, long createTime, int accessCount, long size, boolean valid) {
        // These checks throw at construction if any of the three strings is null, so later code
        // can dereference them without null checks.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(cacheVersion, "cacheVersion");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.name = name;
        this.key = key;
        this.cacheVersion = cacheVersion;
        this.fileName = fileName;
        this.lastAccessTime = lastAccessTime;
        this.createTime = createTime;
        this.accessCount = accessCount;
        this.size = size;
        this.valid = valid;
    }

    // Every field feeds the hash, including the mutable ones. Changing `accessCount`, `size` or
    // similar fields therefore changes the hash of an entry already stored in a hash-based
    // collection.
    public int hashCode() {
        int hash = (name.hashCode() * 31 + key) * 31;
        hash = HashCodeUtils.combineHash(cacheVersion, hash, 31);
        hash = HashCodeUtils.combineHash(fileName, hash, 31);
        // Each long is folded by XOR-ing its high and low halves, e.g. 0x100000002 gives
        // (int)(0x100000002 ^ 0x1) = 3.
        hash = (hash + (int) (lastAccessTime ^ (lastAccessTime >>> 32))) * 31;
        hash = (hash + (int) (createTime ^ (createTime >>> 32))) * 31;
        hash = (hash + accessCount) * 31;
        hash = (hash + (int) (size ^ (size >>> 32))) * 31;
        return hash + (valid ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder()
                .append("CacheData(name=").append(name)
                .append(", key=").append(key)
                .append(", cacheVersion=").append(cacheVersion)
                .append(", fileName=").append(fileName)
                .append(", lastAccessTime=").append(lastAccessTime)
                .append(", createTime=").append(createTime)
                .append(", accessCount=").append(accessCount)
                .append(", size=").append(size)
                .append(", valid=").append(valid)
                .append(')');
        return sb.toString();
    }

    // Compares all nine fields, mutable ones included, which keeps this consistent with
    // `hashCode`.
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CacheEntry)) return false;
        CacheEntry that = (CacheEntry) other;
        if (!Intrinsics.areEqual(name, that.name)) return false;
        if (key != that.key) return false;
        if (!Intrinsics.areEqual(cacheVersion, that.cacheVersion)) return false;
        if (!Intrinsics.areEqual(fileName, that.fileName)) return false;
        if (lastAccessTime != that.lastAccessTime) return false;
        if (createTime != that.createTime) return false;
        if (accessCount != that.accessCount) return false;
        if (size != that.size) return false;
        return valid == that.valid;
    }
}
