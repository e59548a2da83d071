/*
 * Holds the client branding: a cached BrandingInfo, theme colour lookups with built-in fallbacks,
 * helpers that tint views with those colours, and the client logo bitmap. The cache is loaded
 * lazily from SharedPreferences, or fetched from CloudControl by client id. checkLogo or
 * loadBrandingInfo start fetchBrandingInfo, whose success path handleBrandingInfo parses the JSON,
 * stores it under the key the brandingInfo getter reads, replaces the cache and posts
 * LogoUpdatedEvent. The stored ClientID preference is shared state: checkLogo writes it, while
 * loadBrandingInfo and the logo getter read it. Saved logo files live in the app's files
 * directory, and each save also posts LogoUpdatedEvent.
 */
package com.quaveza.iconsole4th.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.quaveza.iconsole4th.App
import com.quaveza.iconsole4th.CloudControl
import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.events.LogoUpdatedEvent
import com.quaveza.iconsole4th.interfaces.BSCallback
import com.quaveza.iconsole4th.models.BrandingInfo
import com.quaveza.iconsole4th.models.ImageDownloaded
import com.google.gson.JsonElement
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File
import java.io.FileOutputStream

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

@Suppress("unused")
object LogoUtil {

    /**
     * Lazily restores the cache from the app_name SharedPreferences under the TAG key, then
     * prepares its images; when nothing is stored it stays null, and every access re-reads the
     * preferences.
     */
    var brandingInfo: BrandingInfo? = null
        get() {
            if (field == null) {
                val sp = App.appContext.getSharedPreferences(
                    App.appContext.getString(R.string.app_name),
                    Context.MODE_PRIVATE
                )
                val brandingJson = sp.getString(TAG, null)
                if (brandingJson != null) {
                    field = BrandingInfo.fromJson(brandingJson)
                    field?.prepareImages()
                }
            }
            return field
        }

    /**
     * Serves both as the log tag and as the preference key the brandingInfo getter reads;
     * handleBrandingInfo writes the same literal.
     */
    val TAG = "BrandingInfo"

    @JvmStatic
    fun getThemeColor(): String {
        val brandingInfo = this.brandingInfo

        // Falls back to the AppTint colour with its alpha masked off, e.g. 0xFF2196F3 becomes
        // "#2196F3".
        return if (brandingInfo == null || brandingInfo.style == null || brandingInfo.style!!.themeColor == null) {
            String.format(
                "#%06X",
                0xFFFFFF and App.appContext.getColor(R.color.AppTint)
            )
        } else {
            brandingInfo.style!!.themeColor!!
        }
    }

    @JvmStatic
    fun getThemeTextColor(): String {
        val brandingInfo = this.brandingInfo

        return if (brandingInfo == null || brandingInfo.style == null || brandingInfo.style!!.themeTextColor == null) {
            "#ffffff"
        } else {
            brandingInfo.style!!.themeTextColor!!
        }
    }

    @JvmStatic
    fun getThemeSecondaryColor(): String {
        val brandingInfo = this.brandingInfo

        return if (brandingInfo == null || brandingInfo.style == null || brandingInfo.style!!.themeSecondaryColor == null) {
            "#9b9b9b"
        } else {
            brandingInfo.style!!.themeSecondaryColor!!
        }
    }

    @JvmStatic
    fun getStatusbarTextColor(): String? {
        val brandingInfo = this.brandingInfo

        // Unlike the other getters this has no default, so callers must handle null.
        return if (brandingInfo == null || brandingInfo.style == null || brandingInfo.style!!.statusbarTextColor == null) {
            null
        } else {
            brandingInfo.style!!.statusbarTextColor!!
        }
    }

    @JvmStatic
    fun applyThemeColor(view: View) {
        applyColor(view, getThemeColor())
    }

    @JvmStatic
    fun applyThemeSecondaryColor(view: View) {
        applyColor(view, getThemeSecondaryColor())
    }

