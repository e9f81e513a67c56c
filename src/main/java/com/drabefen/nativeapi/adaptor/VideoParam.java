/*
 * Holds the settings for capturing and encoding a video stream as public fields with defaults,
 * together with integer codes for colour spaces and display modes.
 */
package com.drabefen.nativeapi.adaptor;

public class VideoParam {

	/**
	 * Colour-space codes; no constant here takes the values 10 to 12.
	 */
	public static final int TIF_CSP_I420 = 1;
	public static final int TIF_CSP_YV12 = 2;
	public static final int TIF_CSP_YUYV = 3;
	public static final int TIF_CSP_UYVY = 4;
	public static final int TIF_CSP_RGB555 = 5;
	public static final int TIF_CSP_RGB565 = 6;
	public static final int TIF_CSP_RGB24 = 7;
	public static final int TIF_CSP_RGB32 = 8;
	public static final int TIF_CSP_NV21 = 9;
	public static final int TIF_CSP_ST = 13;
	public int capDevIndex = 0;
	public int videoInput = 0;
	public int videoStandand;
	public int width = 320;
	public int heigth = 240;
	/**
	 * Starts at 0, which matches none of the TIF_CSP codes until a caller sets it.
	 */
	public int videoCsp;
	public int encoderID = 3;
	public int encoderMode = 2;
	public int frameRate = 15;
	public int keyFrameInterval = 30;
	public int bitrate = 128000;
	public int vbrQuality = 75;
	public boolean autoAdjust = false;
	public boolean hslip = false;
	public boolean vslip = false;
	public int rotationAngle;
	public boolean showUserName;
	public boolean showSysTime;
	public boolean denoise;
	public int beautyLevel;
	/**
	 * Display-mode codes 1 to 3; no field of this class stores one.
	 */
	public static final int VIDEO_DISPLAY_TILED = 1;
	public static final int VIDEO_DISPLAY_RATIOTILED = 2;
	public static final int VIDEO_DISPLAY_RATIO = 3;

}
