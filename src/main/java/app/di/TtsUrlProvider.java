/*
 * Supplies the "kiki_tts_url" value from ConfigValues as a no-argument Kotlin lambda, and looks it
 * up again on every invoke.
 */
package app.di;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import config.ConfigValues;

public final class TtsUrlProvider extends Lambda implements Function0 {
   public static final TtsUrlProvider INSTANCE = new TtsUrlProvider();

   public TtsUrlProvider() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return ConfigValues.get("kiki_tts_url");
   }
}
