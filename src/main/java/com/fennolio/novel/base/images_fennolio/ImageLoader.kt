/*
 * Puts images into views from three sources, falling back to the default cover drawable whenever
 * the input is empty, a file is missing, the context is unusable or an exception is caught. Two
 * functions decode a .webp from the app's internal files directory on the calling thread and set
 * it directly. One hands a URL to Glide and uses a locally decoded .webp as placeholder and error
 * image. One reads base64 text from the assets and gives it to Glide as a data URI, so only the
 * Glide-based loads run asynchronously.
 */
package com.fennolio.novel.base.images_fennolio

import com.blankj.utilcode.util.Utils

import com.blankj.utilcode.util.StringUtils

import com.blankj.utilcode.util.LogUtils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PathUtils
import com.bumptech.glide.Glide
import com.fennolio.novel.R
import com.fennolio.novel.app.FennoLioApp
import java.io.File
import java.io.InputStreamReader
import kotlin.io.readText

/**
 * Shows <dir>/fennolio_2.7.0/<path>.webp, or the default cover on any failure. For example,
 * "cover1" reads .../fennolio_2.7.0/cover1.webp.
 */
fun ImageView.loadLocalImage(path: String) {
    try {
        // An empty path shows the default cover and logs an error without touching the disk.
        if (StringUtils.isEmpty(path)) {
            setImageResource(R.drawable.novel_now_cover_default_img)
            LogUtils.e("loadLocalImage path is empty")
            return
        }
        val imageFile = File(PathUtils.getInternalAppFilesPath()+ File.separator +"fennolio_2.7.0" + File.separator + "$path.webp")
        // A missing file falls back to the default cover with no log, unlike the empty-path case.
        if (!imageFile.exists()) {
            setImageResource(R.drawable.novel_now_cover_default_img)
            return
        }
        // A decoding exception here goes to the catch below, which shows the default cover.
        val bitmap = ImageUtils.getBitmap(imageFile)
        // The drawable takes the application's resources, not the view's context, so display
        // metrics come from the app context.
        val drawable = BitmapDrawable(FennoLioApp.getAppContext().resources, bitmap)
        setImageDrawable(drawable)
    }catch (e:Exception){
        e.printStackTrace()
        setImageResource(R.drawable.novel_now_cover_default_img)
    }
}

/**
 * Returns false only when the context is an Activity, or directly wraps one, that is finishing or
 * destroyed; every other context counts as valid.
 */
private fun Context.isContextValid(): Boolean {
    return when (this) {
        is Activity -> !isActivityDestroyed(this)
        // Only a wrapper directly around an Activity is checked
        is ContextWrapper -> if (baseContext is Activity) !isActivityDestroyed(baseContext as Activity) else true
        else -> true
    }
}

private fun isActivityDestroyed(activity: Activity?): Boolean {
    return activity == null || activity.isFinishing || activity.isDestroyed
}

fun ImageView.loadNetworkImage(context: Context,path: String,defaultPlacePath:String) {
    try {
        // Checked first so Glide.with is not called for a finishing or destroyed Activity, which
        // Glide rejects.
        if (!context.isContextValid()) {
            setImageResource(R.drawable.novel_now_cover_default_img)
            LogUtils.e("loadNetworkImage context is invalid")
            return
        }
        if (StringUtils.isEmpty(path)) {
            setImageResource(R.drawable.novel_now_cover_default_img)
            LogUtils.e("loadNetworkImage path is empty")
            return
        }
        // Reads the local file <dir>/fennolio_2.7.0/<defaultPlacePath>.webp and decodes it once
        // for each of the two builder calls below.
        val imageFile = File(PathUtils.getInternalAppFilesPath()+ File.separator +"fennolio_2.7.0" + File.separator + "${defaultPlacePath}.webp")
        // The request follows the given context's lifecycle; centerCrop fills the view and crops
        // the overflow, the placeholder shows while loading, and the error drawable shows if the
        // URL fails.
        Glide.with(context)
            .load(path)
            .centerCrop()
            .placeholder(BitmapDrawable(FennoLioApp.getAppContext().resources, ImageUtils.getBitmap(imageFile)))
            .error(BitmapDrawable(FennoLioApp.getAppContext().resources, ImageUtils.getBitmap(imageFile)))
            .into(this)
    }catch (e:Exception){
        // Any exception, including one from decoding the placeholder file, ends here with the
        // default cover and no log.
        setImageResource(R.drawable.novel_now_cover_default_img)
    }
}

/**
 * For example, path "a" reads assets/qcm/a.txt, and its whole text becomes the payload of a base64
 * data URI that Glide decodes; fitCenter scales it to fit without cropping.
 */
fun loadAssetImage(imageView: ImageView, path: String) {
    try {
        val inputStream = Utils.getApp().assets.open("qcm/$path.txt")
        // use closes the reader and the stream even if reading throws.
        val qcm64 = InputStreamReader(inputStream).use { it.readText() }
        // The application context ties this load to no Activity lifecycle.
        Glide.with(Utils.getApp())
            .load("data:image/jpg;base64,$qcm64")
            .fitCenter()
            .into(imageView)
    }catch (e:Exception){
        imageView.setImageResource(R.drawable.novel_now_cover_default_img)
    }
}

/**
 * Same lookup and fallbacks as loadLocalImage, but sets the view background, which stretches to
 * the view's bounds instead of using an ImageView scale type.
 */
fun View.loadLocalBackground(path: String) {
    try {
        if (StringUtils.isEmpty(path)) {
            setBackgroundResource(R.drawable.novel_now_cover_default_img)
            LogUtils.e("loadLocalImage path is empty")
            return
        }
        val imageFile = File(PathUtils.getInternalAppFilesPath()+ File.separator +"fennolio_2.7.0" + File.separator + "$path.webp")
        if (!imageFile.exists()) {
            setBackgroundResource(R.drawable.novel_now_cover_default_img)
            return
        }
        val bitmap = ImageUtils.getBitmap(imageFile)
        val drawable = BitmapDrawable(FennoLioApp.getAppContext().resources, bitmap)
        background = drawable
    } catch (e: Exception) {
        e.printStackTrace()
        setBackgroundResource(R.drawable.novel_now_cover_default_img)
    }
}
