/*
 * Holds one banner record in seven string fields, each with a getter and a setter, plus a toString
 * for logs. Every field starts as an empty string, so an unset field reads back as "" instead of
 * null. The setters store whatever they get, null included. The ar-prefixed fields sit beside
 * bannerurl and bannernavurl as a parallel pair. Implementing Serializable lets the object be
 * written with Java object streams.
 */
package qa.aspirezone.hc.chatassistant.models;

import java.io.Serializable;

public class BannerItems implements Serializable {
    private String bannerid = "";
    private String bannerurl = "";
    private String status = "";
    private String bannernavurl = "";
    private String tournament = "";
    private String arbannerurl = "";
    private String arbannernavurl = "";

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getBannerurl() {
        return bannerurl;
    }

    public void setBannerurl(String bannerurl) {
        this.bannerurl = bannerurl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBannernavurl() {
        return bannernavurl;
    }

    public void setBannernavurl(String bannernavurl) {
        this.bannernavurl = bannernavurl;
    }

    public String getTournament() {
        return tournament;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public String getArbannerurl() {
        return arbannerurl;
    }

    public void setArbannerurl(String arbannerurl) {
        this.arbannerurl = arbannerurl;
    }

    public String getArbannernavurl() {
        return arbannernavurl;
    }

    public void setArbannernavurl(String arbannernavurl) {
        this.arbannernavurl = arbannernavurl;
    }

    /**
     * Quotes each value, so an unset banner prints bannerid='' and a null one prints
     * bannerid='null'.
     */
    @Override
    public String toString() {
        return "BannerItems{" +
                "bannerid='" + bannerid + '\'' +
                ", bannerurl='" + bannerurl + '\'' +
                ", status='" + status + '\'' +
                ", bannernavurl='" + bannernavurl + '\'' +
                ", tournament='" + tournament + '\'' +
                ", arbannerurl='" + arbannerurl + '\'' +
                ", arbannernavurl='" + arbannernavurl + '\'' +
                '}';
    }
}
