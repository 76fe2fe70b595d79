/*
 * Hands out one shared MyDownloadAdapter, built lazily on the first getInstance call.
 */
package com.garsavo.kxcloudclassroom.ui.adapter;

import com.garsavo.kxcloudclassroom.R;
import com.garsavo.kxcloudclassroom.bean.MyDownLoad;

import java.util.List;

public class MyDownLoadAdapterManager {

    public static List<MyDownLoad> myDownLoads;

    private MyDownLoadAdapterManager() {
    }

    public static MyDownloadAdapter getInstance() {
        return MyDownLoadAdapterManager.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        /**
         * Captures whatever list myDownLoads holds when this class first loads, so that field must
         * be set before the first getInstance call; later reassignment is not seen.
         */
        private static MyDownloadAdapter instance = new MyDownloadAdapter(R.layout.item_my_download, myDownLoads); //对外提供单例对象
    }

}
