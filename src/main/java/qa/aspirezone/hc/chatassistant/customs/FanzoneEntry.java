/*
 * Mutable holder for one fan zone item. It keeps a tournament and numeric id, a block of text
 * fields, and ar-prefixed twins of most of those text fields. Only the tournament is set at
 * construction; everything else is filled through setters or directly, since the fields are
 * package-private. Nothing here validates, parses or picks between the two text sets.
 */
package qa.aspirezone.hc.chatassistant.customs;

public class FanzoneEntry {
    /**
     * The only value the constructor sets; every other field stays null, or 0 for id, until
     * assigned.
     */
    String tournament;
    /**
     * Defaults to 0, which can't be told apart from a real id of 0.
     */
    int id;
    /**
     * Start of the unprefixed text fields; each ar-prefixed field below pairs with the one of the
     * same stem, such as arteaser with teaser.
     */
    String teaser;
    String detailed;
    String eventSchedule;
    String activities;
    String openinghours;
    String location;
    /**
     * Kept as one raw string; no split into latitude and longitude happens in this class.
     */
    String coordinates;
    String transport;
    String entryrequirements;
    String prohibited;
    String contacts;
    String faq;
    /**
     * With tournament and coordinates, one of the fields that has no ar-prefixed twin, so all
     * three are shared by both text sets.
     */
    String imageref;
    /**
     * Start of the ar-prefixed twins; code showing one set must read these getters and the
     * unprefixed ones separately.
     */
    String arteaser;
    String ardetailed;
    String areventschedule;
    String aractivities;
    String aropeninghours;
    String arlocation;
    String artransport;
    String arentryrequirements;
    String arprohibited;
    String arcontacts;
    String arfaq;

    /**
     * Plain accessors with no copying, trimming or null checks; a setter stores exactly what it is
     * given, including null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTournament() {
        return tournament;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public String getEventSchedule() {
        return eventSchedule;
    }

    public void setEventSchedule(String eventSchedule) {
        this.eventSchedule = eventSchedule;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getOpeninghours() {
        return openinghours;
    }

    public void setOpeninghours(String openinghours) {
        this.openinghours = openinghours;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getEntryrequirements() {
        return entryrequirements;
    }

    public void setEntryrequirements(String entryrequirements) {
        this.entryrequirements = entryrequirements;
    }

    public String getProhibited() {
        return prohibited;
    }

    public void setProhibited(String prohibited) {
        this.prohibited = prohibited;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String getImageref() {
        return imageref;
    }

    public void setImageref(String imageref) {
        this.imageref = imageref;
    }

    public String getArteaser() {
        return arteaser;
    }

    public void setArteaser(String arteaser) {
        this.arteaser = arteaser;
    }

    public String getArdetailed() {
        return ardetailed;
    }

    public void setArdetailed(String ardetailed) {
        this.ardetailed = ardetailed;
    }

    public String getAreventschedule() {
        return areventschedule;
    }

    public void setAreventschedule(String areventschedule) {
        this.areventschedule = areventschedule;
    }

    public String getAractivities() {
        return aractivities;
    }

    public void setAractivities(String aractivities) {
        this.aractivities = aractivities;
    }

    public String getAropeninghours() {
        return aropeninghours;
    }

    public void setAropeninghours(String aropeninghours) {
        this.aropeninghours = aropeninghours;
    }

    public String getArlocation() {
        return arlocation;
    }

    public void setArlocation(String arlocation) {
        this.arlocation = arlocation;
    }

    public String getArtransport() {
        return artransport;
    }

    public void setArtransport(String artransport) {
        this.artransport = artransport;
    }

    public String getArentryrequirements() {
        return arentryrequirements;
    }

    public void setArentryrequirements(String arentryrequirements) {
        this.arentryrequirements = arentryrequirements;
    }

    public String getArprohibited() {
        return arprohibited;
    }

    public void setArprohibited(String arprohibited) {
        this.arprohibited = arprohibited;
    }

    public String getArcontacts() {
        return arcontacts;
    }

    public void setArcontacts(String arcontacts) {
        this.arcontacts = arcontacts;
    }

    public String getArfaq() {
        return arfaq;
    }

    public void setArfaq(String arfaq) {
        this.arfaq = arfaq;
    }

    /**
     * No no-argument constructor exists, so code that must create instances reflectively or by
     * default construction cannot use this class.
     */
    public FanzoneEntry(String tournament) {
        this.tournament = tournament;
    }
}
