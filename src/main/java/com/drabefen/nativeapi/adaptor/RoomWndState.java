/*
 * Describes how a room window lays out its content: a full-screen area with its data block, a
 * split area, a tab area, the overall layout mode and the screen it belongs to. clone builds a
 * deep copy by asking each nested FullArea, AreaData and DataBlock to clone itself, so the copy
 * can be changed without touching the original. The nested enums map layout, split, data and mode
 * choices to int codes through getValue, and DataBlock instances sort by their position.
 */
package com.drabefen.nativeapi.adaptor;

public class RoomWndState implements Cloneable {
    public FullArea fullArea;                                   // 全屏区域
    public DataBlock fullDataBlock;                             // 全平区域中的数据块。
    public AreaData splitArea;                                  // 分屏区域
    public AreaData tabArea;                                    // Tab 区域
    public int layoutMode;                                      // 布局模式 LayoutMode:NORMAL,DATA,VIDEO,DATAFULL
    public byte screenID;                                       // 屏幕ID

    /**
     * Starts from the shallow field copy of super.clone, then replaces each non-null nested object
     * with its own clone; parts that are null stay null in the copy. If super.clone throws, the
     * stack trace is printed and null is returned.
     */
    @Override
    public Object clone() {
        RoomWndState o = null;
        try {
            o = (RoomWndState) super.clone();
            if (fullArea != null) {
                o.fullArea = (FullArea) fullArea.clone();
            }
            if (fullDataBlock != null) {
                o.fullDataBlock = (DataBlock) fullDataBlock.clone();
            }
            if (splitArea != null) {
                o.splitArea = (AreaData) splitArea.clone();
            }
            if (tabArea != null) {
                o.tabArea = (AreaData) tabArea.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    // 区域样式
    public static enum AreaLayoutStyle {
        AREA_LAYOUT_STYLE_TILED(0),                     ///< 平铺样式
        AREA_LAYOUT_STYLE_TABLE(1),                     ///< 焦点样式
        AREA_LAYOUT_STYLE_SPLIT(2),                     ///< 分割样式
        AREA_LAYOUT_STYLE_POP(3);                       ///< 画中画样式

        AreaLayoutStyle(int value) {
            setValue(value);
        }

        /**
         * Enum constants are single shared instances, so calling setValue changes the code that
         * getValue returns for this constant everywhere in the process.
         */
        public void setValue(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }

        private int value;
    }

    // 几分屏
    public static enum SplitStyle {
        SPLIT_STYLE_AUTO(0),                         ///< 自动分屏。
        SPLIT_STYLE_1(1),
        SPLIT_STYLE_2(2),
        SPLIT_STYLE_P_IN_P(3),                       ///< 画中画模式。
        SPLIT_STYLE_4(4),
        /**
         * Ordinals and codes part ways from here on: SPLIT_STYLE_4 has ordinal 4 and code 4, but
         * SPLIT_STYLE_6 has ordinal 5 and code 6, so convert through getValue, never ordinal().
         */
        SPLIT_STYLE_6(6),
        SPLIT_STYLE_9(9),
        SPLIT_STYLE_12(12),
        SPLIT_STYLE_16(16),
        SPLIT_STYLE_25(25),
        SPLIT_STYLE_36(36),
        SPLIT_STYLE_49(49),
        SPLIT_STYLE_64(64),
        SPLIT_STYLE_NO(50),                          ///< 表示该区域不分屏 , 只是作为Tag使用。
        SPLIT_STYLE_FOCUS(1001);                     ///< 焦点模式；一大多小模式。

        SplitStyle(int value) {
            setValue(value);
        }

        public void setValue(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }

        private int value;
    }

    // 数据类型
    public static enum DataType {
        DATA_TYPE_NONE(0),                               ///< 没有设置类型。
        DATA_TYPE_WB(1),
        DATA_TYPE_APPSHARE(2),
        DATA_TYPE_WEB(3),
        DATA_TYPE_MEDIASHARE(4),
        DATA_TYPE_VOTE(5),
        DATA_TYPE_VIDEO(6);                              ///< 视频类型。

        DataType(int value) {
            setValue(value);
        }

        public void setValue(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }

        private int value;
    }

    // 布局模式
    public static enum LayoutMode {            ////// 整个桌面展示的布局模式
        /**
         * Codes start at 1, so each code is its ordinal plus one; for example, LAYOUT_MODE_DATA
         * has ordinal 1 and code 2.
         */
        LAYOUT_MODE_NORMAL(1),        ///< 混排模式：音视频和数据混排。
        LAYOUT_MODE_DATA(2),        ///< 数据全屏模式：数据全屏，音视频仅显示头像。
        LAYOUT_MODE_VIDEO(3),        ///< 视频全屏模式：视频全屏，音视频仅显示主讲人。
        LAYOUT_MODE_DATAFULL(4);        ///< 数据完全独占模式：数据全屏显示，音视频头像条也不显示。

        LayoutMode(int value) {
            setValue(value);
        }

        public void setValue(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }

        private int value;
    }

    public static class FullArea implements Cloneable {
        public byte [] idSet;                                           //< 窗口ID列表: 用目标窗口ID列表代替数据块。
        public int style;                                               ///< 分屏属性。
        public long userData;

        @Override
        protected Object clone() {
            FullArea o = null;
            try {
                o = (FullArea) super.clone();
                // super.clone() copies fields only, so the copy gets its own idSet array here.
                if (idSet != null) {
                    o.idSet = idSet.clone();
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }
    }

    /**
     * Its clone copies both the list and each DataBlock in it, so neither the array nor any block
     * is shared with the copy.
     */
    public static class AreaData implements Cloneable {
        public byte id;                                         ///< 区域ID。
        public byte screenID;                                   ///< 屏幕ID。
        public int style;                                       ///< 区域属性。
        public long userData;                                   ///< 用户自定义数据。
        public DataBlock[] dataBlockList;                       ///< 数据块列表。

        @Override
        protected Object clone() {
            AreaData o = null;
            // Holds the array's monitor while copying, so code that also synchronizes on this same
            // array cannot change its contents mid-copy. An area without a list locks itself.
            synchronized (dataBlockList != null ? dataBlockList : this) {
                try {
                    o = (AreaData) super.clone();
                    if (dataBlockList != null) {
                        // 复制数组本身，避免副本与原对象共用同一数组
                        o.dataBlockList = dataBlockList.clone();
                        // Each slot is overwritten with a clone of the block at the same index, so
                        // the copy keeps the original order.
                        for (int i = 0; i < dataBlockList.length; i++) {
                            o.dataBlockList[i] = (DataBlock) dataBlockList[i].clone();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return o;
        }
    }

    public static class DataBlock implements Cloneable, Comparable<DataBlock> {
        public byte pos;                                            ///< 位置
        public int dataType;                                        ///< 数据数据类型。
        public long dataID;                                         ///< 数据ID。
        public long userData;                                       ///< 数据用户自定义属性。

        @Override
        protected Object clone() {
            DataBlock o = null;
            try {
                // A plain field copy is enough here because every field of a block is a primitive,
                // so nothing inside is shared with the original.
                o = (DataBlock) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }

        @Override
        public int compareTo(DataBlock o) {
            if(pos < o.pos)
                return -1;
            else if(pos == o.pos)
                return 0;
            else
                return 1;
        }
    }
}
