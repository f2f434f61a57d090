/*
 * Holds one team's figures for a standings table, one object per row. The constructor fixes only
 * the id; every count, the points and the strings are filled through setters or directly by code
 * in the package.
 */
package qa.aspirezone.hc.chatassistant.customs;

/**
 * Plain data holder for one row of a standings table. An id of 999 marks the table's header row.
 * Fields are package-private, so code in this package can skip the setters.
 */
public class StandingsEntry {
    int id;
    /**
     * Tournament and match type are written through setters but have no getter here.
     */
    String tournament;
    /**
     * All counts are plain ints that start at 0, so a row whose setters were never called shows
     * zeros rather than blanks.
     */
    int played;
    int won;
    int lost;
    int drawn;
    int goalsfor;
    int goalsagainst;
    int goalsdefended;
    int points;
    String countryname;
    String arcountryname;
    String flag;
    String matchtype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public int getPlayed() {
        return played;
    }

    public void setPlayed(int played) {
        this.played = played;
    }

    public int getWon() {
        return won;
    }

    public void setWon(int won) {
        this.won = won;
    }

    public int getLost() {
        return lost;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public int getDrawn() {
        return drawn;
    }

    public void setDrawn(int drawn) {
        this.drawn = drawn;
    }

    public int getGoalsfor() {
        return goalsfor;
    }

    public void setGoalsfor(int goalsfor) {
        this.goalsfor = goalsfor;
    }

    public int getGoalsagainst() {
        return goalsagainst;
    }

    public void setGoalsagainst(int goalsagainst) {
        this.goalsagainst = goalsagainst;
    }

    public int getGoalsdefended() {
        return goalsdefended;
    }

    public void setGoalsdefended(int goalsdefended) {
        this.goalsdefended = goalsdefended;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public String getArcountryname() {
        return arcountryname;
    }

    public void setArcountryname(String arcountryname) {
        this.arcountryname = arcountryname;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMatchtype(String matchtype) {
        this.matchtype = matchtype;
    }

    /**
     * Pass 999 to build the header row; any other id makes an ordinary team row, and setId can
     * change it later.
     */
    public StandingsEntry(int id) {
        this.id = id;
    }
}
