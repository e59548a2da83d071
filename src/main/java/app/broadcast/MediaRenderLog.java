/*
 * Lazily creates one shared CommonLogger and retags it on every call, so all holders log under the
 * most recently requested tag.
 */
package app.broadcast;

public class MediaRenderLog {
	public final static String TAG = "MediaRender";

	public static CommonLogger logger = null;

	public static CommonLogger getLogger() {
        if (logger == null) {
            logger = new CommonLogger();
        }
        logger.setTag(TAG);
        return  logger;
	}
	
	public static CommonLogger getLogger(String tag) {
        if (logger == null) {
            logger = new CommonLogger();
        }
        // A null or empty tag restores TAG.
        if (tag == null || tag.length() < 1) {
            logger.setTag(TAG);
        } else {
            logger.setTag(tag);
        }
        return  logger;
	}
}
