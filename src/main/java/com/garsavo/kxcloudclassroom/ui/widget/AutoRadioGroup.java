/*
 * A RegistrationGroup subclass is not involved; this is a plain RadioGroup subclass with only the
 * two standard constructors, so it behaves exactly like RadioGroup, and XML inflation uses the
 * two-argument one.
 */
package com.garsavo.kxcloudclassroom.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 排序/分类选择栏的RadioGroup
 */
public class AutoRadioGroup extends RadioGroup {

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
