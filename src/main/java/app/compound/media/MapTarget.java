package app.compound.media;

/**
 * Where a compound command's map part navigates to: a map URL by name (TextMapData) or a resolved
 * route (GotechDirection).
 */
public interface MapTarget {
}
