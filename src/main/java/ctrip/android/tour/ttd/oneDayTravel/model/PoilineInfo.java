package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

/**
 * A point-of-interest entry with an image string, an int count, a long id, a name and a link. Each
 * value is stored and returned unchanged, and OneDayTravelDetailInfo keeps a list of these.
 */
public class PoilineInfo implements Serializable {

    private String cimg;
    private int nums;
    /**
     * poiid is a long, so ids beyond the int range fit.
     */
    private long poiid;
    private String poiname;
    private String poiLink;

    public String getPoiLink() {
        return poiLink;
    }

    public void setPoiLink(String poiLink) {
        this.poiLink = poiLink;
    }

    public String getCimg() {
        return cimg;
    }

    public void setCimg(String cimg) {
        this.cimg = cimg;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public long getPoiid() {
        return poiid;
    }

    public void setPoiid(long poiid) {
        this.poiid = poiid;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

}
