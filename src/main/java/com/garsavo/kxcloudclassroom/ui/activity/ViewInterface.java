/*
 * Callbacks through which a view receives presenter results, plain or type-tagged, plus errors and
 * dialog control.
 */
package com.garsavo.kxcloudclassroom.ui.activity;

public interface  ViewInterface {
    // 接受数据的方法
    void onReceive(Object data);
    // 接受数据区分tag的方法
    void onReceive(Object data, int type);
    void onError(Throwable e, int type);
    void disDialog();
    void showDialog(String dialogText, boolean cacanle);
}
