/*
 * Shows an HTML string, passed in the launching intent, inside a WebView after rewriting the
 * markup so media fits the screen width. action starts the screen with the string under the "bean"
 * extra. init reads that extra, turns zoom off and hands the string to imageFillWidth, which edits
 * it with Jsoup and loads it. onPause and onResume call the WebView's own pause and resume methods
 * by reflection and share the isOnPause flag, so a resume is forwarded only after a pause went
 * through. onDestroy blanks, detaches and destroys the WebView before the activity is torn down.
 */
package com.rallevel.loan.client.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import com.rallevel.loan.client.R
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class StringHtmlWebActivity : BaseActivity() {

    /**
     * Set only after the WebView's onPause call succeeds, and cleared only after the resume call
     * succeeds.
     */
    private var isOnPause: Boolean = false

    override fun bindLayout() {
        setContentView(R.layout.activity_string_html_web)
    }

    override fun init(savedInstanceState: Bundle?) {
        val mWebView = findViewById<WebView>(R.id.webView)
        val settings = mWebView.settings
        settings.setSupportZoom(false)
        imageFillWidth(mWebView, intent.getStringExtra("bean"))
    }

    private fun imageFillWidth(webView: WebView, htmlStr: String) {
        val doc: Document = Jsoup.parse(htmlStr)
        val elements: Elements = doc.getElementsByTag("embed")
        for (element in elements) {
            element.attr("width", "100%").attr("height", "auto")
        }
        // Each embed already carries width 100% and height auto, and renaming the tags to video
        // keeps those attributes.
        val Newembed: Elements = doc.select("embed")
        Newembed.tagName("video")
        val imgElements: Elements = doc.getElementsByTag("img")
        // The inline style stretches every image to the view width, and height auto keeps its
        // aspect ratio.
        for (i in 0..imgElements.size - 1) {
            imgElements[i].attr("style", "width: 100%; height: auto;")
        }
        // With a null base URL there is no page for relative paths in the markup to resolve
        // against.
        webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "UTF-8", null)
    }

    override fun onResume() {
        super.onResume()
        try {
            if (isOnPause) {
                if (findViewById<WebView>(R.id.webView) != null) {
                    // If getMethod or invoke throws, the catch below only prints it, and isOnPause
                    // stays true.
                    findViewById<WebView>(R.id.webView).javaClass.getMethod("onResume").invoke(findViewById<WebView>(R.id.webView), *arrayOfNulls(0))
                }
                isOnPause = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPause() {
        super.onPause()
        try {
            if (findViewById<WebView>(R.id.webView) != null) {
                findViewById<WebView>(R.id.webView).javaClass.getMethod("onPause").invoke(findViewById<WebView>(R.id.webView), *arrayOfNulls(0))
                isOnPause = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        if (findViewById<WebView>(R.id.webView) != null) {
            // The view is emptied and its history cleared, then removed from its parent, so
            // destroy runs on a WebView that is no longer attached.
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            findViewById<WebView>(R.id.webView).clearHistory()

            val parent = findViewById<WebView>(R.id.webView).parent as ViewGroup
            parent.removeView(findViewById<WebView>(R.id.webView))
            findViewById<WebView>(R.id.webView).destroy()
        }
        super.onDestroy()
    }

    companion object {

        /**
         * The "bean" key here must match the key that init reads.
         */
        fun action(context: Context, content: String) {
            val intent = Intent(context, StringHtmlWebActivity::class.java)
            intent.putExtra("bean", content)
            context.startActivity(intent)
        }
    }
}
