package parser;

/** Shared state of the place parser: set when a running lookup is to be given up. */
public final class ParserFlags {
    public static volatile boolean aborted;
}
