/*
 * Holds one parking record that Gson can map to and from JSON. Its @SerializedName annotations
 * rename three fields: parkid maps to prkId, code to prkcode and name to prkName, while the other
 * fields use their own names as keys. Strings start empty, arrays start empty and isAvailabe
 * starts false, so an unset field reads back non-null, though setters store null if given it. The
 * array getters return the held arrays, not copies.
 */
package qa.aspirezone.hc.chatassistant.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ParkingItems implements Serializable {
    /**
     * The JSON key prkId differs from the Java name. Renaming the Java field keeps this key, but
     * changing the string changes which key Gson reads and writes.
     */
    @SerializedName("prkId")
    private String parkid = "";

    private String stadiumid = "";

    @SerializedName("prkcode")
    private String code = "";

    @SerializedName("prkName")
    private String name = "";

    private String location = "";
    private String[] waypointsin = new String[]{};
    private String[] waypointsout = new String[]{};
    private String ptypeid = "";
    private String parkingUser = "";
    private String capacity = "";
    /**
     * Declared as a Boolean object, not a primitive. After setAvailabe(null), unboxing
     * getAvailabe() into a boolean throws a NullPointerException.
     */
    private Boolean isAvailabe = false;
    /**
     * alternative and altCode are plain strings with no link to another ParkingItems object, and
     * nothing here resolves them to another record.
     */
    private String alternative = "";
    private String altCode = "";

    public String getParkid() {
        return parkid;
    }

    public void setParkid(String parkid) {
        this.parkid = parkid;
    }

    public String getStadiumid() {
        return stadiumid;
    }

    public void setStadiumid(String stadiumid) {
        this.stadiumid = stadiumid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPtypeid() {
        return ptypeid;
    }

    public void setPtypeid(String ptypeid) {
        this.ptypeid = ptypeid;
    }

    public String getParkingUser() {
        return parkingUser;
    }

    public void setParkingUser(String parkingUser) {
        this.parkingUser = parkingUser;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    /**
     * The accessor names drop the is prefix: getAvailabe and setAvailabe read and write
     * isAvailabe.
     */
    public Boolean getAvailabe() {
        return isAvailabe;
    }

    public void setAvailabe(Boolean availabe) {
        isAvailabe = availabe;
    }

    public String getAlternative() {
        return alternative;
    }

    public void setAlternative(String alternative) {
        this.alternative = alternative;
    }

    public String getAltCode() {
        return altCode;
    }

    public void setAltCode(String altCode) {
        this.altCode = altCode;
    }

    @Override
    public String toString() {
        // Arrays print their elements through Arrays.toString without quotes, for example
        // waypointsin=[A, B], unlike the single-quoted string fields.
        return "ParkingItems{" +
                "parkid='" + parkid + '\'' +
                ", stadiumid='" + stadiumid + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", location='" + location + '\'' +
                ", waypointsin=" + Arrays.toString(waypointsin) +
                ", waypointsout=" + Arrays.toString(waypointsout) +
                ", ptypeid='" + ptypeid + '\'' +
                ", parkingUser='" + parkingUser + '\'' +
                ", capacity='" + capacity + '\'' +
                ", isAvailabe=" + isAvailabe +
                ", alternative='" + alternative + '\'' +
                ", altCode='" + altCode + '\'' +
                '}';
    }
}
