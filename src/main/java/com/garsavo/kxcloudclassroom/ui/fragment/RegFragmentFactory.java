/*
 * Creates the registration page's student or teacher fragment from a tab position.
 */
package com.garsavo.kxcloudclassroom.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * 注册页面学生/老师切换Fragment的工厂类
 */
public class RegFragmentFactory {
    /**
     * Position 0 gives RegStudentFragement, 1 gives RegTeacherFragement, and any other position
     * returns null.
     */
    public static Fragment crateFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new RegStudentFragement();
                break;
            case 1:
                fragment = new RegTeacherFragement();
                break;
        }
        return fragment;
    }

}
