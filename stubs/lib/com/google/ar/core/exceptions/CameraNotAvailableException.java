/* Stand-in for ARCore's CameraNotAvailableException: the camera cannot be opened. */
package com.google.ar.core.exceptions;

public class CameraNotAvailableException extends Exception {
}
