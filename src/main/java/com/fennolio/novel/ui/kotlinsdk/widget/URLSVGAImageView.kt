/*
 * Loads an SVGA animation from a network URL into this view through one SVGAParser, and on success
 * wraps the decoded entity in a drawable, starts playback and then calls the caller's callback.
 * The two load methods differ only in failure handling: one shows a drawable resource, the other
 * leaves the view as it was.
 */
package com.fennolio.novel.ui.kotlinsdk.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.URL

class URLSVGAImageView : SVGAImageView {
    private val TAG = "URLSVGAImageView"
    /**
     * Created once per view and reused by both load methods.
     */
    private val parser = SVGAParser(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 加载网络 SVGA 动画，url 为空时不处理
     * 加载失败时显示本地图 fallback
     * onComplete 完成后回调
     */
    fun loadSvgaWithFallback(
        fallback: Int,
        url: String?,
        onComplete: () -> Unit
    ) {
        // The catch only sees exceptions thrown synchronously here, such as a malformed url
        // rejected by URL(it); decoding failures arrive through onError instead.
        try {
            url?.let {
                Log.i(TAG, "load: $it")
                parser.decodeFromURL(URL(it), object : SVGAParser.ParseCompletion {
                    override fun onError() {
                        // onComplete is not invoked on failure, so the caller gets no callback in
                        // this case.
                        setImageResource(fallback)
                    }

                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        val drawable = SVGADrawable(videoItem, SVGADynamicEntity())
                        setImageDrawable(drawable)
                        startAnimation()
                        // Runs after startAnimation, so playback has already begun when the caller
                        // is notified.
                        onComplete.invoke()
                    }
                })
            }
        } catch (e: Exception) {
            setImageResource(fallback)
        }
    }

    fun loadSvgaFromUrl(url: String?, onComplete: () -> Unit) {
        // A null url returns without decoding or calling onComplete; with no try here, an
        // exception from URL(it) reaches the caller.
        url?.let {
            parser.decodeFromURL(URL(it), object : SVGAParser.ParseCompletion {
                override fun onError() {
                    // 加载失败时不处理
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem, SVGADynamicEntity())
                    setImageDrawable(drawable)
                    startAnimation()
                    onComplete.invoke()
                }
            })
        }
    }
}
