/*
 * Gives typed access to the views of the bike 05 workout control panel. Its root is a
 * RelativeLayout holding seven image buttons and two incline title labels. A caller either
 * inflates the layout through inflate, which builds the tree from resources and passes its root to
 * bind, or calls bind on a tree it already has. bind looks up each child id in a fixed order and
 * throws on the first one it cannot find, so any instance it returns has every field filled. The
 * fields are final and set once by the private constructor.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogWorkoutControlPanelBike05Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnBleBelt;

    @NonNull
    public final ImageButton btnDecIncline;

    @NonNull
    public final ImageButton btnDecLoadLevel;

    @NonNull
    public final ImageButton btnIncIncline;

    @NonNull
    public final ImageButton btnIncLoadLevel;

    @NonNull
    public final ImageButton btnStartWorkout;

    @NonNull
    public final ImageButton btnStopWorkout;

    /**
     * This view is not found by id: bind passes the cast root in for both this field and rootView,
     * so the two refer to one object.
     */
    @NonNull
    public final RelativeLayout layout1;

    @NonNull
    public final TextView txvInclineDownTitle;

    @NonNull
    public final TextView txvInclineUpTitle;

    private LayoutDialogWorkoutControlPanelBike05Binding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton btnBleBelt, @NonNull ImageButton btnDecIncline,
            @NonNull ImageButton btnDecLoadLevel, @NonNull ImageButton btnIncIncline,
            @NonNull ImageButton btnIncLoadLevel, @NonNull ImageButton btnStartWorkout,
            @NonNull ImageButton btnStopWorkout, @NonNull RelativeLayout layout1,
            @NonNull TextView txvInclineDownTitle, @NonNull TextView txvInclineUpTitle) {
        this.rootView = rootView;
        this.btnBleBelt = btnBleBelt;
        this.btnDecIncline = btnDecIncline;
        this.btnDecLoadLevel = btnDecLoadLevel;
        this.btnIncIncline = btnIncIncline;
        this.btnIncLoadLevel = btnIncLoadLevel;
        this.btnStartWorkout = btnStartWorkout;
        this.btnStopWorkout = btnStopWorkout;
        this.layout1 = layout1;
        this.txvInclineDownTitle = txvInclineDownTitle;
        this.txvInclineUpTitle = txvInclineUpTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from one and is not
     * attached anywhere.
     */
    @NonNull
    public static LayoutDialogWorkoutControlPanelBike05Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static LayoutDialogWorkoutControlPanelBike05Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding the view afterwards keeps root pointing at the layout's
        // own root. With true, LayoutInflater returns the parent instead, and bind would then
        // search and cast the wrong view.
        View root = inflater.inflate(R.layout.layout_dialog_workout_control_panel_bike_05, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogWorkoutControlPanelBike05Binding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // A null lookup breaks out past the return, and the lookup order picks which id is
        // reported. A layout lacking both btnDecIncline and btnIncIncline reports btnDecIncline.
        missingId: {
            id = R.id.btnBleBelt;
            ImageButton btnBleBelt = ViewBindings.findChildViewById(rootView, id);
            if (btnBleBelt == null) {
                break missingId;
            }

            id = R.id.btnDecIncline;
            ImageButton btnDecIncline = ViewBindings.findChildViewById(rootView, id);
            if (btnDecIncline == null) {
                break missingId;
            }

            id = R.id.btnDecLoadLevel;
            ImageButton btnDecLoadLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnDecLoadLevel == null) {
                break missingId;
            }

            id = R.id.btnIncIncline;
            ImageButton btnIncIncline = ViewBindings.findChildViewById(rootView, id);
            if (btnIncIncline == null) {
                break missingId;
            }

            id = R.id.btnIncLoadLevel;
            ImageButton btnIncLoadLevel = ViewBindings.findChildViewById(rootView, id);
            if (btnIncLoadLevel == null) {
                break missingId;
            }

            id = R.id.btnStartWorkout;
            ImageButton btnStartWorkout = ViewBindings.findChildViewById(rootView, id);
            if (btnStartWorkout == null) {
                break missingId;
            }

            id = R.id.btnStopWorkout;
            ImageButton btnStopWorkout = ViewBindings.findChildViewById(rootView, id);
            if (btnStopWorkout == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root type raises
            // ClassCastException here instead of the missing-view error.
            RelativeLayout layout1 = (RelativeLayout) rootView;

            id = R.id.txvInclineDownTitle;
            TextView txvInclineDownTitle = ViewBindings.findChildViewById(rootView, id);
            if (txvInclineDownTitle == null) {
                break missingId;
            }

            id = R.id.txvInclineUpTitle;
            TextView txvInclineUpTitle = ViewBindings.findChildViewById(rootView, id);
            if (txvInclineUpTitle == null) {
                break missingId;
            }

            return new LayoutDialogWorkoutControlPanelBike05Binding((RelativeLayout) rootView, btnBleBelt,
                    btnDecIncline, btnDecLoadLevel, btnIncIncline, btnIncLoadLevel, btnStartWorkout, btnStopWorkout,
                    layout1, txvInclineDownTitle, txvInclineUpTitle);
        }
        // Reached only by a break; getResourceName turns the numeric id into a name of the form
        // package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
