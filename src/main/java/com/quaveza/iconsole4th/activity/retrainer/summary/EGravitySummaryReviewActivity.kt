/*
 * Shows the activity_egravity_summary_review layout as the entire screen, with no state, listeners
 * or other setup beyond inflating it.
 */
package com.quaveza.iconsole4th.activity.retrainer.summary

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.quaveza.iconsole4th.R

class EGravitySummaryReviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_egravity_summary_review)
    }
}
