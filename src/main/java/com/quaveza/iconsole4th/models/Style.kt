/*
 * Styling settings held as hex color strings, with defaults used when values are absent.
 */
package com.quaveza.iconsole4th.models

import com.quaveza.iconsole4th.App
import com.quaveza.iconsole4th.R

data class Style(
    val launchScreen: LaunchScreen? = null,
    val themeColor: String = String.format("#%06X", 0xFFFFFF and App.getAppContext().getColor(R.color.AppTint)),
    val themeTextColor: String = "#FFFFFF",
    val themeSecondaryColor: String = "#FD8964",
    val mainTabbarSelectedBarColor: String = "#1D1202",
    val statusbarTextColor: String = "light",
    val mainMyTraining: MainMyTraining? = null,
    val mainGetStarted: MainGetStarted? = null
)
