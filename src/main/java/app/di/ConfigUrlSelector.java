package app.di;

import ai.zalo.kiki.core.app.config.logic.DirtyConfig;
import androidx.lifecycle.f1_2;

public final class ConfigUrlSelector implements DirtyConfig {
   @Override
   public final boolean isGoogle() {
      // The flag is inverted: isGoogle is true unless use_v6_url is set.
      return !f1_2.d("use_v6_url");
   }
}
