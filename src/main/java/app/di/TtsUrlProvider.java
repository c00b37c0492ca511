package app.di;

import config.ConfigValues;

public final class TtsUrlProvider extends bk.o_2 implements ak.a_2 {
   public static final TtsUrlProvider INSTANCE = new TtsUrlProvider();

   public TtsUrlProvider() {
      super(0);
   }

   @Override
   public final Object invoke() {
      // The value is read again on every invoke, and nothing is cached here.
      return ConfigValues.get("kiki_tts_url");
   }
}
