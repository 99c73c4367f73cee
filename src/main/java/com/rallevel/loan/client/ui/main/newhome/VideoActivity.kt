/*
 * Plays a video from a URL handed over in an intent extra, with a spinning loading icon shown
 * until playback is ready. actionStart packs the URL; init starts the animator, wires the back
 * button and player listeners, then encodes the URL, attaches a MediaController and starts the
 * VideoView. The anim field is shared: startAnimator creates it, and both the prepared listener
 * and onDestroy cancel it. onPause pauses playback and onDestroy suspends it, and
 * attachBaseContext changes where the audio service comes from.
 */
package com.rallevel.loan.client.ui.main.newhome

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.VideoView
import com.blankj.utilcode.util.ToastUtils
import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseActivity

/**
 *  视频播放界面
 */

class VideoActivity : BaseActivity() {

    companion object {
        /**
         * The "url" key must match the one init reads back.
         */
        fun actionStart(context: Context, url: String) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * Null until startAnimator runs; the prepared listener and onDestroy both cancel it.
     */
    var anim: ObjectAnimator? = null

    override fun bindLayout() {
        setContentView(R.layout.activity_video)
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun init(savedInstanceState: Bundle?) {
        startAnimator()
        // A missing extra falls back to a fixed string, so parsing never gets null.
        val videoUrl = intent.getStringExtra("url") ?: "http://"
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { finish() }
        // Once the player has prepared the media, the wait panel is hidden and the rotation
        // stopped.
        findViewById<VideoView>(R.id.videoView).setOnPreparedListener {
            val linear = findViewById<LinearLayout>(R.id.waitView)
            linear.visibility = View.GONE
            anim?.cancel()
        }
        findViewById<VideoView>(R.id.videoView).setOnInfoListener { _, what, extra ->
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                ToastUtils.showShort("缓冲中...")
            }
            // Returning false reports the event as not handled by this listener.
            false
        }
        val uri = Uri.parse(encodeUrl(videoUrl))
        // Setup errors are only printed, so the wait panel and spinner stay up.
        try {
            findViewById<VideoView>(R.id.videoView).setVideoURI(uri)
            findViewById<VideoView>(R.id.videoView).setMediaController(MediaController(this))
            findViewById<VideoView>(R.id.videoView).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startAnimator() {
        // Rotating to 359 rather than 360 keeps the last frame from duplicating the 0-degree first
        // frame on each restart.
        anim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivLoading), "rotation", 0.0f, 359.0f)
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.repeatMode = ValueAnimator.RESTART
        anim?.interpolator = LinearInterpolator()
        // One linear turn every 2000 ms, repeating until cancelled.
        anim?.duration = 2000L
        anim?.start()
    }

    override fun onPause() {
        super.onPause()
        findViewById<VideoView>(R.id.videoView).pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending buffering toast so it does not outlive the screen.
        ToastUtils.cancel()
        anim?.cancel()
        if (findViewById<VideoView>(R.id.videoView) != null) {
            findViewById<VideoView>(R.id.videoView).suspend()
        }
    }

    private fun encodeUrl(url: String): String {
        return Uri.encode(url, "-![.:/,%?&=]")
    }

    /**
     * 音频服务改由 ApplicationContext 提供
     */
    override fun attachBaseContext(newBase: Context) {
        // Only AUDIO_SERVICE lookups go to the application context; every other name passes
        // through to the wrapped context.
        super.attachBaseContext(object : ContextWrapper(newBase) {

            override fun getSystemService(name: String): Any? {
                return if (Context.AUDIO_SERVICE == name) {
                    applicationContext.getSystemService(name)
                } else super.getSystemService(name)

            }
        })
    }

}
