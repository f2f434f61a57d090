/*
 * Builds backend and routing URLs and queues each one as a Volley MultipartRequest whose result
 * goes to a ResultListenerNG. Each request method fills a constant template with its arguments and
 * calls makeRequest. makeRequest logs the URL and params, turns off caching, sets a long retry
 * policy and adds the request to the queue of the shared RequestManagerApi instance. The multipart
 * helpers take the same steps but also attach one file, a key-to-file map or a list of files under
 * one key. The class has no instance fields, and getInstance returns one shared object.
 */
package qa.aspirezone.hc.chatassistant.data;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import qa.aspirezone.hc.chatassistant.models.BannerItems;
import qa.aspirezone.hc.chatassistant.models.ConcertListItems;
import qa.aspirezone.hc.chatassistant.models.EventListItems;
import qa.aspirezone.hc.chatassistant.models.MatchItems;
import qa.aspirezone.hc.chatassistant.models.RouteResponse;
import qa.aspirezone.hc.chatassistant.models.StadiumGatesItems;
import qa.aspirezone.hc.chatassistant.models.TicketInfoItems;
import qa.aspirezone.hc.chatassistant.utils.Logger;

public class DataManager {
    private static final String TAG = DataManager.class.getSimpleName();
    /**
     * Every endpoint constant below joins this prefix once, when the class loads, so reassigning
     * it later would not change those URLs.
     */
    private static String BASE_SERVER_ADDRESS = "https://assistant-backend.example/api/";
    private static DataManager singleton;

    /**
     * String.format fills %s with the ticket id, so id "42" gives a URL ending in
     * getticketinformationbyid/42.
     */
    private static final String TICKETDETAILS = BASE_SERVER_ADDRESS + "Tickets/getticketinformationbyid/%s";

    private static final String EVENT_LIST = BASE_SERVER_ADDRESS + "Events/ExtractEvents/GCC";

    private static final String CONCERT_LIST = BASE_SERVER_ADDRESS + "Concert/ExtractConcerts/GCC";

    private static final String TICKETINFOBYGATE = BASE_SERVER_ADDRESS + "tickets/getticketinformationbygate/1/%s";

    /**
     * This differs from TICKETINFOBYGATE only in the fixed path segment before the gate name, and
     * getTicketInfoByGate picks between the two.
     */
    private static final String JANOUBINFOBYGATE = BASE_SERVER_ADDRESS + "tickets/getticketinformationbygate/14/%s";

    private static final String ExtractBanners = BASE_SERVER_ADDRESS + "Banner/ExtractBanners/GCC";

    private static final String GET_ALL_MATCHES = BASE_SERVER_ADDRESS + "Matches/GetAllMatches";

    private static final String GET_ALL_GATES_BY_STADIUM = BASE_SERVER_ADDRESS + "Matches/getGatesByStadium/%s";

    /**
     * This has no fixed segment, so the caller's value forms the whole path tail after
     * getticketinformationbygate/.
     */
    private static final String GET_TICKET_INFO_BY_GATE = BASE_SERVER_ADDRESS + "tickets/getticketinformationbygate/%s";

    private DataManager() {
    }

    public static DataManager getInstance() {

        if (singleton == null) {
            singleton = new DataManager();
        }
        return singleton;
    }

    /**
     * params may be null, and every caller here passes null. The result class and listener go into
     * the request with the URL, and the retry policy is set before the request is queued, so it is
     * already in place when Volley sends it.
     */
    private static <T> void makeRequest(int method, String apiName, HashMap<Object, Object> params, Class<T> classType,
                                        ResultListenerNG<T> resultListener) {
        Logger.INSTANCE.d(TAG, "Url : " + apiName);
        Logger.INSTANCE.d(TAG, "Params : " + params);

        MultipartRequest<T> request = new MultipartRequest<>(method, apiName, params, classType, resultListener);
        setTimeOutJsonRequest(request);
        RequestManagerApi.getInstance().addToRequestQueue(request);
    }

    /**
     * Uploads a single file under the given key, using the same logging, policy and queue as
     * makeRequest.
     */
    private static <T> void makeMultipartRequest(String apiName, HashMap<Object, Object> params, Class<T> classType,
                                                 ResultListenerNG<T> resultListener, String key, File multipartFile) {
        Logger.INSTANCE.d(TAG, "Url : " + apiName);
        Logger.INSTANCE.d(TAG, "Params : " + params);
        Logger.INSTANCE.d(TAG, "Image : " + multipartFile);

        MultipartRequest<T> request = new MultipartRequest<>(apiName, params, classType, resultListener, key, multipartFile);
        setTimeOutMultipartRequest(request);
        RequestManagerApi.getInstance().addToRequestQueue(request);
    }

    /**
     * Attaches several files, each under its own map key.
     */
    private static <T> void makeMultipartRequest(String apiName, HashMap<Object, Object> params, Class<T> classType,
                                                 ResultListenerNG<T> resultListener, HashMap<String, File> mHeaderImages) {
        Logger.INSTANCE.d(TAG, "Url : " + apiName);
        Logger.INSTANCE.d(TAG, "Params : " + params);
        Logger.INSTANCE.d(TAG, "Images map : " + mHeaderImages);

        MultipartRequest<T> request = new MultipartRequest<>(apiName, params, classType, resultListener, mHeaderImages);
        setTimeOutMultipartRequest(request);
        RequestManagerApi.getInstance().addToRequestQueue(request);
    }

