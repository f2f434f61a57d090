/*
 * Groups parking location entries under one category string. The list starts empty, and the getter
 * hands out the live list, so a caller who adds to it changes this object.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.util.ArrayList;

public class FacilitiesItems {
    private String category ="";
    private ArrayList<ParkingLocationItems> locationItems = new ArrayList<>();

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<ParkingLocationItems> getLocationItems() {
        return locationItems;
    }

    public void setLocationItems(ArrayList<ParkingLocationItems> locationItems) {
        this.locationItems = locationItems;
    }

    @Override
    public String toString() {
        // The list prints through ArrayList.toString, which calls each entry's own toString inside
        // square brackets.
        return "FacilitiesItems{" +
                "category='" + category + '\'' +
                ", locationItems=" + locationItems +
                '}';
    }
}
