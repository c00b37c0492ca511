/*
 * Fixed set of data statuses. Each concrete status is a subclass with a shared instance and a
 * label string. Two abstract middle classes group related statuses so that a whole category can be
 * tested with instanceof. The remaining statuses extend DataStatus directly and belong to no
 * group.
 */
package app.mapcache;

public abstract class DataStatus {
    /**
     * Upper-case identifier such as NO_GPS. equals is not overridden, so two objects with the same
     * label are still different under equals.
     */
    public final String label;

    /**
     * The constructors are public, so objects beyond the shared instances can exist. instanceof
     * checks still match them, but == against the shared instance does not.
     */
    public DataStatus(String label) {
        this.label = label;
    }

    /**
     * Groups LoadingGeneralStatus and LoadingGpsStatus.
     */
    public static abstract class LoadingStatus extends DataStatus {
        public LoadingStatus(String label) {
            super(label);
        }
    }

    /**
     * Groups CachedDataStatus and NormalDataStatus.
     */
    public static abstract class TimedStatus extends DataStatus {
        public TimedStatus(String label) {
            super(label);
        }
    }

    public static final class NoGpsStatus extends DataStatus {
        /**
         * One shared object per status; compare against it with == or test the class with
         * instanceof.
         */
        public static final NoGpsStatus instance = new NoGpsStatus();

        public NoGpsStatus() {
            super("NO_GPS");
        }
    }

    public static final class CachedDataStatus extends TimedStatus {
        public static final CachedDataStatus instance = new CachedDataStatus();

        public CachedDataStatus() {
            super("NORMAL_DATA_CACHED");
        }
    }

    public static final class NormalDataStatus extends TimedStatus {
        public static final NormalDataStatus instance = new NormalDataStatus();

        public NormalDataStatus() {
            super("NORMAL_DATA");
        }
    }

    public static final class LoadingGeneralStatus extends LoadingStatus {
        public static final LoadingGeneralStatus instance = new LoadingGeneralStatus();

        public LoadingGeneralStatus() {
            super("LOADING_GENERAL");
        }
    }

    public static final class LoadingGpsStatus extends LoadingStatus {
        public static final LoadingGpsStatus instance = new LoadingGpsStatus();

        public LoadingGpsStatus() {
            super("LOADING_GPS");
        }
    }

    public static final class OverspeedStatus extends DataStatus {
        public static final OverspeedStatus instance = new OverspeedStatus();

        public OverspeedStatus() {
            super("OVERSPEED");
        }
    }

    public static final class NoInternetStatus extends DataStatus {
        public static final NoInternetStatus instance = new NoInternetStatus();

        public NoInternetStatus() {
            super("NO_INTERNET");
        }
    }

    /**
     * Like the other ungrouped statuses, it falls under neither LoadingStatus nor TimedStatus.
     */
    public static final class DataErrorStatus extends DataStatus {
        public static final DataErrorStatus instance = new DataErrorStatus();

        public DataErrorStatus() {
            super("DATA_ERROR");
        }
    }

    public static final class MatchingErrorStatus extends DataStatus {
        public static final MatchingErrorStatus instance = new MatchingErrorStatus();

        public MatchingErrorStatus() {
            super("MATCHING_ERROR");
        }
    }

    public static final class DataDownloadStatus extends DataStatus {
        public static final DataDownloadStatus instance = new DataDownloadStatus();

        public DataDownloadStatus() {
            super("DATA_DOWNLOAD");
        }
    }
}
