package com.quaveza.iconsole4th.models

/**
 * Training summary styling: an optional background image URL and a text colour.
 */
data class MainMyTraining(
    val summaryBgImage: String? = null,
    val summaryTextColor: String = "#FFFFFF"
)
