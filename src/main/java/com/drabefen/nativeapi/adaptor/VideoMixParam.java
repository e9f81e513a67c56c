/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.drabefen.nativeapi.adaptor;

public class VideoMixParam {
}
