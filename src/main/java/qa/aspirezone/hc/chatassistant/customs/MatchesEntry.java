/*
 * Mutable record of one match: the two sides with their names, image addresses, scores and goal
 * scorers, plus date, venue, status, tournament, ticket link, type and numeric ids. Ar-prefixed
 * twins exist only for country, opponent, stadium and the two scorer lists. The constructor takes
 * only matchid; the fields are package-private, and accessors pass values through unchanged.
 */
package qa.aspirezone.hc.chatassistant.customs;

public class MatchesEntry {
    String matchname;
    String country;
    String countryImageUrl;
    String opponentCountry;
    String opponentCountryImageUrl;
    /**
     * Scores are stored as strings, so they may be null or non-numeric; nothing here parses them
     * or compares them.
     */
    String countryScore;
    String opponentCountryScore;
    /**
     * A raw string; no date format is enforced, and sorting by it would be by text, not by time.
     */
    String matchDate;
    String stadium;
    String stadiumImg;
    String status;
    String goalScorers;
    String oppnGoalScorers;
    String tournament;

    /**
     * Only these five text fields have ar-prefixed twins; matchname, status, matchDate and
     * tournament do not.
     */
    String arcountry;
    String aroppnCtry;
    String arstadium;

    /**
     * Pairs with goalScorers; the next field pairs with oppnGoalScorers despite its different
     * spelling.
     */
    String argoalscorers;
    String arooppngoalscorers;

    String ticketurl;
    String matchtype;
    /**
     * matchid is set by the constructor, but countryid and oppnCtryId default to 0 until a setter
     * runs, so 0 means unset or a real id alike.
     */
    int matchid;
    int countryid;
    int oppnCtryId;

    public int getMatchid() {
        return matchid;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public int getCountryid() {
        return countryid;
    }

    public void setCountryid(int countryid) {
        this.countryid = countryid;
    }

    /**
     * Its setter sits further down, after the arstadium accessors, not next to this getter.
     */
    public int getOppnCtryId() {
        return oppnCtryId;
    }

    public String getArstadium() {
        return arstadium;
    }

    public void setArstadium(String arstadium) {
        this.arstadium = arstadium;
    }

    public void setOppnCtryId(int oppnCtryId) {
        this.oppnCtryId = oppnCtryId;
    }

    public String getMatchname() {
        return matchname;
    }

    public void setMatchname(String matchname) {
        this.matchname = matchname;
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

    /**
     * The only constructor, so every instance starts with a match id and nulls or zeros everywhere
     * else.
     */
    public MatchesEntry(int matchid) {
        this.matchid = matchid;
    }
}
