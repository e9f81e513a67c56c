/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package com.drabefen.nativeapi.interfaces;

public interface VideoRenderNotify {
}
