package com.drabefen.manager.util;

public class ColorUtils {

    /**
     * A C++ colour (0x00BBGGRR) as an opaque Android colour (0xFFRRGGBB).
     */
    public static int cppColorToJavaColor(int cppColor) {
        int red = cppColor & 0xFF;
        int green = (cppColor >> 8) & 0xFF;
        int blue = (cppColor >> 16) & 0xFF;
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }
}
