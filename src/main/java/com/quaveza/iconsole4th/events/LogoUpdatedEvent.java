/*
 * Holds either an ImageDownloaded tag or a reset-view flag; each constructor sets at most one, so
 * the other stays null or false.
 */
package com.quaveza.iconsole4th.events;

import com.quaveza.iconsole4th.models.ImageDownloaded;

public class LogoUpdatedEvent {

    boolean resetView = false;
    ImageDownloaded tag;

    public LogoUpdatedEvent() {
    }

    public LogoUpdatedEvent(ImageDownloaded tag) {
        this.tag = tag;
    }

    public LogoUpdatedEvent(boolean resetView) {
        this.resetView = resetView;
    }

    public ImageDownloaded getTag() {
        return this.tag;
    }

    public boolean needsResetView() {
        return resetView;
    }
}
