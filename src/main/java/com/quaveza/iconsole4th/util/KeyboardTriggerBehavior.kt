/*
 * Turns layout changes of the activity's content view into a LiveData status. Each global layout
 * pass re-checks the keyboard.
 */
package com.quaveza.iconsole4th.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData

/**
 * Tells whether the soft keyboard is open in the activity's window. Observers get OPEN or CLOSED
 * on each change (and the current state when they start observing). The layout is watched only
 * while there is an active observer.
 */
class KeyboardTriggerBehavior(activity: Activity) :
    LiveData<KeyboardTriggerBehavior.Status>() {

    enum class Status {
        OPEN, CLOSED
    }

    /**
     * The !! makes the constructor throw when the activity has no content view.
     */
    private val contentView: View = activity.findViewById<View>(android.R.id.content)!!

    /**
     * Kept in a field so onInactive removes the same listener that onActive added.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { update() }

    private fun update() {
        val status = if (isKeyboardOpen()) Status.OPEN else Status.CLOSED
        // Setting only on a change spares observers a repeat on every layout pass; the first check
        // always sets, since the value starts as null.
        if (value != status) {
            value = status
        }
    }

    /**
     * The IME insets are used when the window reports them. Otherwise the keyboard counts as open
     * when it hides more than a quarter of the root view.
     */
    private fun isKeyboardOpen(): Boolean {
        val insets = ViewCompat.getRootWindowInsets(contentView)
        if (insets != null && insets.isVisible(WindowInsetsCompat.Type.ime())) {
            return true
        }

        val root = contentView.rootView
        val visibleFrame = Rect()
        root.getWindowVisibleDisplayFrame(visibleFrame)
        // With a 2000 px root whose visible frame ends at 1200, 800 px are hidden, more than 500,
        // so OPEN; a 100 px navigation bar alone gives CLOSED.
        val hidden = root.height - visibleFrame.bottom
        return root.height > 0 && hidden > root.height / 4
    }

    override fun onActive() {
        super.onActive()
        contentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        update()
    }

    override fun onInactive() {
        super.onInactive()
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }
}
