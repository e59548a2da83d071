// Stand-in for ratingdialog (com.codemybrainsout.ratingdialog), written for this app, with only the
// members the app calls.
package com.codemybrainsout.ratingdialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A plain dialog asking for a star rating. show() counts sessions in the app's preferences and
 * only opens the dialog on every session-th call, and never again once the user has rated. A
 * rating at or over the threshold opens the app's store page; a lower one goes to the
 * threshold-failed listener (or just closes the dialog when there is none). "Not now" closes it.
 */
public class RatingDialog extends AppCompatDialog {
    static final String PREFS = "RatingDialog";
    static final String KEY_SESSIONS = "session_count";
    static final String KEY_NEVER = "show_never";

    /** Called with the rating when it is under the threshold. */
    public interface RatingThresholdFailedListener {
        void onThresholdFailed(RatingDialog ratingDialog, float rating, boolean thresholdCleared);
    }

    private final Builder builder;
    private final SharedPreferences prefs;

    RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        // The title wording is fixed in this stub, while the library's Builder lets the app set
        // its own title text.
        title.setText("How do you like " + context.getApplicationInfo().loadLabel(context.getPackageManager()) + "?");
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (fromUser && rating > 0f) {
                onRated(rating);
            }
        });
        root.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button later = new Button(context);
        later.setText("Not now");
        later.setOnClickListener(v -> dismiss());
        root.addView(later);
        setContentView(root);
    }

    private void onRated(float rating) {
        prefs.edit().putBoolean(KEY_NEVER, true).apply();
        if (rating >= builder.threshold) {
            dismiss();
            Context context = getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no store app on this device
            }
        } else if (builder.failedListener != null) {
            builder.failedListener.onThresholdFailed(this, rating, false);
        } else {
            // With no failed listener this stub only closes the dialog, where the library opens
            // its feedback form instead.
            dismiss();
        }
    }

    /** Opens the dialog if this is the session-th call since it last opened and the user has not rated yet. */
    @Override
    public void show() {
        if (prefs.getBoolean(KEY_NEVER, false)) {
            return;
        }
        int sessions = prefs.getInt(KEY_SESSIONS, 0) + 1;
        if (sessions < builder.session) {
            prefs.edit().putInt(KEY_SESSIONS, sessions).apply();
            return;
        }
        prefs.edit().putInt(KEY_SESSIONS, 0).apply();
        super.show();
    }

    /** Sets up a RatingDialog. */
    public static class Builder {
        private final Context context;
        float threshold = 4f;
        int session = 1;
        RatingThresholdFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Ratings at or over this many stars count as good. */
        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        /** The dialog opens on every session-th show(). */
        public Builder session(int session) {
            this.session = Math.max(1, session);
            return this;
        }

        public Builder onThresholdFailed(RatingThresholdFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(context, this);
        }
    }
}
