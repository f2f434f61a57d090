/*
 * Public fields receive a started conversation's id, stream URL, token, expiry and grammar id.
 */
package qa.aspirezone.hc.chatassistant.models.response;

public class StartConversastionResponseModel {

    public String conversationId;
    public String streamUrl;
    public String token;
    public long expires_in;
    public String referenceGrammarId;

}
