/*
 * Holds an error reply in public fields; errors starts null, not as an empty list.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.util.List;

public class ErrorResponseModel {
    public String errorCode;
    public String message;
    public List<Object> errors = null;
    public String stackTrace;

}
