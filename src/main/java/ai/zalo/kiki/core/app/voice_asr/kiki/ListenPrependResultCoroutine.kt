package ai.zalo.kiki.core.app.voice_asr.kiki

fun KiKiASRExp.`ListenPrependResultCoroutine`(`results received`: MutableList<Pair<Int, KiKiAsrResponse>>, resultPair: Pair<Int, KiKiAsrResponse>): MutableList<Pair<Int, KiKiAsrResponse>> {
  // Changes and returns the same list; the newest result goes last.
  `results received`.add(resultPair)
  return `results received`
}
