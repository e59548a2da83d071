/*
 * Gives typed access to the views of the workout control panel layout: a RelativeLayout root with
 * five image buttons, among them a single btnLevelDown and btnLevelUp pair. inflate builds the
 * tree from the layout resource and passes its root to bind, and bind can also be called on an
 * existing tree. bind resolves the five ids one after another and stops at the first absent one,
 * throwing with its resource name, so a returned binding never holds a null field.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogWorkoutControlPanelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnBleBelt;

    @NonNull
    public final ImageButton btnLevelDown;

    @NonNull
    public final ImageButton btnLevelUp;

    @NonNull
    public final ImageButton btnStartWorkout;

    @NonNull
    public final ImageButton btnStopWorkout;

    /**
     * Same object as rootView, because bind passes the cast root for both rather than looking this
     * up by id.
     */
    @NonNull
    public final RelativeLayout layout1;

    private LayoutDialogWorkoutControlPanelBinding(@NonNull RelativeLayout rootView,
                                                   @NonNull ImageButton btnBleBelt, @NonNull ImageButton btnLevelDown,
                                                   @NonNull ImageButton btnLevelUp, @NonNull ImageButton btnStartWorkout,
                                                   @NonNull ImageButton btnStopWorkout, @NonNull RelativeLayout layout1) {
        this.rootView = rootView;
        this.btnBleBelt = btnBleBelt;
        this.btnLevelDown = btnLevelDown;
        this.btnLevelUp = btnLevelUp;
        this.btnStartWorkout = btnStartWorkout;
        this.btnStopWorkout = btnStopWorkout;
        this.layout1 = layout1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDialogWorkoutControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent. The inflater gets the parent only for layout
     * parameters; attaching is done separately so that root stays the layout's own root, which
     * bind expects.
     */
    @NonNull
    public static LayoutDialogWorkoutControlPanelBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_dialog_workout_control_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDialogWorkoutControlPanelBinding bind(@NonNull View rootView) {
        // Kept outside the block so the failing id survives the break and reaches the error
        // message.
        int id;
        // Lookups run in declaration order. If btnLevelUp and btnStopWorkout were both absent, id
        // would be R.id.btnLevelUp when the break happens, and only that name would appear.
        missingId: {
            id = R.id.btnBleBelt;
            ImageButton btnBleBelt = ViewBindings.findChildViewById(rootView, id);
            if (btnBleBelt == null) {
                break missingId;
            }

            id = R.id.btnLevelDown;
            ImageButton btnLevelDown = ViewBindings.findChildViewById(rootView, id);
            if (btnLevelDown == null) {
                break missingId;
            }

            id = R.id.btnLevelUp;
            ImageButton btnLevelUp = ViewBindings.findChildViewById(rootView, id);
            if (btnLevelUp == null) {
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

            // Casting needs a RelativeLayout root; any other type throws ClassCastException, not
            // the missing-view exception.
            RelativeLayout layout1 = (RelativeLayout) rootView;

            return new LayoutDialogWorkoutControlPanelBinding((RelativeLayout) rootView, btnBleBelt,
                    btnLevelDown, btnLevelUp, btnStartWorkout, btnStopWorkout, layout1);
        }
        // Only a break reaches here, and the exception carries the resource name of the first id
        // not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
