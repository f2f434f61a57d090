/*
 * Holds one cab record with string fields and two waypoint arrays, each with a getter and a
 * setter. Strings start empty and arrays start as empty arrays, so no value is null until a setter
 * passes null. The array getters return the held array itself, not a copy, so a caller who writes
 * into it changes this object. Setters keep the caller's array the same way.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.io.Serializable;
import java.util.Arrays;

public class CabItems implements Serializable {
    private String cabId = "";
    private String providername = "";
    private String location = "";
    private String[] waypointsin = new String[]{};
    private String[] waypointsout = new String[]{};
    private String capacity = "";

    public String getCabId() {
        return cabId;
    }

    public void setCabId(String cabId) {
        this.cabId = cabId;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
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
        // Arrays.toString prints the elements, so waypoints {A, B} show as waypointsin='[A, B]'
        // and a null array shows as 'null'.
        return "CabItems{" +
                "cabId='" + cabId + '\'' +
                ", providername='" + providername + '\'' +
                ", location='" + location + '\'' +
                ", waypointsin='" + Arrays.toString(waypointsin) + '\'' +
                ", waypointsout='" + Arrays.toString(waypointsout) + '\'' +
                ", capacity='" + capacity + '\'' +
                '}';
    }
}
