/*
 * Predicate that keeps a ChannelWrapper whose wrapped state's key name equals the given string; it
 * is the ChannelKeyFilter test applied one level deeper.
 */
package app.routing;

import java.util.function.Predicate;

import channels.ChannelWrapper;

public final class WrapperKeyFilter implements Predicate {
    public final String key;

    public WrapperKeyFilter(String key) {
        this.key = key;
    }

    @Override
    public boolean test(Object o) {
        ChannelWrapper channelWrapper = (ChannelWrapper) o;
        return channelWrapper.state.key.name.equals(this.key);
    }
}
