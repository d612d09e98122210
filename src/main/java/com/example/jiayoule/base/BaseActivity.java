package com.example.jiayoule.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the app's screens. Subclasses call initView and initData themselves from onCreate,
 * after setContentView and view injection. The wait dialog may be shown and hidden any number of
 * times, also after the screen has finished.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String WAIT_MESSAGE = "加载中...";

    private ProgressDialog waitDialog;

    /**
     * Fills the views from the intent and starts the first requests.
     */
    public abstract void initView();

    /**
     * Attaches the click listeners.
     */
    public abstract void initData();

    /**
     * Closes the soft keyboard, so a tap on a button does not leave it covering the result.
     * Subclasses handle their own view ids after calling this.
     */
    @Override
    public void onClick(View v) {
        hideSoftKeyboard();
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Shows the modal wait dialog. Does nothing once the screen is finishing or destroyed, or while
     * the dialog is already showing.
     */
    public void showWaitDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setMessage(WAIT_MESSAGE);
            waitDialog.setCanceledOnTouchOutside(false);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    /**
     * Hides the wait dialog if it is showing.
     */
    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            try {
                waitDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already removed with the activity; nothing is left to hide.
                waitDialog = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        waitDialog = null;
        super.onDestroy();
    }
}
