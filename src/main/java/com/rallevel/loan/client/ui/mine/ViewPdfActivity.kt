/*
 * Shows a PDF in a WebView through a viewer page shipped in the app's assets. action passes a file
 * id in the "bean" extra. init first configures the WebView in initWeb, then URL-encodes the id
 * and loads viewer.html with the id as its query value. initWeb turns on JavaScript, DOM storage,
 * databases and the app cache, while keeping pages loaded from file URLs from reaching other files
 * or origins.
 */
package com.rallevel.loan.client.ui.mine

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings

import com.rallevel.loan.client.R
import com.rallevel.loan.client.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_view_pdf.*

import java.net.URLEncoder

class ViewPdfActivity : BaseActivity() {

    override fun bindLayout() {
        setContentView(R.layout.activity_view_pdf)
    }

    override fun init(savedInstanceState: Bundle?) {
        // The settings are applied before loadUrl, so the viewer page runs with JavaScript enabled
        // from its first load.
        initWeb()

        val fileId = intent.getStringExtra("bean")
        // Encoding stops characters such as '&' or '?' in the id from being read as extra query
        // parameters. For example, "a&b" becomes "a%26b".
        val encodedFileId = URLEncoder.encode(fileId)
        // The bundled pdf.js viewer renders the file given in its "file" parameter
        val location = "file:///android_asset/pdfjs/web/viewer.html?file=${encodedFileId}"
        mWebView.loadUrl(location)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb() {
        mWebView.settings.javaScriptEnabled = true
        mWebView.canGoBack()
        mWebView.requestFocus()
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        mWebView.settings.useWideViewPort = true //将图片调整到适合webview的大小
        mWebView.settings.loadWithOverviewMode = true// 缩放至屏幕的大小

        mWebView.settings.allowFileAccessFromFileURLs = false //不允许通过file url加载的Javascript读取本地文件
        mWebView.settings.allowUniversalAccessFromFileURLs = false //不允许通过file url加载的Javascript访问其他的源，包括其他的文件和http，https等其他的源

        mWebView.settings.domStorageEnabled = true //是否使用内置的DOM存储API小部件
        mWebView.settings.databaseEnabled = true //是否使用内置的数据库存储API
        mWebView.settings.setAppCacheEnabled(true) // 启用应用缓存
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上做下面的操作
            mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        // The app cache path is set to the application's own cache directory.
        val cachePath = applicationContext.cacheDir.absolutePath
        mWebView.settings.setAppCachePath(cachePath)
    }

    companion object {

        fun action(context: Context, fileId: String) {
            val intent = Intent(context, ViewPdfActivity::class.java)
            intent.putExtra("bean", fileId)
            context.startActivity(intent)
        }
    }
}
