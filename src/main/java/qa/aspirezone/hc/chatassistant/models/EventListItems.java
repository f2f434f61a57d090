/*
 * Holds one event record in twenty-two string fields, each with a getter and a setter, plus a
 * toString for logs. Every field starts as an empty string, so a value that was never set reads
 * back as "" rather than null, while a setter given null stores null. Dates, timings, coordinates
 * and map details are kept as plain text, and this class does no parsing or format checking on any
 * of them. Seven ar-prefixed fields each sit beside a plain field as a parallel value. Instances
 * can be written with Java object streams.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.io.Serializable;

public class EventListItems implements Serializable {
    private String eventid = "";
    private String eventtype = "";
    private String eventname = "";
    private String eventdetails = "";
    /**
     * Holds text only; nothing here checks that the value is a reachable picture address.
     */
    private String eventpicture = "";
    private String ticketdetails = "";
    /**
     * Stored exactly as given, with no date type and no validation, so any ordering or date
     * arithmetic has to parse the value first and handle "" for an unset date.
     */
    private String startdate = "";
    private String enddate = "";
    /**
     * Field and accessor names are case-sensitive: this one is eventTimings, with getEventTimings
     * and setEventTimings, while its ar-prefixed partner is areventtimings, so a rename has to
     * keep every caller in step.
     */
    private String eventTimings = "";
    private String eventlocation = "";
    private String locationname = "";
    private String eventsite = "";
    /**
     * Plain text; nothing here checks whether it holds a link, a place name or coordinates.
     */
    private String googlemaps = "";
    private String tournament = "";
    /**
     * Starts the ar-prefixed group, where each of the seven fields pairs with the plain field of
     * the same stem, such as areventname with eventname. None of them falls back to its partner
     * when empty, so an unset one reads "" even if the partner is filled.
     */
    private String areventname = "";
    private String areventdetails = "";
    private String areventpicture = "";
    private String areventtimings = "";
    private String articketdetails = "";
    private String arlocationname = "";
    private String areventtype = "";
    /**
     * Declared last but given the first getter and setter, and left out of toString.
     */
    private String coordinates = "";

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getEventid() {
        return eventid;
    }

    /**
     * The setters assign directly, with no trimming, null check or copy, so a later getter returns
     * exactly the reference that was stored.
     */
    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public String getEventdetails() {
        return eventdetails;
    }

    public void setEventdetails(String eventdetails) {
        this.eventdetails = eventdetails;
    }

    public String getEventpicture() {
        return eventpicture;
    }

    public void setEventpicture(String eventpicture) {
        this.eventpicture = eventpicture;
    }

    public String getTicketdetails() {
        return ticketdetails;
    }

    public void setTicketdetails(String ticketdetails) {
        this.ticketdetails = ticketdetails;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getEventTimings() {
        return eventTimings;
    }

    public void setEventTimings(String eventTimings) {
        this.eventTimings = eventTimings;
    }

    public String getEventlocation() {
        return eventlocation;
    }

    public void setEventlocation(String eventlocation) {
        this.eventlocation = eventlocation;
    }

    public String getLocationname() {
        return locationname;
    }

    public void setLocationname(String locationname) {
        this.locationname = locationname;
    }

    public String getEventsite() {
        return eventsite;
    }

    public void setEventsite(String eventsite) {
        this.eventsite = eventsite;
    }

    public String getGooglemaps() {
        return googlemaps;
    }

    public void setGooglemaps(String googlemaps) {
        this.googlemaps = googlemaps;
    }

    public String getTournament() {
        return tournament;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public String getAreventname() {
        return areventname;
    }

    public void setAreventname(String areventname) {
        this.areventname = areventname;
    }

    public String getAreventdetails() {
        return areventdetails;
    }

    public void setAreventdetails(String areventdetails) {
        this.areventdetails = areventdetails;
    }

    public String getAreventpicture() {
        return areventpicture;
    }

    public void setAreventpicture(String areventpicture) {
        this.areventpicture = areventpicture;
    }

    public String getAreventtimings() {
        return areventtimings;
    }

    public void setAreventtimings(String areventtimings) {
        this.areventtimings = areventtimings;
    }

    public String getArticketdetails() {
        return articketdetails;
    }

    public void setArticketdetails(String articketdetails) {
        this.articketdetails = articketdetails;
    }

    public String getArlocationname() {
        return arlocationname;
    }

    public void setArlocationname(String arlocationname) {
        this.arlocationname = arlocationname;
    }

    public String getAreventtype() {
        return areventtype;
    }

    public void setAreventtype(String areventtype) {
        this.areventtype = areventtype;
    }

    @Override
    public String toString() {
        // Lists eventid through areventtype in declaration order, each value single-quoted, so an
        // unset field prints as '' and a null one as 'null'. The coordinates field is not
        // included, so two items that differ only there print alike.
        return "EventListItems{" +
                "eventid='" + eventid + '\'' +
                ", eventtype='" + eventtype + '\'' +
                ", eventname='" + eventname + '\'' +
                ", eventdetails='" + eventdetails + '\'' +
                ", eventpicture='" + eventpicture + '\'' +
                ", ticketdetails='" + ticketdetails + '\'' +
                ", startdate='" + startdate + '\'' +
                ", enddate='" + enddate + '\'' +
                ", eventTimings='" + eventTimings + '\'' +
                ", eventlocation='" + eventlocation + '\'' +
                ", locationname='" + locationname + '\'' +
                ", eventsite='" + eventsite + '\'' +
                ", googlemaps='" + googlemaps + '\'' +
                ", tournament='" + tournament + '\'' +
                ", areventname='" + areventname + '\'' +
                ", areventdetails='" + areventdetails + '\'' +
                ", areventpicture='" + areventpicture + '\'' +
                ", areventtimings='" + areventtimings + '\'' +
                ", articketdetails='" + articketdetails + '\'' +
                ", arlocationname='" + arlocationname + '\'' +
                ", areventtype='" + areventtype + '\'' +
                '}';
    }
}
