package com.drabefen.manager.share;

/**
 * Receives the native whiteboard core's notifications; the caller of
 * WhiteBoardModel.initWhiteBoardModel hands it in.
 */
public interface WhiteBoardNotify {
}
