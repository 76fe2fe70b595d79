/*
 * Stand-in for cn.qqtheme.framework.picker.NumberPicker, written from its caller: a dialog with the
 * platform's number wheel over the range; OK hands the index and the number to the listener. An empty range
 * (end below start) offers nothing to pick.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class NumberPicker {
    private final Activity activity;
    private int start;
    private int end;
    private OnNumberPickListener listener;

    public NumberPicker(Activity activity) {
        this.activity = activity;
    }

    public void setRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setNegativeButton(android.R.string.cancel, null);
        if (end >= start) {
            final android.widget.NumberPicker wheel = new android.widget.NumberPicker(activity);
            wheel.setMinValue(start);
            wheel.setMaxValue(end);
            wheel.setWrapSelectorWheel(false);
            dialog.setView(wheel).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onNumberPicked(wheel.getValue() - start, wheel.getValue());
                    }
                }
            });
        }
        dialog.show();
    }

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }
}
