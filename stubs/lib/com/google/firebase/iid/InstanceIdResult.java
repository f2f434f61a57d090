/*
 * Stand-in for Firebase's instance id result (see FirebaseInstanceId here): the id made on this
 * device.
 */
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String id;

    InstanceIdResult(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
