package app.binding;

import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import factory.Factory;
import priority.Priority;
import provider.Provider;
import scheduling.ConfigValueImpl;
import scheduling.SchedulerConfig;
import scheduling.SchedulerConfigImpl;
import time.Clock;

/**
 * Builds a SchedulerConfigImpl with fixed per-priority delays, using a clock taken from the
 * wrapped object.
 */
public final class SchedulerConfigProvider implements Factory {

    public final Object rootView;

    public SchedulerConfigProvider(Object obj) {
        this.rootView = obj;
    }

    /**
     * Null is rejected here, which is why DialogBinding wraps only the views that exist.
     */
    public static SchedulerConfigProvider create(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new SchedulerConfigProvider(view);
    }

    @Override
    public final Object get() {
        // rootView must also be a Provider whose get() yields a Clock. A null clock fails further
        // down with "missing required property: clock".
        Clock clock = (Clock) ((Provider) this.rootView).get();

        HashMap<Priority, SchedulerConfig.ConfigValue> map = new HashMap<>();
        Priority priority = Priority.DEFAULT;
        ConfigValueImpl.Builder builder = new ConfigValueImpl.Builder();
        Set<SchedulerConfig.Flag> minSet = Collections.emptySet();
        if (minSet == null) {
            throw new NullPointerException("Null flags");
        } else {
            builder.flags = minSet;
            // DEFAULT uses delay 30000 and maxDelay 86400000, with no flags.
            builder.delay = 30000L;
            builder.maxDelay = 86400000L;
            map.put(priority, builder.build());
            priority = Priority.HIGHEST;
            builder = new ConfigValueImpl.Builder();
            Set<SchedulerConfig.Flag> flags = Collections.emptySet();
            if (flags == null) {
                throw new NullPointerException("Null flags");
            } else {
                builder.flags = flags;
                // HIGHEST has the shortest delay, 1000, and the same maxDelay.
                builder.delay = 1000;
                builder.maxDelay = 86400000L;
                map.put(priority, builder.build());
                priority = Priority.VERY_LOW;
                builder = new ConfigValueImpl.Builder();
                flags = Collections.emptySet();
                if (flags == null) {
                    throw new NullPointerException("Null flags");
                } else {
                    builder.flags = flags;
                    // VERY_LOW's delay equals its maxDelay. The empty flags set just above is then
                    // replaced by NETWORK_UNMETERED and DEVICE_IDLE.
                    builder.delay = 86400000L;
                    builder.maxDelay = 86400000L;
                    flags = Collections.unmodifiableSet(new HashSet(
                            Arrays.asList(SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE)));
                    if (flags == null) {
                        throw new NullPointerException("Null flags");
                    } else {
                        builder.flags = flags;
                        map.put(priority, builder.build());
                        if (clock == null) {
                            throw new NullPointerException("missing required property: clock");
                        } else if (map.keySet().size() < Priority.values().length) {
                            throw new IllegalStateException("Not all priorities have been configured");
                        } else {
                            new HashMap<Priority, SchedulerConfig.ConfigValue>();
                            return new SchedulerConfigImpl(clock, map);
                        }
                    }
                }
            }
        }
    }

}
