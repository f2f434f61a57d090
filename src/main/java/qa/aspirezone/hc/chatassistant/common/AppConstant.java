/*
 * Central table of string constants: backend endpoint addresses, format templates for external
 * routing and ride links, a fixed direction point and ticket number, pre-encoded stadium names,
 * language codes, and nested groups of label strings. Nothing here holds state or runs logic.
 * Callers either append an id to an endpoint, fill a template with String.format, or compare a
 * value with equals against these labels, so each string must match exactly, including case,
 * spaces and spelling.
 */
package qa.aspirezone.hc.chatassistant.common;

public class AppConstant {

    public static final String FIFABannerURL = "https://api.example/api/Banner/ExtractBanners/FIFA2019";

    public static final String OCRInforURL = "https://api.example/api/tickets/getticketinformationbyOcr";
    /**
     * Ends with a slash so the caller appends the ticket id directly, as in QRInforURL + id, with
     * no separator added here.
     */
    public static final String QRInforURL = "https://api.example/api/Tickets/getticketinformationbyid/";
    public static final String LOGIN_URL = "https://api.example/api/Users/validatecredentials";
    public static final String REGISTER_URL = "https://api.example/api/Users/Register";
    public static final String CONTACT_US_URL = "https://api.example//api/ContactUs/InsertRequet";
    public static final String matchScheduleStandings = "https://api.example/api/Standings/ExtractStandings/GCC";
    public static final String matchScheduleMatches = "https://api.example/api/Matches/getmatchbytournament/GCC";
    public static final String matchSchedulePlayers = "https://api.example/api/Players/ExtractPlayers/GCC";
    public static final String matchScheduleNews = "https://api.example/api/News/ExtractNews/GCC";
    public static final String homeBannerURL = "https://api.example/api/Banner/ExtractBanners/GCC";
    public static final String fanZoneURL = "https://api.example/api/Fan/ExtractFanZone/GCC";
    public static final String fanActivationURL = "https://api.example/api/Fan/ExtractFanActivation/GCC";
    public static final String eventsURL = "https://api.example/api/Events/ExtractEvents/GCC";
    public static final String eventsConcertURL = "https://api.example/api/Concert/ExtractConcerts/GCC";
    /**
     * Also ends with a slash; the notification lookup expects a trailing path segment to be
     * concatenated on.
     */
    public static final String notificationURL = "https://api.example/api/push/mynotifications/";

    /**
     * Template with five %s slots, filled in this order by String.format: client id, pickup
     * latitude, pickup longitude, dropoff latitude, dropoff longitude; passing fewer arguments
     * throws MissingFormatArgumentException.
     */
    public static final String UBER_URL = "https://m.uber.com/ul/?client_id=%s&action=setPickup&pickup[latitude]=%s&pickup[longitude]=%s&dropoff[latitude]=%s&dropoff[longitude]=%s";
    /**
     * Four %s slots in order: origin latitude, origin longitude, destination latitude, destination
     * longitude; the commas between each pair are already in the template.
     */
    public static final String GOOGLE_PUBLIC_TRANSPORT_URL = "https://www.google.com/maps/dir/?api=1&origin=%s,%s&destination=%s,%s&travelmode=transit";
    /**
     * Five %s slots: app id, app code, first waypoint, second waypoint, avoid areas; each waypoint
     * slot follows "geo!" and takes a single "lat,lng" string such as FIXED_DIRECTION_LATLNG.
     */
    public static final String HERE_ROUTE_API = "https://route.api.here.com/routing/7.2/calculateroute.json?app_id=%s&app_code=%s&waypoint0=geo!%s&waypoint1=geo!%s&mode=car;fastest;traffic:enabled&routeattributes=sh,no&&avoidareas=%s";
    public static final String FIXED_DIRECTION_LAT = "25.312565";
    public static final String FIXED_DIRECTION_LNG = "51.422373";
    /**
     * Must stay equal to FIXED_DIRECTION_LAT and FIXED_DIRECTION_LNG joined by a comma; changing
     * one without the others makes single-string and split uses point to different places.
     */
    public static final String FIXED_DIRECTION_LATLNG = "25.312565,51.422373";
    public static final String FIXED_DIRECTION_TICKET_NO = "QAFIF22PRM12345";

