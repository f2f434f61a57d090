/*
 * Holds one ticket's details as a Serializable bean that Gson can map from JSON: eighteen string
 * fields for seat, match, stadium and user-type data, plus seven lists read from JSON keys such as
 * parking, gate and matches. Gson finds the string fields by their own names and the lists by
 * their SerializedName keys. Callers read and replace values through plain getters and setters.
 * toString prints every field.
 */
package qa.aspirezone.hc.chatassistant.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also needs every element held in the non-empty lists to be
 * serializable, since the lists are written along with the strings.
 */
public class TicketInfoItems implements Serializable {

    /**
     * Every string starts as an empty string, so a getter returns null only if a setter or the
     * parsed data stores null. With the implicit no-arg constructor, Gson runs these initialisers
     * before it sets fields. A field whose key is missing from the JSON keeps its empty string.
     */
    private String category = "", aisle = "", gateNo = "", bay = "", row = "", matchDate = "", price = "", seatNo = "", ticketId = "", stadiumId = "", stadiumName = "", address = "", usertypeId = "",
            userTypeName = "", match = "", startsAt = "", seat = "", emergen = "";

    /**
     * If the parking key is missing, this stays the empty list from the initialiser, so callers
     * can loop over it without a null check.
     */
    @SerializedName("parking")
    private ArrayList<ParkingItems> parkingItems = new ArrayList<>();

    @SerializedName("posts")
    private ArrayList<PostsItems> postsItems = new ArrayList<>();

    /**
     * This list comes from the gate key. It is separate from the gateNo string, which Gson matches
     * by its field name.
     */
    @SerializedName("gate")
    private ArrayList<GateItems> gateItems = new ArrayList<>();

    @SerializedName("cab")
    private ArrayList<CabItems> cabItems = new ArrayList<>();

    /**
     * The JSON key is all lower case, so without this annotation Gson would look for
     * roadBlockItems and leave the list empty.
     */
    @SerializedName("roadblock")
    private ArrayList<RoadBlockItems> roadBlockItems = new ArrayList<>();

    /**
     * The key countryFlags differs from the field name, so this annotation is what links them.
     */
    @SerializedName("countryFlags")
    private ArrayList<CountryFlagsItems> countryFlagsItems = new ArrayList<>();

    @SerializedName("matches")
    private ArrayList<MatchesItems> matchesItems = new ArrayList<>();

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it also
     * change this ticket. The other list getters work the same way.
     */
    public ArrayList<CountryFlagsItems> getCountryFlagsItems() {
        return countryFlagsItems;
    }

    /**
     * Stores the caller's reference as it is. Passing null makes the getter return null and makes
     * toString print null for this list.
     */
    public void setCountryFlagsItems(ArrayList<CountryFlagsItems> countryFlagsItems) {
        this.countryFlagsItems = countryFlagsItems;
    }

    public ArrayList<MatchesItems> getMatchesItems() {
        return matchesItems;
    }

    public void setMatchesItems(ArrayList<MatchesItems> matchesItems) {
        this.matchesItems = matchesItems;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public void setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUsertypeId() {
        return usertypeId;
    }

    public void setUsertypeId(String usertypeId) {
        this.usertypeId = usertypeId;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getStartsAt() {
        return startsAt;
    }

    public void setStartsAt(String startsAt) {
        this.startsAt = startsAt;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getEmergen() {
        return emergen;
    }

    public void setEmergen(String emergen) {
        this.emergen = emergen;
    }

    public ArrayList<ParkingItems> getParkingItems() {
        return parkingItems;
    }

    public void setParkingItems(ArrayList<ParkingItems> parkingItems) {
        this.parkingItems = parkingItems;
    }

    public ArrayList<PostsItems> getPostsItems() {
        return postsItems;
    }

    public void setPostsItems(ArrayList<PostsItems> postsItems) {
        this.postsItems = postsItems;
    }

    public ArrayList<GateItems> getGateItems() {
        return gateItems;
    }

    public void setGateItems(ArrayList<GateItems> gateItems) {
        this.gateItems = gateItems;
    }

    public ArrayList<CabItems> getCabItems() {
        return cabItems;
    }

    public void setCabItems(ArrayList<CabItems> cabItems) {
        this.cabItems = cabItems;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAisle() {
        return aisle;
    }

    public void setAisle(String aisle) {
        this.aisle = aisle;
    }

    public String getGateNo() {
        return gateNo;
    }

    public void setGateNo(String gateNo) {
        this.gateNo = gateNo;
    }

    public ArrayList<RoadBlockItems> getRoadBlockItems() {
        return roadBlockItems;
    }

    public void setRoadBlockItems(ArrayList<RoadBlockItems> roadBlockItems) {
        this.roadBlockItems = roadBlockItems;
    }

    public String getBay() {
        return bay;
    }

    public void setBay(String bay) {
        this.bay = bay;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    @Override
    public String toString() {
        // Joins all 25 fields into one string. Each list prints through ArrayList.toString, which
        // calls toString on each of its elements. For example, an empty parking list appears as
        // parkingItems=[].
        return "TicketInfoItems{" +
                "category='" + category + '\'' +
                ", aisle='" + aisle + '\'' +
                ", gateNo='" + gateNo + '\'' +
                ", bay='" + bay + '\'' +
                ", row='" + row + '\'' +
                ", matchDate='" + matchDate + '\'' +
                ", price='" + price + '\'' +
                ", seatNo='" + seatNo + '\'' +
                ", ticketId='" + ticketId + '\'' +
                ", stadiumId='" + stadiumId + '\'' +
                ", stadiumName='" + stadiumName + '\'' +
                ", address='" + address + '\'' +
                ", usertypeId='" + usertypeId + '\'' +
                ", userTypeName='" + userTypeName + '\'' +
                ", match='" + match + '\'' +
                ", startsAt='" + startsAt + '\'' +
                ", seat='" + seat + '\'' +
                ", emergen='" + emergen + '\'' +
                ", parkingItems=" + parkingItems +
                ", postsItems=" + postsItems +
                ", gateItems=" + gateItems +
                ", cabItems=" + cabItems +
                ", roadBlockItems=" + roadBlockItems +
                ", countryFlagsItems=" + countryFlagsItems +
                ", matchesItems=" + matchesItems +
                '}';
    }
}
