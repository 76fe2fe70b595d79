/*
 * Wraps one private SharedPreferences file, share_data, behind static typed accessors. The generic
 * put and get pick the preference type from the runtime class of the value or the default. Every
 * write goes through SharedPreferencesCompat, which uses apply when reflection finds it and commit
 * otherwise. The named helpers below add fixed keys, storing User, address and message-count
 * objects as Gson JSON strings and flags as booleans. Logging out through putLogin(false) wipes
 * the whole file, so every key here shares that lifetime.
 */
package com.garsavo.kxcloudclassroom.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garsavo.kxcloudclassroom.App;
import com.garsavo.kxcloudclassroom.bean.Address;
import com.garsavo.kxcloudclassroom.bean.MessageCount;
import com.garsavo.kxcloudclassroom.bean.User;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 保存用户数据
 */
public class SPUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static int put(String key, Object object) {

        // Uses the application context from App, so put can be called without an Activity;
        // contains and getAll instead read through the caller's context.
        SharedPreferences sp = App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as a Double, is stored as its toString text and must be read
            // back as a String; a null object reaches this branch and throws NullPointerException.
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
        // The return value is always 0 and carries no status.
        return 0;
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     */
    public static Object get(String key, Object defaultObject) {
        SharedPreferences sp = App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);


        // The default's class selects the getter, for example get("isLogin", false) calls
        // getBoolean; if the key was saved with another type the platform getter throws
        // ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // A null or unsupported default yields null, so callers that unbox the result with a cast
        // must pass one of the five handled types.
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(String key) {
        SharedPreferences sp = App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        SharedPreferences sp = App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first used, so later apply calls reuse the same
         * Method, or the null left by a failed lookup.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        private static Method findApplyMethod() {
            Method method = null;
            try {
                Class<SharedPreferences.Editor> clz = SharedPreferences.Editor.class;
                method = clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return method;
        }
        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            // apply writes to disk asynchronously; any failure to find or invoke it drops through
            // to commit, which writes synchronously.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            }
            editor.commit();
        }
    }

    public static String getToken() {
        return (String) SPUtils.get("token", "");
    }
    public static void putToken(String token) {
        SPUtils.put("token", token);
    }


    public static void putUser(User user) {
        put("user", new Gson().toJson(user));
    }

    public static User getUser() {
        String userStr = (String) get("user", "");
        // An absent key gives the empty default, which maps to null rather than to an empty User.
        return TextUtils.isEmpty(userStr) ? null : new Gson().fromJson(userStr, User.class);
    }

    public static void putDefLocation(Address.AddressBean location) {
        // A null location is saved as the empty string so getDefLocation returns null for it.
        if (location != null) {
            put("defLocation", new Gson().toJson(location));
        }else
        put("defLocation","");
    }

    public static Address.AddressBean getDefLocation() {
        String defLocationStr = (String) get("defLocation", "");
        return TextUtils.isEmpty(defLocationStr) ? null : new Gson().fromJson(defLocationStr, Address.AddressBean.class);
    }

    public static boolean isLogin() {
        return (boolean) get("isLogin", false);
    }

    public static void putLogin(boolean isLogin) {
        put("isLogin", isLogin);
        // clear runs after the put, so logging out removes token, user, location and the flag
        // itself, and isLogin then falls back to false.
        if (!isLogin) {
            clear();
        }
    }
    public static void putNewFriendsPoint(boolean show) {
        put("showNewFriendsPoint", show);
    }

    public static boolean getNewFriendsPoint() {
        return (boolean) get("showNewFriendsPoint", false);
    }
    /**
     * The key joins the user's id and type, for example id 12 and type 2 give 12_2_MessageCount,
     * so counts are kept per account.
     */
    public static void putMessageCount(User user,MessageCount count) {
        StringBuffer key = new StringBuffer();
        key.append(user.getId()).append("_").append(user.getUserType())
                .append("_")
                .append("MessageCount");
        put(key.toString(), new Gson().toJson(count));
    }

    /**
     * Builds the key from the stored user, not from a parameter, so a User must have been saved
     * with putUser first. That user must be the same account passed to putMessageCount for the
     * value to be found.
     */
    public static MessageCount getMessageCount() {
        StringBuffer key = new StringBuffer();
        key.append(getUser().getId()).append("_").append(getUser().getUserType())
                .append("_")
                .append("MessageCount");
        String countStr = (String) get(key.toString(), "");
        MessageCount messageCount = null;
        if (!TextUtils.isEmpty(countStr)) {
            messageCount = new Gson().fromJson(countStr, MessageCount.class);
        }
        return messageCount;
    }
    public static void putNewSystemsPoint(boolean show) {
        put("showNewSystemsPoint", show);
    }

    public static boolean getNewSystemsPoint() {
        return (boolean) get("showNewSystemsPoint", false);
    }
    public static void putNewSchoolPoint(boolean show) {
        put("showNewSchoolPoint", show);
    }

    public static boolean getNewSchoolPoint() {
        return (boolean) get("showNewSchoolPoint", false);
    }
    public static void putNewTeacherPoint(boolean show) {
        put("showNewTeacherPoint", show);
    }

    public static boolean getNewTeachersPoint() {
        return (boolean) get("showNewTeacherPoint", false);
    }
    public static void putNewCheckPoint(boolean show) {
        put("showNewCheckPoint", show);
    }
    public static boolean getNewCheckPoint() {
        return (boolean) get("showNewCheckPoint", false);
    }
    public static void putNewMinePoint(boolean show) {
        // Unlike the other flags this one uses the key MinePoint; getNewMinePoint reads the same
        // key.
        put("MinePoint", show);
    }
    public static boolean getNewMinePoint() {
        return (boolean) get("MinePoint", false);
    }
}
