package com.quaveza.iconsole4th.models

/**
 * The modes offered on the get-started screen; the list may be absent.
 */
data class MainGetStarted(
    val enabledModes: List<EnabledMode>? = null
)
