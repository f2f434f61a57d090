/*
 * Identifies a heading by the id given at construction; the names and the flag are filled
 * afterwards through setters and stay null until then.
 */
package qa.aspirezone.hc.chatassistant.customs;

/**
 * Plain data holder for a country heading in the players list. The English country name is also
 * the key of that country's players.
 */
public class PlayerCountryHeader {
    /**
     * Fixed at construction and without a getter here; code in the package reads the field itself.
     */
    String id;
    String countryname;
    String arcountryname;
    String flag;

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

    public PlayerCountryHeader(String id) {
        this.id = id;
    }
}
