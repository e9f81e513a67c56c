/*
 * Keeps one shared list of activities that callers add and remove, reports whether any of them is
 * not finishing, and finishes all but one. Each method holds the instance lock, so reads and
 * changes of the list never overlap.
 */
package com.drabefen.manager.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, in the order they were created.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized boolean hasActiveActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every live activity but the one given.
     */
    public synchronized void finishOtherAllActivity(Activity keep) {
        // The loop runs over a copy, so a removeActivity reached while finishing cannot change the
        // list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != keep) {
                activity.finish();
            }
        }
    }
}
