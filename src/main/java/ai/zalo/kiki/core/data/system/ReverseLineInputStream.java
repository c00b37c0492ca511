/*
 * Streams a file's lines from last to first while keeping each line's bytes in forward order, so
 * "ab\ncd\n" reads as "cd\nab\n". findPrevLine moves the [currentLineStart, currentLineEnd) window
 * back one line, and read serves bytes from that window, calling findPrevLine whenever it runs
 * out.
 */
package ai.zalo.kiki.core.data.system;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class ReverseLineInputStream extends InputStream {

    RandomAccessFile in;

    /**
     * All positions start at the file length, which is an empty window. They turn -1 once the
     * start of the file has been passed, and read reports that as end of stream.
     */
    long currentLineStart = -1;
    long currentLineEnd = -1;
    long currentPos = -1;
    long lastPosInFile = -1;

    public ReverseLineInputStream(File file) throws FileNotFoundException {
        in = new RandomAccessFile(file, "r");
        currentLineStart = file.length();
        currentLineEnd = file.length();
        lastPosInFile = file.length() - 1;
        currentPos = currentLineEnd;
    }

    public void findPrevLine() throws IOException {
        currentLineEnd = currentLineStart;

        // There are no more lines, since we are at the beginning of the file and no lines.
        if (currentLineEnd == 0) {
            currentLineEnd = -1;
            currentLineStart = -1;
            currentPos = -1;
            return;
        }

        long filePointer = currentLineStart - 1;

        while (true) {
            // Decrementing before the first read skips the byte just before the old start, which
            // is the newline ending the line being found.
            filePointer--;

            // we are at start of file so this is the first line in the file.
            if (filePointer < 0) {
                break;
            }

            in.seek(filePointer);
            int readByte = in.readByte();

            if (readByte == 0xA && filePointer != lastPosInFile) {
                break;
            }
        }

        currentLineStart = filePointer + 1;
        currentPos = currentLineStart;
    }

    @Override
    public int read() throws IOException {
        if (currentPos < currentLineEnd) {
            in.seek(currentPos++);
            int readByte = in.readByte() & 0xFF;
            return readByte;

        } else if (currentPos < 0) {
            return -1;
        } else {
            findPrevLine();
            return read();
        }
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