    @JvmStatic
    fun applyThemeTextColor(view: View) {
        applyColor(view, getThemeTextColor())
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed colour string, so the
     * branding values must be parseable colours.
     */
    private fun applyColor(view: View, color: String) {
        // Branch order matters: ImageButton extends ImageView and Button extends TextView, so the
        // more specific type has to be tested first.
        when (view) {
            is Button -> {
                val button = view
                // The enabled state uses the given colour and the disabled state uses the
                // secondary colour; the same list tints both the background and the text.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)

                )

                val colors = intArrayOf(
                    Color.parseColor(color),
                    Color.parseColor(getThemeSecondaryColor())
                )

                val colorStateList = ColorStateList(states, colors)
                button.backgroundTintList = colorStateList
                button.setTextColor(colorStateList)
            }
            is ImageButton -> {
                val imageButton = view
                imageButton.setColorFilter(Color.parseColor(color))
            }
            is ImageView -> {
                val imageView = view
                imageView.setColorFilter(Color.parseColor(color))
            }
            is TextView -> {
                val textView = view
                textView.setTextColor(Color.parseColor(color))
            }
            else -> {
                view.setBackgroundColor(Color.parseColor(color))
            }
        }
    }

    @JvmStatic
    fun applyThemeColorAndThemeTextColor(view: View?) {
        if (view == null) {
            return
        }
        // Views that are not TextView are silently skipped.
        val textView = view as? TextView ?: return
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        val backgroundColors = intArrayOf(
            Color.parseColor(getThemeColor()),
            Color.parseColor(getThemeSecondaryColor())
        )

        // Enabled state gets a theme-colour background with theme text colour; disabled uses the
        // secondary colour for background, text and compound drawables alike.
        textView.backgroundTintList = ColorStateList(states, backgroundColors)

        val textColors = intArrayOf(
            Color.parseColor(getThemeTextColor()),
            Color.parseColor(getThemeSecondaryColor())
        )

        val textColorStateList = ColorStateList(states, textColors)

        textView.setTextColor(textColorStateList)
        TextViewCompat.setCompoundDrawableTintList(textView, textColorStateList)
    }

    fun isBrandingInfoValid(): Boolean {
        val brandingInfo = this.brandingInfo
        return brandingInfo != null
    }

    fun isStyleValid(): Boolean {
        return this.brandingInfo?.style != null
    }

    @JvmStatic
    fun checkLogo(clientID: Int) {

        // Negative IDs are stored and fetched as 0, e.g. -5 becomes 0.
        val validClientID = if (clientID < 0) { 0 } else { clientID }

        // Fetches only when nothing is cached or the cached clientid differs; the new ID is saved
        // first, so the logo getter and loadBrandingInfo see it even if the fetch fails.
        if (this.brandingInfo == null || this.brandingInfo!!.clientid != validClientID) {
            val sp = App.appContext.getSharedPreferences(
                App.appContext.getString(R.string.app_name),
                Context.MODE_PRIVATE
            )
            val editor = sp.edit()
            editor.putInt("ClientID", validClientID).apply()
            fetchBrandingInfo(validClientID)
        }
    }

    @JvmStatic
    fun loadBrandingInfo() {
        if (this.brandingInfo == null) {
            val sp = App.appContext.getSharedPreferences(
                App.appContext.getString(R.string.app_name),
                Context.MODE_PRIVATE
            )
            // Uses the last ID checkLogo saved, or 0 if none was saved.
            fetchBrandingInfo(sp.getInt("ClientID", 0))
        }
    }

    @JvmStatic
    private fun fetchBrandingInfo(clientid: Int) {
        Log.d(TAG, String.format("Fetch BrandingInfo ClientID: %d", clientid))
        // Runs asynchronously; on error only a log line is written and any cached branding stays
        // in place.
        CloudControl.getClientLogo(String.format("%d", clientid), object : BSCallback() {
            override fun onSuccess(jsonElement: JsonElement) {
                handleBrandingInfo(jsonElement)
            }

            override fun onError(error: String) {
                Log.d(TAG, "Fetch BrandingInfo URL Failed")
            }
        })
    }

