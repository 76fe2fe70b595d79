package com.garsavo.kxcloudclassroom.jpush;

import android.content.Context;

import com.socks.library.KLog;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets this device's push alias or tags as a TagAliasBean describes.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;

    /**
     * 请求序号, handed to the push service with each operation.
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        switch (tagAliasBean.action) {
            case ACTION_SET:
                if (tagAliasBean.isAliasAction) {
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                } else {
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                }
                break;
            default:
                KLog.e("不支持的操作：" + tagAliasBean.action);
                break;
        }
    }

    /**
     * One push operation: the action, and the alias or the tags it acts on.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}
