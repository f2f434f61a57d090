/*
 * Collects one player's fields after construction with only a numeric id; every string starts null
 * until its setter runs.
 */
package qa.aspirezone.hc.chatassistant.customs;

/**
 * Plain data holder for one player. Name, position and country have ar-prefixed twins.
 */
public class PlayerEntry {
    int id;
    /**
     * Country name, its Arabic twin and the flag can be set but have no getter in this class, so
     * code in the package reads these fields directly.
     */
    String countryname;
    String arcountryname;
    String positionname;
    String arpositionname;
    String flag;
    String pic;
    String name;
    String arname;

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }

    public void setArcountryname(String arcountryname) {
        this.arcountryname = arcountryname;
    }

    public String getPositionname() {
        return positionname;
    }

    public void setPositionname(String positionname) {
        this.positionname = positionname;
    }

    public String getArpositionname() {
        return arpositionname;
    }

    public void setArpositionname(String arpositionname) {
        this.arpositionname = arpositionname;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArname() {
        return arname;
    }

    public void setArname(String arname) {
        this.arname = arname;
    }

    /**
     * The id is the only value fixed up front, and this class offers no setter or getter for it.
     */
    public PlayerEntry(int id) {
        this.id = id;
    }
}
