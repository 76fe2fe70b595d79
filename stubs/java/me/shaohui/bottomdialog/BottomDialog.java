/*
 * Stand-in for me.shaohui.bottomdialog.BottomDialog, written from the app's callers: a DialogFragment that
 * shows the given layout at the bottom of the screen and hands the inflated view to the ViewListener.
 */
package me.shaohui.bottomdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Shows the layout in a dialog with no title, at full width along the bottom of the screen. The
 * inflated view goes to the listener, when one is set, before it is returned.
 */
public class BottomDialog extends DialogFragment {
    private int layoutRes;
    private ViewListener viewListener;

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRes, container, false);
        if (viewListener != null) {
            viewListener.bindView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
