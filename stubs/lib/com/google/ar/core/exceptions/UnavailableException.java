/* Stand-in for ARCore's UnavailableException: ARCore cannot run on this device now. */
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {
    public UnavailableException() {
    }

    public UnavailableException(String message) {
        super(message);
    }
}
