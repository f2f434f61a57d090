/*
 * Carries the outcome of a sign-in in public fields, set by the constructor or assigned directly
 * by callers; a nested type holds a refresh token.
 */
package qa.aspirezone.hc.chatassistant.models;

public class AuthResponseModel {

    public String userId;
    public String userName;
    public String sessionId;
    public ResponseStatusBean responseStatus;
    public MetaBean meta;
    public String bearerToken;
    public String refToken;
    public String displayName;

    /**
     * This constructor leaves sessionId, responseStatus and meta null.
     */
    public AuthResponseModel(String userId, String userName, String bearerToken, String refToken){
        this.userId = userId;
        this.userName = userName;
        this.bearerToken = bearerToken;
        this.refToken = refToken;
        // Plain concatenation, so a userName of guest gives Hello,guest and a null userName gives
        // Hello,null.
        this.displayName = "Hello,"+userName;
    }

    public static class ResponseStatusBean {
    }

    public static class MetaBean {
        public String refreshToken;
    }
}
