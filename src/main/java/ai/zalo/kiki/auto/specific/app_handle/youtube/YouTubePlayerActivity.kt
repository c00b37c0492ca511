package ai.zalo.kiki.auto.specific.app_handle.youtube

import ai.zalo.kiki.auto.specific.app_handle.youtube.player.YouTubeWebView
import ai.zalo.kiki.car.R
import android.app.Activity
import android.os.Bundle

/**
 * The in-app YouTube player: plays the video of the YouTube watch link it is started with (the
 * intent's data, "...watch?v=ID") in the player web view.
 */
class YouTubePlayerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player)
        val player = findViewById<YouTubeWebView>(R.id.youtube_web_view)!!
        player.setup(this)
        intent.data?.getQueryParameter("v")?.let { player.loadVideo(it) }
    }
}
