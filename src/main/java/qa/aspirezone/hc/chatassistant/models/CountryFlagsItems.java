/*
 * One serializable field with no setter; it defaults to "", so a flag that is never filled reads
 * as empty, not null.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.io.Serializable;

/**
 * The flag image of a team of a ticket's match.
 */
public class CountryFlagsItems implements Serializable {
    private String flagURL = "";

    public String getFlagURL() {
        return flagURL;
    }
}
