package com.fennolio.novel.base.images_fennolio

import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ZipUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Fetches the app's image resources (a zip) once and unpacks it where loadLocalImage reads them;
 * the stored flag makes later starts skip the download.
 */
class AppResourceDownload {
    companion object {
        const val DOWNLOADED_KEY = "RESOURCE_HAS_DOWNLOAD_2.7.0"

        /**
         * The callback runs on the main thread with true once the files are in place.
         */
        fun downloadResFile(url: String, callback: (Boolean) -> Boolean) {
            ThreadUtils.getIoPool().execute {
                val done = try {
                    val zip = File(PathUtils.getInternalAppCachePath(), "app_resources.zip")
                    OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                        if (!response.isSuccessful) error("resources: HTTP ${response.code()}")
                        zip.outputStream().use { response.body()!!.byteStream().copyTo(it) }
                    }
                    ZipUtils.unzipFile(zip, File(PathUtils.getInternalAppFilesPath()))
                    zip.delete()
                    SPUtils.getInstance().put(DOWNLOADED_KEY, true)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                ThreadUtils.runOnUiThread { callback(done) }
            }
        }
    }
}
