/*
 * Two serializable text fields with no setters, both "" until filled; location must be split at
 * the comma to give coordinates.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.io.Serializable;

/**
 * A post of a ticket's venue (one of AppConstant.POSTTYPES) and its "lat,lng" location.
 */
public class PostsItems implements Serializable {
    private String postType = "";
    private String location = "";

    public String getPostType() {
        return postType;
    }

    public String getLocation() {
        return location;
    }
}
