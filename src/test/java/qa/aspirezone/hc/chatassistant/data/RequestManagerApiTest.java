/*
 * Checks RequestManagerApi.backendUrl. With no setting, a URL passes unchanged. With the setting,
 * a backend host's scheme and host are replaced by the setting without its trailing slash, and the
 * path (even a double slash) and the query are kept. Other hosts, such as the Uber link, stay as
 * they are.
 */
package qa.aspirezone.hc.chatassistant.data;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class RequestManagerApiTest {

    @After
    public void clearSetting() {
        // Clears the system property so that later tests start with backend URLs unchanged.
        System.clearProperty(RequestManagerApi.BACKEND_URL_PROPERTY);
    }

    @Test
    public void theBackendSettingMovesOnlyTheBackendHosts() {
        String contact = "https://contact-api.example//api/ContactUs/InsertRequet";
        assertEquals(contact, RequestManagerApi.backendUrl(contact));

        System.setProperty(RequestManagerApi.BACKEND_URL_PROPERTY, "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080//api/ContactUs/InsertRequet", RequestManagerApi.backendUrl(contact));
        assertEquals("http://127.0.0.1:8080/api/Discounts/ExtractCompanies/GCC/3?lang=en",
                RequestManagerApi.backendUrl("https://hcbot.example/api/Discounts/ExtractCompanies/GCC/3?lang=en"));
        String uber = "https://m.uber.com/ul/?client_id=x";
        assertEquals(uber, RequestManagerApi.backendUrl(uber));
    }
}
