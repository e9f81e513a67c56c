/*
 * Holds a shared file's GUID; WBCore.open1 opens a board from such an item.
 */
package com.drabefen.nativeapi.adaptor;

public class FileListItem {
    public String guidFile;     // 文件GUID
}
