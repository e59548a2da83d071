/*
 * Binds the fragment_workout_history layout: a RelativeLayout root holding three ImageButtons, a
 * title TextView, a RelativeLayout bar, a pull-to-refresh RecyclerRefreshLayout and a
 * RecyclerView. Callers use either inflate overload, or call bind on an existing view, and get
 * back an object whose public fields are looked up once and never reassigned. bind checks the
 * seven children one at a time and throws on the first one missing, so a binding is created only
 * when all of them are found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

public final class FragmentWorkoutHistoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnDelete;

    @NonNull
    public final ImageButton btnFilter;

    @NonNull
    public final ImageButton btnMenu;

    @NonNull
    public final RelativeLayout fakeActionBar;

    @NonNull
    public final RecyclerRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final TextView txvTitle;

    /**
     * Private, so instances come only from bind, after every view lookup has succeeded.
     */
    private FragmentWorkoutHistoryBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton btnDelete, @NonNull ImageButton btnFilter,
            @NonNull ImageButton btnMenu, @NonNull RelativeLayout fakeActionBar,
            @NonNull RecyclerRefreshLayout refreshLayout, @NonNull RecyclerView rvHistory,
            @NonNull TextView txvTitle) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnFilter = btnFilter;
        this.btnMenu = btnMenu;
        this.fakeActionBar = fakeActionBar;
        this.refreshLayout = refreshLayout;
        this.rvHistory = rvHistory;
        this.txvTitle = txvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWorkoutHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWorkoutHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. Attaching happens in the next step, so bind
        // runs on the same root either way. A true attachToParent with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.fragment_workout_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWorkoutHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup stores its id and breaks out to the throw below. The
        // lookups run in field order, so the first missing view wins; for example, if btnFilter
        // and rvHistory are both absent, the message names btnFilter and rvHistory is never
        // searched.
        missingId: {
            ImageButton btnDelete = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btnDelete);
            if (btnDelete == null) {
                id = R.id.btnDelete;
                break missingId;
            }
            ImageButton btnFilter = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btnFilter);
            if (btnFilter == null) {
                id = R.id.btnFilter;
                break missingId;
            }
            ImageButton btnMenu = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btnMenu);
            if (btnMenu == null) {
                id = R.id.btnMenu;
                break missingId;
            }
            RelativeLayout fakeActionBar = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                    R.id.fakeActionBar);
            if (fakeActionBar == null) {
                id = R.id.fakeActionBar;
                break missingId;
            }
            RecyclerRefreshLayout refreshLayout = (RecyclerRefreshLayout) ViewBindings.findChildViewById(rootView,
                    R.id.refreshLayout);
            if (refreshLayout == null) {
                id = R.id.refreshLayout;
                break missingId;
            }
            RecyclerView rvHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvHistory);
            if (rvHistory == null) {
                id = R.id.rvHistory;
                break missingId;
            }
            TextView txvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.txvTitle);
            if (txvTitle == null) {
                id = R.id.txvTitle;
                break missingId;
            }
            // The root cast throws a ClassCastException if bind is handed a view that is not a
            // RelativeLayout, even when all seven children were found.
            return new FragmentWorkoutHistoryBinding((RelativeLayout) rootView, btnDelete, btnFilter,
                    btnMenu, fakeActionBar, refreshLayout, rvHistory, txvTitle);
        }
        // Reached only via a break. getResourceName turns the stored int id into a readable
        // "package:id/name" string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
