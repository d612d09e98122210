package com.example.jiayoule.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the main screen's pages. A pager may call setUserVisibleHint before the page is
 * attached, so everything here tolerates a missing activity: the wait dialog is then simply not
 * shown.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Called by subclasses from onCreateView once the layout is inflated and injected. The base
     * page has no views of its own to set up.
     */
    public void initView(View view) {
        // Hook: subclasses set up the views of their layout here.
    }

    /**
     * Called by subclasses after initView. The base page has no data of its own to load.
     */
    public void initData() {
        // Hook: subclasses attach their listeners and start their requests here.
    }

    /**
     * The hosting screen, or null while the page is not attached to one.
     */
    private BaseActivity host() {
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    /**
     * Closes the soft keyboard, as the hosting screen does; subclasses handle their view ids after
     * calling this.
     */
    @Override
    public void onClick(View v) {
        if (host() != null) {
            host().hideSoftKeyboard();
        }
    }

    /**
     * Shows the hosting screen's wait dialog; does nothing without one.
     */
    public void showWaitDialog() {
        if (host() != null) {
            host().showWaitDialog();
        }
    }

    /**
     * Hides the hosting screen's wait dialog; safe to call at any time.
     */
    public void hideWaitDialog() {
        if (host() != null) {
            host().hideWaitDialog();
        }
    }
}
