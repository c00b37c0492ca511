package app.compound.media;

/**
 * Marker subtype of DirectiveType that the directive classes in this package implement; it adds no
 * members.
 */
public interface DirectiveVariant extends DirectiveType {
}
