package com.example.jiayoule.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the main screen's pages. A pager may call setUserVisibleHint before the page is
 * attached, so everything here tolerates a missing activity: the wait dialog is then simply not
 * shown.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    private static final String WAIT_MESSAGE = "加载中...";

    private ProgressDialog waitDialog;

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
     * Closes the soft keyboard; subclasses handle their view ids after calling this.
     */
    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Shows the wait dialog over the hosting activity; does nothing without a live activity.
     */
    public void showWaitDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (waitDialog == null || waitDialog.getOwnerActivity() != activity) {
            hideWaitDialog();
            waitDialog = new ProgressDialog(activity);
            waitDialog.setOwnerActivity(activity);
            waitDialog.setMessage(WAIT_MESSAGE);
            waitDialog.setCanceledOnTouchOutside(false);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * Hides the wait dialog if it is showing; safe to call at any time.
     */
    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            try {
                waitDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The activity's window is already gone, and the dialog with it.
                waitDialog = null;
            }
        }
    }

    @Override
    public void onDetach() {
        hideWaitDialog();
        waitDialog = null;
        super.onDetach();
    }
}
