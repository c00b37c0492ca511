/*
 * MapTarget payload that holds a text string and keeps identity equality.
 */
package app.compound.media;

public final class TextMapData implements MapTarget {
    public final String text;

    public TextMapData(String str) {
        this.text = str;
    }
}
