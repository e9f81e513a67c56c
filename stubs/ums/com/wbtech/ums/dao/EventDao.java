package com.wbtech.ums.dao;

import android.util.Log;

/**
 * Stand-in for the UMS analytics SDK's event store (see UmsAgent): keeps the URL events would be
 * posted to; it posts nothing.
 */
public class EventDao {
    private static String eventUrl;

    public static void setEventUrl(String eventUrl) {
        EventDao.eventUrl = eventUrl;
        Log.i("EventDao", "event url " + eventUrl);
    }
}