    /**
     * Same text as POSTTYPES.MAG_BAG, so either constant compares equal to the other.
     */
    public static final String MAG_AND_BAG_TYPE = "Mag and Bag";

    /**
     * These stadium names are already percent-encoded and go into a URL as is; encoding them again
     * would turn each %20 into %2520.
     */
    public static final String KHALIFA_STADIUM = "Khalifa%20International%20Stadium";
    public static final String ABDULLAH_STADIUM_GATES = "Al%20Duhail%20Stadium%20-%20Abdullah%20Bin%20Khalifa%20Stadium";
    public static final String DUHAIL_STADIUM = "Abdullah%20Bin%20Khalifa%20Stadium";

    public static final String AlJanoub_STADIUM = "Al%20Janoub%20Stadium";

    /**
     * Two-letter language codes, used where code needs to tell the two languages apart by string
     * comparison.
     */
    public static final String ENGLISH = "en";
    public static final String ARABIC = "ar";

    public static final String BUY_TICKET_URL = "https://tickets.example/showProductList.html";

    //FAN ZONE TAKE ME BACK VALUES
    public class TakeBeBack {
        /**
         * Each value is identical to its field name, spelling included, so compared strings must
         * use this exact form.
         */
        public static final String Hospatility = "Hospatility";
        public static final String Metro = "Metro";
        public static final String TaxiStand = "TaxiStand";
        public static final String MyParking = "MyParking";
    }

    /**
     * Fields in these nested classes are compile-time constants, so they are read as
     * AppConstant.USERTYPE.GENERAL without creating an instance of either class.
     */
    public class USERTYPE {
        public static final String GENERAL = "General";
        public static final String VIP = "VIP";
        public static final String DISABLED = "Disabled";
        public static final String HOSPITALITY = "Hospitality";
    }

    /**
     * Shares the General, VIP, Disabled and Hospitality strings with USERTYPE, so values from the
     * two groups compare equal; this group adds VVIP and Taxi.
     */
    public class PARKINGUSER {
        public static final String GENERAL = "General";
        public static final String VVIP = "VVIP";
        public static final String VIP = "VIP";
        public static final String TAXI = "Taxi";
        public static final String DISABLED = "Disabled";
        public static final String HOSPITALITY = "Hospitality";
    }

    /**
     * Plain text with spaces and an ampersand, not percent-encoded like the stadium names above.
     */
    public class POSTTYPES {
        public static final String LOST_FOUND = "Lost & Found";
        public static final String WASHROOM = "Washroom";
        public static final String EXIT = "Exit";
        public static final String MEDICAL_FIRST_AID = "Medical and First Aid";
        public static final String GATE = "Gate";
        public static final String MAG_BAG = "Mag and Bag";
        public static final String METRO = "Metro";
        public static final String TAXI = "Taxi";
        public static final String POLICE_POST = "Police Post";
        public static final String BANK = "Bank";
        public static final String MOSQUE = "Mosque";
        public static final String FOOD_BEVERAGES = "Food and Beverages";
        public static final String STADIUM_TICKET_TCP = "Stadium ticket center and TCP";
    }

    public class Category {
        public static final String CAT1 = "CAT1";
        public static final String CAT2 = "CAT2";
        public static final String CAT3 = "CAT3";
        public static final String VIP = "VIP";
        public static final String VIP_RIGHT = "VIP RIGHT";
        /**
         * Lower case, unlike the other categories; equals is case-sensitive, so "Sky Box" would
         * not match.
         */
        public static final String SKY_BOX = "sky box";

        /**
         * Differs from CAT1 to CAT3 only by the space, so a value written "CAT 1" matches only
         * SCAT1 and code accepting both forms must check both.
         */
        public static final String SCAT1 = "CAT 1";
        public static final String SCAT2 = "CAT 2";
        public static final String SCAT3 = "CAT 3";

    }

}
