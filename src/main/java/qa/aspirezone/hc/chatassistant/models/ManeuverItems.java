/*
 * Holds one route step made of a turn type, a road name and a time, all strings, set through the
 * only constructor and changeable later with setters.
 */
package qa.aspirezone.hc.chatassistant.models;

public class ManeuverItems {

    private String turnType = "";
    private String roadName = "";
    private String time = "";

    /**
     * As this is the only constructor there is no no-argument one. Its assignments replace the ""
     * initializers, so passing null leaves that field null.
     */
    public ManeuverItems(String turnType, String roadName, String time) {
        this.turnType = turnType;
        this.roadName = roadName;
        this.time = time;
    }

    public String getTurnType() {
        return turnType;
    }

    public void setTurnType(String turnType) {
        this.turnType = turnType;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "ManeuverItems{" +
                "turnType='" + turnType + '\'' +
                ", roadName='" + roadName + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
