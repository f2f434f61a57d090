/*
 * Both fields start as "" and have no setters; matchTime stays text and must be parsed with its
 * pattern before any time arithmetic.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.io.Serializable;

/**
 * A match of a ticket: its name ("A vs B") and kick-off time in UTC, yyyy-MM-dd'T'HH:mm:ss.
 */
public class MatchesItems implements Serializable {
    private String matchName = "";
    private String matchTime = "";

    public String getMatchName() {
        return matchName;
    }

    public String getMatchTime() {
        return matchTime;
    }
}
