/*
 * Stand-in for the MaterialBarcodeScanner library, which no registry here serves. The real one
 * opens the camera and detects a barcode with Play services' vision; the camera is a device, so
 * here whoever runs the app presents the barcode held in front of it with present(Barcode),
 * before or during a scan. A running scan hands the listener the first barcode presented, on the
 * main thread, and ends.
 */
package com.edwardvanraak.materialbarcodescanner;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.vision.barcode.Barcode;

public class MaterialBarcodeScanner {
    public interface OnResultListener {
        void onResult(Barcode barcode);
    }

    private static MaterialBarcodeScanner scanning;
    private static Barcode presented;
    private final OnResultListener listener;

    MaterialBarcodeScanner(OnResultListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        synchronized (MaterialBarcodeScanner.class) {
            scanning = this;
        }
        detect();
    }

    /** Holds a barcode in front of the camera. */
    public static void present(Barcode barcode) {
        synchronized (MaterialBarcodeScanner.class) {
            presented = barcode;
        }
        detect();
    }

    private static void detect() {
        MaterialBarcodeScanner scanner;
        Barcode barcode;
        synchronized (MaterialBarcodeScanner.class) {
            if (scanning == null || presented == null) {
                return;
            }
            scanner = scanning;
            barcode = presented;
            scanning = null;
            presented = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (scanner.listener != null) {
                scanner.listener.onResult(barcode);
            }
        });
    }
}
