package com.quaveza.iconsole4th.models

/**
 * Names the image category that a LogoUpdatedEvent reports as ready.
 */
enum class ImageDownloaded {
    LOGO, LaunchScreen, MainMyTraining, MainGetStarted
}
