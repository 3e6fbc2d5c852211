/*
 * Immutable pair of pixel dimensions, as returned by AH.getDeviceSize.
 */
package com.solvelin.appsupport.graphics;

public class Size {

    public final int width, height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
