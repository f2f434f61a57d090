/*
 * coords defaults to "". For example, "25.1,51.2;25.3,51.4" splits at ';' into two points, and
 * each point splits again at ','.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.io.Serializable;

/**
 * A road block of a ticket's venue: "lat,lng", or several such points joined by ';'.
 */
public class RoadBlockItems implements Serializable {
    private String coords = "";

    public String getCoords() {
        return coords;
    }
}
