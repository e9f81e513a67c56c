package com.drabefen.nativeapi.adaptor;

import android.graphics.Point;

/**
 * Graphics objects of a whiteboard page, as the native whiteboard core keeps them. Colours are C++
 * colours (0x00BBGGRR).
 */
public class WBGraphics {

    public static class WBGraphicsObj {
        public long id;         // 对象ID，由WBCore分配
        public int color;
        public int lineWidth = 1;

        /**
         * A pencil object with this object's style and no points yet.
         */
        public WBPencilGraphics cloneToWBPencil() {
            WBPencilGraphics pencil = new WBPencilGraphics();
            pencil.id = id;
            pencil.color = color;
            pencil.lineWidth = lineWidth;
            return pencil;
        }
    }

    /**
     * A free-hand stroke through its points, in page coordinates.
     */
    public static class WBPencilGraphics extends WBGraphicsObj {
        public Point[] point;
    }

    /**
     * A picture file, drawn over the whole page.
     */
    public static class WBPictureGraphics extends WBGraphicsObj {
        public String fileName;
    }
}
