/*
 * Has no members, and its private constructor blocks instantiation.
 */
package com.dravotor.client;

public final class CameraHandler {

    private CameraHandler() {
    }
}
