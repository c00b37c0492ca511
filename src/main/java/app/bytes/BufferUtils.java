/*
 * Reads from a chain of segments linked by next, each holding valid data from pos up to limit.
 * rangeEquals compares an array with bytes that may cross segment boundaries, readLine consumes
 * one line ending in \n or \r\n, and select matches the buffer's leading bytes against an
 * int-array trie to choose an option index.
 */
package app.bytes;

import app.buffer.BufferSegment;
import app.buffer.ByteStringOptions;
import app.buffer.SegmentedBuffer;
import kotlin.jvm.internal.Intrinsics;
import app.text.TextConstants;

import java.io.EOFException;

public final class BufferUtils {
    public static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes(TextConstants.CHARSET);

    /**
     * Compares bytes[1] through bytes[bytesOffset - 1] with the buffer bytes from segmentPos on.
     * bytes[0] is not read here, and a bytesOffset of 1 or less returns true at once.
     */
    public static final boolean rangeEquals(BufferSegment segment, int segmentPos, byte[] bytes, int bytesOffset) {

        int limit = segment.limit;
        byte[] data = segment.data;

        for (int i = 1; i < bytesOffset; i++) {
            // At a segment's limit, comparison continues from the next segment's pos. checkNotNull
            // throws if the chain ends before the comparison does.
            if (segmentPos == limit) {
                segment = segment.next;
                Intrinsics.checkNotNull(segment);
                segmentPos = segment.pos;
                limit = segment.limit;
                data = segment.data;
            }

            if (data[segmentPos] != bytes[i]) {
                return false;
            }
            segmentPos++;
        }
        return true;
    }

    /**
     * Reads the line that ends at index {@code newline}, consuming the '\n' and a preceding '\r'.
     */
    public final static String readLine(SegmentedBuffer receiver, long newline) throws EOFException {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        String stringBuilder;

        // For "ab\r\n" with newline 3, byteAt(2) is '\r', so "ab" is read and both terminator
        // bytes are skipped. At newline 0 there is no byte before the '\n', so the line is empty.
        if (newline > 0L && receiver.byteAt(newline - 1) == (byte) '\r') {
            stringBuilder = receiver.readString(newline - 1);
            receiver.skip(2L);
            return stringBuilder;
        } else {
            stringBuilder = receiver.readString(newline);
            receiver.skip(1L);
        }

        return stringBuilder;
    }


    /**
     * Matches the buffer's prefix against the trie in {@code options}. Returns the matched option's
     * index, or the last matched prefix index (-1 if none) when matching stops; returns -2 instead
     * when {@code selectChunk} is set and the buffer runs out before a result is reached.
     */
    public final static int select(SegmentedBuffer receiver, ByteStringOptions options, boolean selectChunk) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");

        BufferSegment head = receiver.head;
        // An empty buffer matches nothing.
        if (head == null) return !selectChunk ? -1 : -2;

        BufferSegment s = head;
        byte[] data = head.data;
        // Longest option seen so far whose bytes are fully matched; -1 until one is.
        int slot = -1;
        int pos = s.pos, limit = s.limit;

        int[] trie = options.trie;
        int node = 0;

        navigate:
        while (true) {
            // Node header: a negative run length for a scan node or a positive branch count for a
            // select node, then the option that ends here or -1.
            int scanOrSelect = trie[node++];
            int possiblePrefixIndex = trie[node++];
            if (possiblePrefixIndex != -1) {
                slot = possiblePrefixIndex;
            }
            // Null once every buffered byte is consumed; the prefix index just read is still taken
            // before stopping.
            if (s == null) {
                break;
            }

            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // Scan node: each byte of the run has to match in order
                int trieLimit = node + scanOrSelect * -1;
                while (true) {
                    nextPos = pos + 1;
                    int b = data[pos] & 0xff;
                    if (b != trie[node++]) {
                        return slot;
                    }
                    boolean scanComplete = node == trieLimit;

                    if (nextPos == limit) {
                        s = s.next;
                        Intrinsics.checkNotNull(s);
                        nextPos = s.pos;
                        limit = s.limit;
                        data = s.data;
                        // Returning to head means the circular chain is used up. If the run is
                        // unfinished, the data ran out.
                        if (s == head) {
                            if (!scanComplete) {
                                break navigate;
                            }
                            s = null;
                        }
                    }

                    if (scanComplete) {
                        nextStep = trie[node];
                        break;
                    }
                    pos = nextPos;
                }
            } else {
                // Select node: the current byte picks one of several branches
                nextPos = pos + 1;
                int b = data[pos] & 0xff;
                // With 2 branches, the candidates sit at node and node + 1 and their steps two
                // ints later, so a match at trie[node] uses trie[node + 2].
                int selectLimit = node + scanOrSelect;
                while (true) {
                    if (node == selectLimit) {
                        return slot;
                    }
                    if (b == trie[node]) {
                        nextStep = trie[node + scanOrSelect];
                        if (nextPos == limit) {
                            s = s.next;
                            Intrinsics.checkNotNull(s);
                            nextPos = s.pos;
                            limit = s.limit;
                            data = s.data;
                            if (s == head) {
                                s = null;
                            }
                        }
                        break;
                    }
                    node++;
                }
            }

            // A non-negative step is the chosen option index. A step of -n continues at the node
            // starting at trie index n.
            if (nextStep >= 0) {
                return nextStep;
            }
            node = -nextStep;
            pos = nextPos;
        }

        if (selectChunk) {
            return -2;
        }
        return slot;
    }
}
