package app.place;

import util.MathUtil;

/**
 * Small math helpers: a value kept within bounds, and the great-circle distance between two points.
 */
public final class GeoDistance {
    private static final double EARTH_RADIUS_METERS = 6371008.8;

    private GeoDistance() {
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Moves from start toward end by fraction, kept between the two.
     */
    public static float clampFloat(float fraction, float start, float end) {
        return clamp(MathUtil.lerp(end, start, fraction, start), Math.min(start, end), Math.max(start, end));
    }

    /**
     * Haversine distance in meters; both latitudes first, then both longitudes (degrees).
     */
    public static double distance(double lat1, double lat2, double lon1, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
