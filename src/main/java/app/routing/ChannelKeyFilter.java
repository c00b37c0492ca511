/*
 * Predicate that keeps ChannelState objects whose key name equals the given string, using
 * case-sensitive equals.
 */
package app.routing;

import java.util.function.Predicate;

import channels.ChannelState;

public final class ChannelKeyFilter implements Predicate {
    public final String key;

    public ChannelKeyFilter(String key) {
        this.key = key;
    }

    @Override
    public boolean test(Object o) {
        ChannelState channelState = (ChannelState) o;
        return channelState.key.name.equals(this.key);
    }
}
