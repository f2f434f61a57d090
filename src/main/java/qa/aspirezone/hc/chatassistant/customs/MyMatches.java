/*
 * Mutable holder pairing a match name with a ticket id, date and start time, all strings that stay
 * null until their setters run.
 */
package qa.aspirezone.hc.chatassistant.customs;

public class MyMatches {
    String matchName;
    String ticketId;
    /**
     * Date and start time are separate raw strings; nothing here combines or validates them.
     */
    String matchDate;
    String starttime;

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
