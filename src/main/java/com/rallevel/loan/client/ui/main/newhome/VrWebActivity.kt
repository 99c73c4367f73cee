/*
 * Shows a web page in a WebView, with a spinning loading icon shown until a page finishes loading.
 * actionStart packs the URL; init starts the animator, configures the WebView, installs
 * MyWebViewClient and loads the URL. MyWebViewClient hides the wait panel and cancels the shared
 * anim field when a page finishes. The on-screen back button and the hardware back key both go
 * through webBack, which walks back through the page history or closes the screen. onDestroy
 * detaches and destroys the WebView, and setStatusBar lays the page out under a transparent status
 * bar.
 */
package com.rallevel.loan.client.ui.main.newhome

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseActivity

/**
 *  VR网页
 */

class VrWebActivity : BaseActivity() {

    companion object {
        fun actionStart(context: Context, url: String) {
            val intent = Intent(context, VrWebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * Created by startAnimator, and cancelled by onPageFinished and onDestroy.
     */
    var anim: ObjectAnimator? = null

    /**
     * Kept so webBack can tell when the view is back on the starting page.
     */
    var vrUrl = ""

    override fun bindLayout() {
        setContentView(R.layout.activity_web_vr)
    }

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override fun init(savedInstanceState: Bundle?) {
        startAnimator()
        vrUrl = intent.getStringExtra("url") ?: ""
        findViewById<WebView>(R.id.webView).also {
            // JavaScript and DOM storage let script-driven pages run, wide viewport with overview
            // mode fits the page to the screen width, and media may start without a user tap.
            val settings = it.settings
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.mediaPlaybackRequiresUserGesture = false
            settings.domStorageEnabled = true
            // The client is set before loadUrl, so onPageFinished fires for the first load too.
            it.webViewClient = MyWebViewClient()
        }
        findViewById<WebView>(R.id.webView).loadUrl(vrUrl)
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener {
            webBack()
        }
    }

    private fun startAnimator() {
        anim = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivLoading), "rotation", 0.0f, 359.0f)
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.repeatMode = ValueAnimator.RESTART
        anim?.interpolator = LinearInterpolator()
        anim?.duration = 2000L
        anim?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        anim?.cancel()
        val webView = findViewById<WebView>(R.id.webView)
        // The view is removed from its parent before destroy, since a WebView should not be
        // destroyed while still attached.
        webView?.let {
            val parent = it.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(it)
            }
            it.removeAllViews()
            it.destroy()
        }
    }

    /**
     * 返回事件
     */
    private fun webBack() {
        // WebView calls must run on the UI thread; when this is called from the click or key
        // handlers, which already run there, the block executes at once.
        runOnUiThread {
            val webView = findViewById<WebView>(R.id.webView)
            // Example: vrUrl is A and the user opens B; on back, the URL B is not A and canGoBack
            // is true, so the view goes back to A; on the next back the URL equals vrUrl, so the
            // screen closes.
            when {
                webView.url == null -> finish()
                webView.url == "about:blank" -> finish()
                webView.url == vrUrl -> finish()
                webView.canGoBack() -> webView.goBack()
                else -> finish()
            }
        }
    }

    /**
     * 按返回键时放回按钮逻辑
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Every back press is consumed, so the default finish never runs directly, while other
        // keys go to super.
        return if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            webBack()
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = this.window
            // The translucent flags are cleared because they override statusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            val decorView = window.decorView
            // Lays content out under the status bar while keeping insets stable as bars show or
            // hide.
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            // Without this flag statusBarColor has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * An inner class, so it can reach findViewById and anim; hiding and cancelling again on later
     * page loads does no further work.
     */
    inner class MyWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val linear = findViewById<LinearLayout>(R.id.waitView)
            linear.visibility = View.GONE
            anim?.cancel()
        }

    }

}
