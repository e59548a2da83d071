// Stand-in for CameraX camera-view (androidx.camera.view.PreviewView), written for this app, with
// only the members the app calls. There is no camera here: the preview stays black.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where the camera preview would be shown. */
public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a black background is set here; the real CameraX PreviewView shows camera frames on
        // a surface.
        setBackgroundColor(Color.BLACK);
    }
}
