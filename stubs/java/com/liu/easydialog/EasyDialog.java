/*
 * Stand-in for com.liu.easydialog.EasyDialog, written from the app's callers: a builder that makes a dialog
 * showing the menu of its MenuDialogView at the bottom of the screen.
 */
package com.liu.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.liu.easydialog.listener.OnMenuClickListener;

import java.util.ArrayList;
import java.util.List;

public class EasyDialog {
    private final Dialog dialog;

    private EasyDialog(Builder builder) {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(builder.dialogView.createView(builder.context, dialog, builder.menuNames, builder.listener));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private MenuDialogView dialogView = new MenuDialogView();
        private List<String> menuNames = new ArrayList<>();
        private OnMenuClickListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setDialogView(MenuDialogView dialogView) {
            this.dialogView = dialogView;
            return this;
        }

        public Builder setMenuNames(List<String> menuNames) {
            this.menuNames = menuNames;
            return this;
        }

        public Builder setOnMenuClickListener(OnMenuClickListener listener) {
            this.listener = listener;
            return this;
        }

        public EasyDialog create() {
            return new EasyDialog(this);
        }
    }
}
