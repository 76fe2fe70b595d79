/*
 * Stand-in for com.liu.easydialog.MenuDialogView, written from the app's callers: the dialog's content, one
 * row per menu name and a last row "取消" (the callers' cancel entry). A tap closes the dialog and hands the
 * row's position and name to the listener.
 */
package com.liu.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liu.easydialog.listener.OnMenuClickListener;

import java.util.ArrayList;
import java.util.List;

public class MenuDialogView {
    static final String CANCEL = "取消";

    View createView(Context context, final Dialog dialog, List<String> menuNames, final OnMenuClickListener listener) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        int rowPadding = Math.round(14 * context.getResources().getDisplayMetrics().density);
        final List<String> names = new ArrayList<>(menuNames);
        names.add(CANCEL);
        for (int i = 0; i < names.size(); i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(names.get(i));
            row.setTextColor(i == names.size() - 1 ? Color.GRAY : Color.BLACK);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setPadding(rowPadding, rowPadding, rowPadding, rowPadding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(position, names.get(position));
                    }
                }
            });
            menu.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return menu;
    }
}
