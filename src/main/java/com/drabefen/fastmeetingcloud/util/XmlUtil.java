package com.drabefen.fastmeetingcloud.util;

import android.content.Context;

import com.drabefen.manager.util.ShareUtil;

/**
 * The user's settings kept in the app's preferences file.
 */
public class XmlUtil {
    private static final String RECEIVE_VIDEO = "receive_video";

    /**
     * How video is received: 0 never, 1 on Wi-Fi only, 2 on Wi-Fi and mobile data (the default).
     */
    public static int getReceiveVideo(Context context) {
        return Integer.parseInt(ShareUtil.getString(context, RECEIVE_VIDEO, "2"));
    }

    public static void setReceiveVideo(Context context, int receiveVideoType) {
        ShareUtil.setShare(context, RECEIVE_VIDEO, String.valueOf(receiveVideoType));
    }
}
