/*
 * Gives the streaming pages one shared check for whether a late reply may still touch the page's
 * views.
 */
package com.quaveza.iconsole4th.fragment.streaming;

import com.quaveza.iconsole4th.fragment.BaseFragment;

/**
 * Base of the pages StreamHomeActivity swaps into its frame (VideoHomeFragment,
 * VideoListFragment). BaseFragment gives them mContext, the branding colours and
 * applyThemeToStatusBar.
 */
public class StreamBaseFragment extends BaseFragment {

    /**
     * True while the page is attached to its activity and has a view, so replies of cloud calls
     * that arrive after the user switched pages can be dropped.
     */
    protected boolean isPageAlive() {
        // All three must hold, because after onDestroyView a fragment can still be added while
        // having no view.
        return isAdded() && getActivity() != null && getView() != null;
    }
}
