/*
 * Holds one match record in twenty-four string fields, each with a getter and a setter, plus a
 * toString for logs. The fields mostly come in pairs, one for a side and one for its opponent:
 * ids, names, image addresses, scores and goal scorers. Every field starts as an empty string, so
 * "" marks a value never set, and nothing is converted, so scores and dates stay as text. Parallel
 * ar-prefixed fields, and one Ar-suffixed field, sit beside some of the plain ones. Instances can
 * be written with Java object streams.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.io.Serializable;

public class MatchItems implements Serializable {
    private String matchid = "";
    private String matchName = "";
    /**
     * Ids are kept beside the display names, and nothing here checks that a side's id and name
     * agree.
     */
    private String countryId = "";
    private String oppnCtryId = "";
    private String country = "";
    private String countryImageUrl = "";
    private String opponentCountry = "";
    private String opponentCountryImageUrl = "";
    /**
     * Scores are strings, so "10" sorts before "9" as text. Parse a score before comparing or
     * adding it, and expect a NumberFormatException on "" or non-digits.
     */
    private String countryScore = "";
    private String opponentCountryScore = "";
    /**
     * Stored exactly as given, with no parsing and no time zone attached.
     */
    private String matchDate = "";
    private String stadium = "";
    /**
     * Uses an Ar suffix here, while the other paired fields use an ar prefix, so callers must use
     * the exact accessor name getStadiumAr.
     */
    private String stadiumAr = "";
    private String stadiumImg = "";
    /**
     * Free text; no fixed set of values is enforced here.
     */
    private String status = "";
    /**
     * One string per side rather than a list, so splitting several scorers is up to the caller and
     * depends on the separator used in the source data.
     */
    private String goalScorers = "";
    private String oppnGoalScorers = "";
    private String tournament = "";
    /**
     * The ar-prefixed partners are arcountry with country, aroppnCtry with opponentCountry,
     * argoalscorers with goalScorers, and arooppngoalscorers with oppnGoalScorers. Each is set on
     * its own, so filling one never fills its partner.
     */
    private String arcountry = "";
    private String aroppnCtry = "";
    private String argoalscorers = "";
    private String arooppngoalscorers = "";
    /**
     * Plain text; nothing here checks that it is a well-formed link, and "" marks one that was not
     * set.
     */
    private String ticketurl = "";
    private String matchtype = "";

    public String getMatchid() {
        return matchid;
    }

    /**
     * Setters assign with no check, so matchid may be set to null or to a value another item
     * already has, and nothing here enforces uniqueness.
     */
    public void setMatchid(String matchid) {
        this.matchid = matchid;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getOppnCtryId() {
        return oppnCtryId;
    }

    public void setOppnCtryId(String oppnCtryId) {
        this.oppnCtryId = oppnCtryId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryImageUrl() {
        return countryImageUrl;
    }

    public void setCountryImageUrl(String countryImageUrl) {
        this.countryImageUrl = countryImageUrl;
    }

    public String getOpponentCountry() {
        return opponentCountry;
    }

    public void setOpponentCountry(String opponentCountry) {
        this.opponentCountry = opponentCountry;
    }

    public String getOpponentCountryImageUrl() {
        return opponentCountryImageUrl;
    }

    public void setOpponentCountryImageUrl(String opponentCountryImageUrl) {
        this.opponentCountryImageUrl = opponentCountryImageUrl;
    }

    public String getCountryScore() {
        return countryScore;
    }

    public void setCountryScore(String countryScore) {
        this.countryScore = countryScore;
    }

    public String getOpponentCountryScore() {
        return opponentCountryScore;
    }

    public void setOpponentCountryScore(String opponentCountryScore) {
        this.opponentCountryScore = opponentCountryScore;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }

    public String getStadiumAr() {
        return stadiumAr;
    }

    public void setStadiumAr(String stadiumAr) {
        this.stadiumAr = stadiumAr;
    }

    public String getStadiumImg() {
        return stadiumImg;
    }

    public void setStadiumImg(String stadiumImg) {
        this.stadiumImg = stadiumImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoalScorers() {
        return goalScorers;
    }

    public void setGoalScorers(String goalScorers) {
        this.goalScorers = goalScorers;
    }

    public String getOppnGoalScorers() {
        return oppnGoalScorers;
    }

    public void setOppnGoalScorers(String oppnGoalScorers) {
        this.oppnGoalScorers = oppnGoalScorers;
    }

    public String getTournament() {
        return tournament;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public String getArcountry() {
        return arcountry;
    }

    public void setArcountry(String arcountry) {
        this.arcountry = arcountry;
    }

    public String getAroppnCtry() {
        return aroppnCtry;
    }

    public void setAroppnCtry(String aroppnCtry) {
        this.aroppnCtry = aroppnCtry;
    }

    public String getArgoalscorers() {
        return argoalscorers;
    }

    public void setArgoalscorers(String argoalscorers) {
        this.argoalscorers = argoalscorers;
    }

    public String getArooppngoalscorers() {
        return arooppngoalscorers;
    }

    public void setArooppngoalscorers(String arooppngoalscorers) {
        this.arooppngoalscorers = arooppngoalscorers;
    }

    public String getTicketurl() {
        return ticketurl;
    }

    public void setTicketurl(String ticketurl) {
        this.ticketurl = ticketurl;
    }

    public String getMatchtype() {
        return matchtype;
    }

    public void setMatchtype(String matchtype) {
        this.matchtype = matchtype;
    }

    @Override
    public String toString() {
        // Lists all twenty-four fields in declaration order, each single-quoted, so an unset score
        // prints countryScore='' and a null one prints countryScore='null'.
        return "MatchItems{" +
                "matchid='" + matchid + '\'' +
                ", matchName='" + matchName + '\'' +
                ", countryId='" + countryId + '\'' +
                ", oppnCtryId='" + oppnCtryId + '\'' +
                ", country='" + country + '\'' +
                ", countryImageUrl='" + countryImageUrl + '\'' +
                ", opponentCountry='" + opponentCountry + '\'' +
                ", opponentCountryImageUrl='" + opponentCountryImageUrl + '\'' +
                ", countryScore='" + countryScore + '\'' +
                ", opponentCountryScore='" + opponentCountryScore + '\'' +
                ", matchDate='" + matchDate + '\'' +
                ", stadium='" + stadium + '\'' +
                ", stadiumAr='" + stadiumAr + '\'' +
                ", stadiumImg='" + stadiumImg + '\'' +
                ", status='" + status + '\'' +
                ", goalScorers='" + goalScorers + '\'' +
                ", oppnGoalScorers='" + oppnGoalScorers + '\'' +
                ", tournament='" + tournament + '\'' +
                ", arcountry='" + arcountry + '\'' +
                ", aroppnCtry='" + aroppnCtry + '\'' +
                ", argoalscorers='" + argoalscorers + '\'' +
                ", arooppngoalscorers='" + arooppngoalscorers + '\'' +
                ", ticketurl='" + ticketurl + '\'' +
                ", matchtype='" + matchtype + '\'' +
                '}';
    }
}
