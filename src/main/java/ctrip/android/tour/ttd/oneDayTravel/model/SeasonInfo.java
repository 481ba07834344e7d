/*
 * Serializable bean of four text fields. HomepageDetailSender fills a list of these from the
 * season array, matching JSON keys to field names.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

public class SeasonInfo implements Serializable {
    private String img;

    private String subhead;

    private String txt;

    /**
     * Free text: nothing in this class limits which values type may hold.
     */
    private String type;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
