/*
 * Function that maps a ChannelState to its key.
 */
package app.routing;

import java.util.function.Function;

import channels.ChannelState;

public final class ChannelExtractor implements Function {

    @Override
    public Object apply(Object o) {
        return ((ChannelState) o).key;
    }
}
