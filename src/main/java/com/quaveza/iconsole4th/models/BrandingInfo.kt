/*
 * Holds per-client branding data that round-trips through JSON with a shared Klaxon instance, and
 * caches the images it references on disk. prepareImages walks the logo and the optional style
 * sections and hands each image URL to fetchImage. fetchImage downloads the image with OkHttp,
 * re-encodes it as PNG into the app's files directory, and posts a LogoUpdatedEvent naming the
 * image category that is ready. getBitmap and the getImageBitmap overloads read those files back
 * by the last segment of each URL, so the download and read paths share only the files directory.
 */
package com.quaveza.iconsole4th.models

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.quaveza.iconsole4th.App
import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.activity.retrainer.sharedKlaxonInstance
import com.quaveza.iconsole4th.events.LogoUpdatedEvent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

data class BrandingInfo(
    val clientid: Int,
    val logo: String,
    val lastUpdated: Int,
    val supportEmail: String = "support@company.example",
    val companyName: String = App.getAppContext().getString(R.string.app_name),
    val style: Style? = null
) {
    /**
     * Declared in the class body, so it takes no part in equals, hashCode or copy.
     */
    private val okHttpClient = OkHttpClient()

    fun toJson() = sharedKlaxonInstance.toJsonString(this)

    companion object {
        private const val TAG = "BrandingInfo"

        fun fromJson(json: String) = sharedKlaxonInstance.parse<BrandingInfo>(json)

        // Images are cached in the app's files dir under the last path segment of their URL
        fun getBitmap(url: String?): Bitmap? {
            if (url.isNullOrEmpty()) {
                return null
            }
            // For example, a URL ending in /img/logo.png maps to files/logo.png.
            val filename = url.substringAfterLast("/")
            val file = File(App.getAppContext().filesDir, filename)

            if (!file.exists()) {
                return null
            }

            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            return BitmapFactory.decodeFile(file.path, options)
        }

    }

    fun prepareImages() {
        fetchImage(logo, ImageDownloaded.LOGO)
        // Style images are optional, and any missing section or URL is skipped without a request.
        style?.let {
            // deal with launch screen
            it.launchScreen?.icon?.let {
                fetchImage(it, ImageDownloaded.LaunchScreen)
            }
            it.mainMyTraining?.summaryBgImage?.let {
                fetchImage(it, ImageDownloaded.MainMyTraining)
            }

            val enabledModes = it.mainGetStarted?.enabledModes
            enabledModes?.let {
                // Each enabled mode's background is fetched, but all of them post the same
                // MainGetStarted tag.
                for (enabledMode in it) {
                    Log.d(TAG, "mode: ${enabledMode.mode}, url: ${enabledMode.bgImage}")
                    enabledMode.bgImage?.let {
                        fetchImage(it, ImageDownloaded.MainGetStarted)
                    }
                }
            }
        }
    }

    private fun fetchImage(url: String, tag: ImageDownloaded) {
        if (url.isEmpty()) {
            Log.d(TAG, "url is null")
            return
        }
        val filename = url.substringAfterLast("/")
        // A cached file skips the network but still posts the event, so listeners refresh in both
        // cases.
        if (File(App.getAppContext().filesDir, filename).exists()) {
            Log.d(TAG, "$filename exists")
            EventBus.getDefault().post(LogoUpdatedEvent(tag))
            return
        }
        Log.d(TAG, "Fetching: $url ...")
        val request = Request.Builder().url(url).build()
        // enqueue returns at once, and the callback runs on an OkHttp worker thread, so the event
        // is posted off the main thread.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful || response.body() == null) {
                    return
                }
                val inputStream = response.body()!!.byteStream()
                // decodeStream returns null for a body it cannot decode as an image, and then
                // nothing is saved or announced.
                BitmapFactory.decodeStream(inputStream)?.let { bmp ->
                    Log.d(TAG, "Fetched: $url")
                    saveBitmap(bmp, filename)
                    EventBus.getDefault().post(LogoUpdatedEvent(tag))
                }
            }

            override fun onFailure(call: Call, e: IOException) {
            }
        })
    }

    internal fun saveBitmap(bmp: Bitmap, filename: String) {
        val out: FileOutputStream?
        val dir = App.getAppContext().filesDir
        val file = File(dir, filename)
        try {
            out = FileOutputStream(file)
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun getImageBitmap(imgDL: ImageDownloaded): Bitmap? {
        return when (imgDL) {
            ImageDownloaded.LOGO -> {
                getBitmap(this.logo)
            }

            ImageDownloaded.LaunchScreen -> {
                getBitmap(this.style?.launchScreen?.icon)
            }

            ImageDownloaded.MainMyTraining -> {
                getBitmap(this.style?.mainMyTraining?.summaryBgImage)
            }

            // The images for this category are per mode, so they are read through the EnabledMode
            // overload.
            ImageDownloaded.MainGetStarted -> {
                null
            }
        }
    }

    fun getImageBitmap(enabledMode: EnabledMode): Bitmap? {
        // A null bgImage gives null without touching the disk.
        return enabledMode.bgImage?.let {
            getBitmap(it)
        } ?: return null
    }
}
