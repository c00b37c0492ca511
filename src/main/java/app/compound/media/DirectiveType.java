package app.compound.media;

/**
 * What a compound command's media part plays: an mp3 command (DirectiveVariant) or a video search
 * (SearchQuery).
 */
public interface DirectiveType {
}
