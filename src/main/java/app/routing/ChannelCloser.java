/*
 * Consumer that closes a ChannelState's source first and then its connection stream.
 */
package app.routing;

import java.util.function.Consumer;

import channels.ChannelState;

public final class ChannelCloser implements Consumer {

    @Override
    public void accept(Object o) {
        ChannelState channelState = (ChannelState) o;
        channelState.source.close();
        channelState.connection.stream.close();
    }
}
