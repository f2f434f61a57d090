/*
 * Stand-in for Firebase Cloud Messaging, whose served client needs Google Play services and
 * Google's push servers, which no machine here has: it records each topic subscribed and answers
 * with a completed play-services Task. No message arrives.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        // Done at once here, unlike Firebase, whose task completes once the server registers the
        // subscription.
        return Tasks.forResult(null);
    }

    /** The topics subscribed in this run. */
    public Set<String> getSubscribedTopics() {
        return topics;
    }
}
