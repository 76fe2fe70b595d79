package com.garsavo.kxcloudclassroom;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, added in onCreate and removed in onDestroy, so that all can be
 * finished at once (logout, quit, a password change).
 */
public class ActivityManager {

    private final List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
