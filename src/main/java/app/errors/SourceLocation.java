/*
 * Immutable file, line and column triple whose toString gives the text that LocatedException puts
 * in front of its message.
 */
package app.errors;

import java.io.Serializable;

public final class SourceLocation implements Serializable {
    /**
     * Marks positions with no real source; line and column are both -1.
     */
    public static final SourceLocation INTERNAL = new SourceLocation("<internally generated location>", -1, -1);
    public final String fileName;
    public final int line;
    public final int column;

    public SourceLocation(String fileName, int line, int column) {
        this.fileName = fileName;
        this.line = line;
        this.column = column;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        String fileNameLocatedException = this.fileName;
        if (fileNameLocatedException != null) {
            stringBuilder.append("File '");
            stringBuilder.append(fileNameLocatedException);
            stringBuilder.append("', ");
        }
        stringBuilder.append("Line ");
        stringBuilder.append(this.line);
        stringBuilder.append(", Column ");
        stringBuilder.append(this.column);
        return stringBuilder.toString();
    }
}