    private fun handleBrandingInfo(jsonElement: JsonElement?) {
        // Null or non-object JSON, and parse failures, return without touching the cache or the
        // preferences.
        if (jsonElement == null || !jsonElement.isJsonObject) {
            return
        }
        val brandingJson = jsonElement.toString()

        if (brandingJson.isEmpty()) {
            return
        }

        val brandingInfo = try {
            BrandingInfo.fromJson(brandingJson)
        }
        catch (e: Exception) {
            Log.d(TAG, "Failed to parse BrandingInfo")
            null
        }

        if (brandingInfo == null) {
            return
        }

        val sp = App.appContext.getSharedPreferences(
            App.appContext.getString(R.string.app_name),
            Context.MODE_PRIVATE
        )
        // Saved under the same key the brandingInfo getter reads, so a later run restores it
        // without a fetch.
        sp.edit().putString("BrandingInfo", brandingJson).apply()
        // The cache is replaced before LogoUpdatedEvent(true) is posted, so subscribers reading
        // brandingInfo see the new value.
        this.brandingInfo = brandingInfo
        this.brandingInfo!!.prepareImages()
        EventBus.getDefault().post(LogoUpdatedEvent(true))
    }

    /**
     * Downloads the logo with Picasso and, on success, writes it to clientLogo.jpg through
     * saveLogo; failures are only logged.
     */
    private fun fetchLogoFromUrl(logo: String) {
        val picasso = Picasso.with(App.appContext)
        picasso.load(logo).into(object : com.squareup.picasso.Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                Log.d(TAG, "Fetched")
                saveLogo(bitmap)
            }

            override fun onBitmapFailed(errorDrawable: Drawable?) {
                Log.d(TAG, "Fetch Failed")
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        })
    }

    /**
     * Returns null whenever the stored ClientID is 0. Otherwise it tries the cached branding LOGO
     * image, then the saved clientLogo.jpg, then the bundled ic_logo_b drawable.
     */
    @JvmStatic
    val logo: Bitmap?
        get() {
            val sp = App.appContext.getSharedPreferences(
                App.appContext.getString(R.string.app_name),
                Context.MODE_PRIVATE
            )
            val clientid = sp.getInt("ClientID", 0)
            if (clientid == 0) {
                return null
            }
            var retVal: Bitmap?
            if (this.brandingInfo != null) {
                retVal = this.brandingInfo!!.getImageBitmap(ImageDownloaded.LOGO)
            } else {
                // no branding info loaded: fall back to the saved logo file
                val file = File(App.appContext.filesDir, "clientLogo.jpg")
                val bmOptions = BitmapFactory.Options()
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
                // decodeFile returns null when the file is absent or cannot be decoded, which
                // leads to the default drawable below.
                retVal = BitmapFactory.decodeFile(file.path, bmOptions)
            }
            if (retVal == null) {
                Log.d(TAG, "Use Defalut LOGO")
                retVal = BitmapFactory.decodeResource(App.appContext.resources, R.drawable.ic_logo_b)
            }
            return retVal
        }

    fun saveLogo(bmp: Bitmap) {
        saveBitmap(bmp, "clientLogo.jpg")
    }

    /**
     * Same as saveLogo(bmp), but writes to a caller-chosen name in filesDir.
     */
    fun saveLogo(bmp: Bitmap, filename: String) {
        saveBitmap(bmp, filename)
    }

    /**
     * Writes the bitmap as PNG into filesDir, replacing any existing file; exceptions are printed,
     * and LogoUpdatedEvent() is posted whether or not the write succeeded.
     */
    private fun saveBitmap(bmp: Bitmap, filename: String) {
        val file = File(App.appContext.filesDir, filename)
        try {
            val out = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        EventBus.getDefault().post(
            LogoUpdatedEvent()
        )
    }
}
