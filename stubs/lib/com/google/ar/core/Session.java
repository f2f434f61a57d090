/*
 * Stand-in for ARCore's Session, whose real form needs native libraries and a camera: it opens
 * only where ArCoreApk finds ARCore, its camera needs the CAMERA permission, and each update gives
 * a Frame stamped with the time.
 */
package com.google.ar.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableException;

public class Session {
    private final Context context;
    private boolean resumed;

    public Session(Context context) throws UnavailableException {
        switch (ArCoreApk.getInstance().checkAvailability(context)) {
            case SUPPORTED_INSTALLED:
                break;
            case UNSUPPORTED_DEVICE_NOT_CAPABLE:
                throw new UnavailableDeviceNotCompatibleException();
            default:
                throw new UnavailableArcoreNotInstalledException();
        }
        this.context = context.getApplicationContext();
    }

    public void resume() throws CameraNotAvailableException {
        // A missing CAMERA permission ends in CameraNotAvailableException here, unlike ARCore,
        // which throws SecurityException.
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new CameraNotAvailableException();
        }
        resumed = true;
    }

    public void pause() {
        resumed = false;
    }

    public Frame update() throws CameraNotAvailableException {
        // A paused session gives CameraNotAvailableException here, unlike ARCore, which throws
        // SessionPausedException.
        if (!resumed) {
            throw new CameraNotAvailableException();
        }
        return new Frame(SystemClock.elapsedRealtimeNanos());
    }

    /** An anchor at the camera's place (the stand-in tracks no poses). */
    public Anchor createAnchor() {
        return new Anchor();
    }
}
