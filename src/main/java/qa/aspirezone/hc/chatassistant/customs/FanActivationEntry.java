/*
 * Carries one fan activation between parsing and display as loose strings. Nothing here parses,
 * checks or converts a value, so dates, coordinates and image references stay exactly as given.
 */
package qa.aspirezone.hc.chatassistant.customs;

/**
 * Plain data holder for one fan activation, in the style of FanzoneEntry: the activity, details
 * and location have ar-prefixed twins; coordinates are one "lat,lng" string.
 */
public class FanActivationEntry {
    /**
     * Has no getter in this class; code in this package reads the field directly.
     */
    String tournament;
    String activity;
    String details;
    /**
     * Both numbers sit in one string, so a reader must split at the comma and parse each part
     * itself; it is null until setCoordinates runs.
     */
    String coordinates;
    /**
     * Start and end are kept as the raw strings supplied, so comparing or formatting them is left
     * to the caller.
     */
    String startdate;
    String enddate;
    String location;
    String imageref;
    String sponsor;
    /**
     * The Arabic twins are independent fields: setting activity does not fill aractivity, and
     * either may stay null.
     */
    String aractivity;
    String ardetails;
    String arlocation;

    /**
     * Only the tournament is fixed at construction; every other field is null until its setter is
     * called.
     */
    public FanActivationEntry(String tournament) {
        this.tournament = tournament;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImageref() {
        return imageref;
    }

    public void setImageref(String imageref) {
        this.imageref = imageref;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getAractivity() {
        return aractivity;
    }

    public void setAractivity(String aractivity) {
        this.aractivity = aractivity;
    }

    public String getArdetails() {
        return ardetails;
    }

    public void setArdetails(String ardetails) {
        this.ardetails = ardetails;
    }

    public String getArlocation() {
        return arlocation;
    }

    public void setArlocation(String arlocation) {
        this.arlocation = arlocation;
    }
}
