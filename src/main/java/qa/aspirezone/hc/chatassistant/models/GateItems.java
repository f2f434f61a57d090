/*
 * Holds one gate record: id, code, name and capacity as strings, plus inbound and outbound
 * waypoint arrays, each with a getter and a setter. Strings start empty and arrays start as empty
 * arrays, so nothing is null until a setter stores null. The array accessors share the held array
 * rather than copying it, so writes through either side show up in both.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.io.Serializable;

public class GateItems implements Serializable {
    private String gateId = "";
    private String gatecode = "";
    private String gateName = "";
    private String[] waypointsin = new String[]{};
    private String[] waypointsout = new String[]{};
    /**
     * Capacity is text, not a number, so any arithmetic needs a parse, and Integer.parseInt throws
     * NumberFormatException on "" or on non-digits.
     */
    private String capacity = "";

    public String getGateId() {
        return gateId;
    }

    public void setGateId(String gateId) {
        this.gateId = gateId;
    }

    public String getGatecode() {
        return gatecode;
    }

    public void setGatecode(String gatecode) {
        this.gatecode = gatecode;
    }

    public String getGateName() {
        return gateName;
    }

    public void setGateName(String gateName) {
        this.gateName = gateName;
    }

    public String[] getWaypointsin() {
        return waypointsin;
    }

    public void setWaypointsin(String[] waypointsin) {
        this.waypointsin = waypointsin;
    }

    public String[] getWaypointsout() {
        return waypointsout;
    }

    public void setWaypointsout(String[] waypointsout) {
        this.waypointsout = waypointsout;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    @Override
    public String toString() {
        return "GateItems{" +
                "gateId='" + gateId + '\'' +
                ", gatecode='" + gatecode + '\'' +
                ", gateName='" + gateName + '\'' +
                ", waypointsin='" + waypointsin + '\'' +
                ", waypointsout='" + waypointsout + '\'' +
                ", capacity='" + capacity + '\'' +
                '}';
    }
}
