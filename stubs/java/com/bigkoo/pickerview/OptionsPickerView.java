/*
 * Stand-in for com.bigkoo.pickerview.OptionsPickerView, written from the app's callers: a dialog of up to
 * three linked wheels (the platform's NumberPicker), each item shown by its toString(); the second and third
 * wheels follow the choice in the wheel before. OK hands the chosen positions to the listener.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class OptionsPickerView {
    private final Builder builder;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        Context context = builder.context;
        final LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        final NumberPicker wheel1 = addWheel(wheels, builder.labels[0]);
        final NumberPicker wheel2 = addWheel(wheels, builder.labels[1]);
        final NumberPicker wheel3 = addWheel(wheels, builder.labels[2]);
        fill(wheel1, options1);
        fill(wheel2, options2 == null || options2.isEmpty() ? null : options2.get(0));
        fill(wheel3, options3 == null || options3.isEmpty() || options3.get(0).isEmpty() ? null : options3.get(0).get(0));
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options2 != null && newVal < options2.size()) {
                    fill(wheel2, options2.get(newVal));
                }
                if (options3 != null && newVal < options3.size()) {
                    List<? extends List<?>> areas = options3.get(newVal);
                    fill(wheel3, areas.isEmpty() ? null : areas.get(0));
                }
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (options3 != null && wheel1.getValue() < options3.size()) {
                    List<? extends List<?>> areas = options3.get(wheel1.getValue());
                    fill(wheel3, newVal < areas.size() ? areas.get(newVal) : null);
                }
            }
        });
        // A platform alert dialog with its own title, Cancel and OK buttons stands in for the
        // library's own picker layout, wheels and title bar.
        new AlertDialog.Builder(context)
                .setTitle(builder.title)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (options1 != null && !options1.isEmpty()) {
                            builder.listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), wheels);
                        }
                    }
                })
                .show();
    }

    private static NumberPicker addWheel(LinearLayout wheels, String label) {
        NumberPicker wheel = new NumberPicker(wheels.getContext());
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel);
        if (!TextUtils.isEmpty(label)) {
            TextView text = new TextView(wheels.getContext());
            text.setText(label.trim());
            wheels.addView(text);
        }
        return wheel;
    }

    /** Shows the items on the wheel from the first; a wheel with no items is hidden and stays at 0. */
    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setValue(0);
        if (items == null || items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setVisibility(View.VISIBLE);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private String[] labels = new String[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Each label stands beside its wheel, level with the chosen row. */
        public Builder setLabels(String label1, String label2, String label3) {
            labels = new String[]{label1, label2, label3};
            return this;
        }

        /** The label already stands level with the chosen row only. */
        public Builder isCenterLabel(boolean centerLabel) {
            // The flag is ignored here, whereas in the library false puts the label beside every
            // row, not only the chosen one.
            return this;
        }

        /** The platform wheel draws its own dividers. */
        public Builder setDividerColor(int color) {
            // The colour is ignored here, whereas the library paints its dividers in it.
            return this;
        }

        /** The platform wheel keeps its own text colour. */
        public Builder setTextColorCenter(int color) {
            // The colour is ignored here, whereas the library draws the chosen row's text in it.
            return this;
        }

        /** The platform wheel keeps its own text size. */
        public Builder setContentTextSize(int size) {
            // The size is ignored here, whereas the library sets its wheel text to it.
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
