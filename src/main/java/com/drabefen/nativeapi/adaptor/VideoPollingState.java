/*
 * Declares an empty class with no fields or methods at all.
 */
package com.drabefen.nativeapi.adaptor;

public class VideoPollingState {
}
