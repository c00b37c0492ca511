/*
 * Filename filter that accepts an entry only if that name is a directory inside the listed parent.
 */
package app.graph.cache;

import java.io.File;
import java.io.FilenameFilter;

public final class DirectoryFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return new File(file, str).isDirectory();
    }
}
