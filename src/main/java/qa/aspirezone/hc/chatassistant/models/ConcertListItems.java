/*
 * A serializable holder with no setters and no constructor arguments. Every field starts as "", so
 * a value that is never filled reads as an empty string rather than null. Most texts come in
 * pairs, a plain field and an ar-prefixed twin.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.io.Serializable;

/**
 * A concert of Concert/ExtractConcerts, in the style of EventListItems: each field name is its
 * JSON key; location is "lat,lng" and the dates are yyyy-MM-dd'T'HH:mm:ss.
 */
public class ConcertListItems implements Serializable {
    private String imageref = "";
    private String name = "";
    private String arname = "";
    private String locationname = "";
    private String arlocationname = "";
    private String ticketdetails = "";
    private String articketdetails = "";
    private String organizer = "";
    private String arorganizer = "";
    /**
     * Kept as text: a value such as "25.26,51.44" must be split at the comma and each half parsed
     * before it can serve as coordinates.
     */
    private String location = "";
    private String ticketurl = "";
    /**
     * Both dates carry no zone offset, so the zone has to be supplied when they are parsed.
     */
    private String startdate = "";
    private String enddate = "";

    public String getImageref() {
        return imageref;
    }

    public String getName() {
        return name;
    }

    public String getArname() {
        return arname;
    }

    public String getLocationname() {
        return locationname;
    }

    public String getArlocationname() {
        return arlocationname;
    }

    public String getTicketdetails() {
        return ticketdetails;
    }

    public String getArticketdetails() {
        return articketdetails;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getArorganizer() {
        return arorganizer;
    }

    public String getLocation() {
        return location;
    }

    public String getTicketurl() {
        return ticketurl;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }
}
