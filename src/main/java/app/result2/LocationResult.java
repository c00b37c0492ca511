package app.result2;

/** The outcome of a place lookup (PlaceLocator.findLocation): a SuccessResult with the coordinates, or a FailureResult. */
public abstract class LocationResult {
}
