package ai.zalo.kiki.auto.utils

/**
 * The video and TV player apps the assistant opens; a directive that opens one of them while
 * driving asks the video warning first.
 */
object VideoAppPackages {
    @JvmStatic
    val packages: Array<String> = arrayOf(
        "com.google.android.youtube",
        "ixdev.puer.tuber",
        "free.tube.premium.advanced.tuber",
        "com.fplay.activity",
        "vn.mytvnet.mobileb2c",
        "vn.vtv.vtvgo",
        "com.lochv.zestech_onlineTV",
        "com.aicity.tivi",
    )
}
