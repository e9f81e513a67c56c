/*
 * Fixes the whiteboard picture folder under external storage, computed once when the class loads.
 */
package com.drabefen.manager.util;

import android.os.Environment;

public class MeetingConstants {
    /** 白板保存图片的目录 */
    public static final String WHITE_BOARD_PICTURE_FOLDER_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/meeting/whiteboard/";
}
