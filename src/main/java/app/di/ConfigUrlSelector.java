/*
 * Answers isGoogle from remote config: the result is true unless the key "use_v6_url" reads true,
 * so a missing key gives true.
 */
package app.di;

import ai.zalo.kiki.core.app.config.logic.DirtyConfig;
import remoteconfig.RemoteConfigProvider;

public final class ConfigUrlSelector implements DirtyConfig {
   @Override
   public final boolean isGoogle() {
      return !new RemoteConfigProvider().getBoolOfKey("use_v6_url", false);
   }
}
