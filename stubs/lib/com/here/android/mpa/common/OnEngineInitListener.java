/*
 * Stand-in for the HERE mobile SDK's OnEngineInitListener, which no registry here serves: the
 * callback of the map engine's initialisation.
 */
package com.here.android.mpa.common;

public interface OnEngineInitListener {
    void onEngineInitializationCompleted(Error error);

    enum Error {
        /**
         * Only NONE exists here; the real enum has many error values.
         */
        NONE("No error");

        private final String details;

        Error(String details) {
            this.details = details;
        }

        public String getDetails() {
            return details;
        }
    }
}
