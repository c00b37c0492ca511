/*
 * Directive named "check_violation" that carries a plate, a confirmed flag and five nested value
 * objects. The getters give the violation services purpose-specific names over the generic field
 * names. report holds crawl settings, vehicle holds speech texts and period holds two timeouts.
 * history pairs a violation list with an updatedAt value. owner keeps three strings read only
 * through its fields.
 */
package violation;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.violations.Violation;

public final class CheckViolationDirective extends Directive {
    public final String plate;
    public final boolean confirmed;
    public final VehicleInfo vehicle;
    public final OwnerInfo owner;
    public final ViolationReport report;
    public final TimeRange period;
    public final ViolationHistory history;


    /**
     * The parameter order differs from the field order: report comes second, vehicle third, owner
     * fourth, period fifth and confirmed sixth, so callers must follow this signature.
     */
    public CheckViolationDirective(String plate, ViolationReport report, VehicleInfo vehicle, OwnerInfo owner, TimeRange period, boolean confirmed, ViolationHistory history) {
        // Every instance is created with the same fixed name, whatever the arguments are.
        super("check_violation");
        this.plate = plate;
        this.report = report;
        this.vehicle = vehicle;
        this.owner = owner;
        this.period = period;
        this.confirmed = confirmed;
        this.history = history;
    }

    // The names the violation services read: the plate, the crawl settings, the timeouts, and
    // whether a query runs (queryEnabled), which also starts the preload.
    public String getLicensePlate() { return plate; }
    public ViolationReport getCrawlConfig() { return report; }
    public TimeRange getTimeoutConfig() { return period; }
    public boolean isPreload() { return confirmed; }
    /**
     * directiveId returns the request id of the Directive base unchanged.
     */
    public String directiveId() { return getRequestId(); }

    public static final class ViolationReport {
        public final String id;
        public final String status;
        public final String location;
        public final String time;
        public final Map<String, String> details;
        /**
         * details is taken before status, location and time; the given map is stored by reference,
         * so later changes to it show through getApiParams.
         */
        public ViolationReport(String id, LinkedHashMap<String, String> details, String status, String location, String time) {
            this.id = id;
            this.status = status;
            this.location = location;
            this.time = time;
            this.details = details;
        }
        // The classifier fills id with initScript, details with the script map, status with
        // sourceId, location with baseUrl and time with the user agent.
        public String getInitScript() { return id; }
        public Map<String, String> getApiParams() { return details; }
        public String getProviderName() { return status; }
        public String getUrl() { return location; }
        public String getUserAgent() { return time; }
    }
    public static final class VehicleInfo {
        public final String plate;
        public final String brand;
        public final String color;
        /**
         * Arguments map in order: plate to the no-violation text, brand to the violations-found
         * text and color to the cached-result text.
         */
        public VehicleInfo(String plate, String brand, String color) {
            this.plate = plate;
            this.brand = brand;
            this.color = color;
        }
        // The speech texts: violationNotFound, violationFound and cacheResult.
        public String getEmptyMessage() { return plate; }
        public String getCountMessage() { return brand; }
        public String getCachedMessage() { return color; }
    }

    public static final class OwnerInfo {
        public final String name;
        public final String address;
        public final String phone;
        /**
         * Plain holder of three strings, read through its public fields.
         */
        public OwnerInfo(String name, String address, String phone) {
            this.name = name;
            this.address = address;
            this.phone = phone;
        }
    }

    public static final class TimeRange {
        public final long start;
        public final long end;
        /**
         * start is taken first and end second; callers must pass the waiting timeout before the
         * background query timeout.
         */
        public TimeRange(long start, long end) {
            this.start = start;
            this.end = end;
        }
        // start is waitingTimeout (how long the user waits), end is backgroundQueryTimeout.
        public long getTimeoutMillis() { return start; }
        public long getMaxTimeout() { return end; }
    }

    public static final class ViolationHistory {
        public final long updatedAt;
        public final List<Violation> items;
        /**
         * The given ArrayList is stored as the items list; updatedAt comes second in the
         * constructor although it is declared first.
         */
        public ViolationHistory(ArrayList<Violation> items, long updatedAt) {
            this.updatedAt = updatedAt;
            this.items = items;
        }
    }
}
