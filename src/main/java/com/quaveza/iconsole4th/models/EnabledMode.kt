/*
 * One selectable mode, with its text colour and an optional background image URL.
 */
package com.quaveza.iconsole4th.models

data class EnabledMode(
    val mode: String,
    val textColor: String = "#FFFFFF",
    val bgImage: String? = null
)
