package com.quaveza.iconsole4th.models

/**
 * Launch screen styling: an optional icon URL and an optional background colour.
 */
data class LaunchScreen(
    val icon: String? = null,
    val bgColor: String? = null
)
