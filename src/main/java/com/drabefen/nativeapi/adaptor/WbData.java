/*
 * Groups whiteboard data holders: Size, which WBCore.open2 takes, and PWBData, which creates its
 * Document up front.
 */
package com.drabefen.nativeapi.adaptor;

public class WbData {

    public static class Size {
        public int cx;
        public int cy;
    }

    public static class Document {
        public String fileName;     // 文档名称
        public int docType;         // 文档类型
    }

    public static class PWBData {
        public Document document = new Document();
    }
}
