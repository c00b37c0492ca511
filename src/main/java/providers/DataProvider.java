package providers;

/**
 * Something that hands out one value on request (SplitScreenLauncher and the other classes that
 * implement it).
 */
public interface DataProvider {
    Object provideData();
}
