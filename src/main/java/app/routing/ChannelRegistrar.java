/*
 * Consumer that stores each ChannelState in the holder's states map under the name of the
 * ConfigEntry it was built with.
 */
package app.routing;

import java.util.function.Consumer;

import channels.ChannelState;
import keys.ConfigEntry;

public final class ChannelRegistrar implements Consumer {
    public final EncodedValueHolder store;
    public final ConfigEntry descriptor;

    public ChannelRegistrar(EncodedValueHolder store, ConfigEntry descriptor) {
        this.store = store;
        this.descriptor = descriptor;
    }

    @Override
    public void accept(Object o) {
        EncodedValueHolder encodedValueHolder = this.store;
        ConfigEntry configEntry = this.descriptor;
        ChannelState channelState2 = (ChannelState) o;
        // Every state goes in under that same name, so a later state replaces the earlier one.
        encodedValueHolder.states.put(configEntry.name, channelState2);
    }
}
