/*
 * Carries one public Authorization value, set only through the constructor.
 */
package qa.aspirezone.hc.chatassistant.models.request;

public class StartConversastionRequestModel {


    public StartConversastionRequestModel(String authorization) {
        Authorization = authorization;
    }

    public String Authorization;
}
