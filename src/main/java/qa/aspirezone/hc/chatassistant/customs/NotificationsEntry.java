/*
 * Mutable holder for one notification: title, message text, image address, user id, a date string
 * and a numeric id. The constructor sets only the id, every other field starts null, and the
 * accessors store and return values unchanged, with no parsing of the date.
 */
package qa.aspirezone.hc.chatassistant.customs;

public class NotificationsEntry {

    String title;
    String messagetext;
    String imageurl;
    String userid;
    /**
     * Stored as text with no enforced format, so ordering notifications by it compares characters,
     * not times.
     */
    String notifDate;
    /**
     * The only field the constructor requires; setNotifId can still replace it later, so it is not
     * fixed for the object's lifetime.
     */
    int notifId;

    public int getNotifId() {
        return notifId;
    }

    public String getNotifDate() {
        return notifDate;
    }

    public void setNotifDate(String notifDate) {
        this.notifDate = notifDate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setNotifId(int notifId) {
        this.notifId = notifId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessagetext() {
        return messagetext;
    }

    public void setMessagetext(String messagetext) {
        this.messagetext = messagetext;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * With no no-argument constructor, every instance must be given an id when created.
     */
    public NotificationsEntry(int notifId) {
        this.notifId = notifId;
    }
}
