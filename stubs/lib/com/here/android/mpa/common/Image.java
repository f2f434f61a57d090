/*
 * Stand-in for the HERE mobile SDK's Image, which no registry here serves: it checks that one of
 * the app's drawable resources decodes as a bitmap, for a map marker's icon.
 */
package com.here.android.mpa.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

public class Image {
    /** Fails when the map engine has no context yet or the resource is not a bitmap. */
    public void setImageResource(int resourceId) throws IOException {
        if (MapEngine.context == null) {
            throw new IOException("The map engine is not initialised");
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(MapEngine.context.getResources(), resourceId);
        } catch (Resources.NotFoundException e) {
            throw new IOException(e);
        }
        if (bitmap == null) {
            throw new IOException("Resource " + resourceId + " is not a bitmap");
        }
    }
}