    /**
     * Attaches every file in the list under the same key.
     */
    private static <T> void makeMultipartRequestWithArray(String apiName, HashMap<Object, Object> params, Class<T> classType,
                                                          ResultListenerNG<T> resultListener, String key, ArrayList<File> mediaFileList) {
        Logger.INSTANCE.d(TAG, "Url : " + apiName);
        Logger.INSTANCE.d(TAG, "Params : " + params);
        Logger.INSTANCE.d(TAG, "Images map : " + mediaFileList);

        MultipartRequest<T> request = new MultipartRequest<>(apiName, params, classType, resultListener, key, mediaFileList);
        setTimeOutMultipartRequest(request);
        RequestManagerApi.getInstance().addToRequestQueue(request);
    }

    private static void setTimeOutJsonRequest(MultipartRequest request) {
        // Volley adds timeout times the multiplier on each retry, so with its default of one retry
        // and a multiplier of 1 the first attempt may wait 500 s and the retry 1,000 s.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // With caching off, every call fetches fresh data from the server.
        request.setShouldCache(false);
        request.setRetryPolicy(policy);
    }

    private static void setTimeOutMultipartRequest(MultipartRequest multipartRequest) {
        // Uses the same settings as setTimeOutJsonRequest, kept apart for multipart uploads.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(500000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        multipartRequest.setShouldCache(false);
        multipartRequest.setRetryPolicy(policy);
    }

    public void getTicketDetails(String id, ResultListenerNG<TicketInfoItems[]> resultListener) {
        // The id goes into the URL as it is, so any URL encoding is the caller's job.
        String url = String.format(TICKETDETAILS, id);
        makeRequest(Request.Method.POST, url, null, TicketInfoItems[].class, resultListener);
    }

    public void getRoute(String appId, String appCode, String waypoint0, String waypoint1, String routeAvoid, ResultListenerNG<RouteResponse> resultListener) {
        // The caller supplies the routing credentials. Each waypoint gets a geo! prefix, so the
        // caller passes only the coordinates, and routeAvoid fills avoidareas. The mode is fixed
        // to the fastest car route with traffic.
        String url = String.format("https://route.api.here.com/routing/7.2/calculateroute.json?app_id=%s&app_code=%s&waypoint0=geo!%s&waypoint1=geo!%s&mode=car;fastest;traffic:enabled&routeattributes=sh,no&&avoidareas=%s", appId, appCode, waypoint0, waypoint1, routeAvoid);
        makeRequest(Request.Method.GET, url, null, RouteResponse.class, resultListener);
    }

    public void getEventList(ResultListenerNG<EventListItems[]> resultListener) {
        String url = EVENT_LIST;
        makeRequest(Request.Method.GET, url, null, EventListItems[].class, resultListener);
    }

    public void getConcertList(ResultListenerNG<ConcertListItems[]> resultListener) {
        String url = CONCERT_LIST;
        makeRequest(Request.Method.GET, url, null, ConcertListItems[].class, resultListener);
    }

    public void getTicketInfoByGate(String gateName, ResultListenerNG<TicketInfoItems[]> resultListener){
        String url;
        // The match is against the percent-encoded name, so callers must pass
        // "Al%20Janoub%20Stadium". The plain "Al Janoub Stadium" falls through to
        // TICKETINFOBYGATE, and a null gateName throws NullPointerException.
        if (gateName.equalsIgnoreCase("Al%20Janoub%20Stadium"))
            url = String.format(JANOUBINFOBYGATE, gateName);
        else
            url = String.format(TICKETINFOBYGATE, gateName);
        // Either way the chosen URL goes out as a POST with no params, and the result is typed as
        // an array of TicketInfoItems.
        makeRequest(Request.Method.POST, url, null, TicketInfoItems[].class, resultListener);
    }

    public void getHomeBannerList(ResultListenerNG<BannerItems[]> resultListener){
        String url = ExtractBanners;
        makeRequest(Request.Method.GET,url,null,BannerItems[].class,resultListener);
    }

    public void getAllMatches(ResultListenerNG<MatchItems[]> resultListener){
        String url = GET_ALL_MATCHES;
        makeRequest(Request.Method.POST,url,null,MatchItems[].class,resultListener);
    }

    public void getAllGatesByStadium(String stadium, ResultListenerNG<StadiumGatesItems[]> resultListener){
        // The stadium value goes into the path unencoded, so spaces must already be escaped.
        String url = String.format(GET_ALL_GATES_BY_STADIUM,stadium);
        makeRequest(Request.Method.POST,url,null,StadiumGatesItems[].class,resultListener);
    }

    public void getticketinformationbygate(String gateid,ResultListenerNG<TicketInfoItems[]> resultListener){
        // Unlike getTicketInfoByGate, no fixed segment is added here, so gateid must already
        // contain everything the endpoint needs after getticketinformationbygate/.
        String url = String.format(GET_TICKET_INFO_BY_GATE,gateid);
        makeRequest(Request.Method.POST,url,null,TicketInfoItems[].class,resultListener);
    }

}
