/*
 * Serializable data holder for one product or activity record. Every field is private and is
 * reached only through a getter and a setter that store and return the value unchanged, with no
 * checks. Unset fields keep Java's defaults: 0, false, 0.0 or null. ListItemInfo wraps one of
 * these per list row, and OneDayTravelDetailInfo keeps a list of them.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

public class ActInfo implements Serializable{

    private String gsdt;
    private String tagname;
    private int abdays;
    private int dailyretc;
    private String cimgurl;
    /**
     * cmtscore is the only floating-point field. The other numeric fields are ints, except itemId,
     * which is a long.
     */
    private double cmtscore;
    private int distance;
    /**
     * All List fields, here and below, stay null until set, so callers must check for null before
     * iterating.
     */
    private List<String> destinationcitys;
    private List<String> districtcitys;
    private boolean existvideo;
    /**
     * This field is reached only through getId and setId, so any mapping done through the
     * accessors uses the name id, not itemId.
     */
    private long itemId;
    /**
     * Its getter isretcash and its setter setIsretcash spell the property differently. Renaming
     * either one changes how accessor-based mapping sees this value.
     */
    private boolean retcash;
    /**
     * Each LabelInfo has a string type and a list of string values.
     */
    private List<LabelInfo> labels;
    private String markettag;
    private int mprice;
    private String mpricecurrency;
    private int mpricerate;
    private String name;
    private List<TagInfo> ntags;
    /**
     * Each OptInfo carries only a long id.
     */
    private List<OptInfo> opts;
    private String poilevel;
    private List<String> pmrlist;
    /**
     * price is held as text and kept exactly as set. mprice is a separate int with its own
     * currency and rate fields.
     */
    private String price;
    private int retc;
    private int retctype;
    private int saletotal;
    private List<String> tags;
    private String sourcetype;

    public String getGsdt() {
        return gsdt;
    }

    public void setGsdt(String gsdt) {
        this.gsdt = gsdt;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public int getAbdays() {
        return abdays;
    }

    public void setAbdays(int abdays) {
        this.abdays = abdays;
    }

    public int getDailyretc() {
        return dailyretc;
    }

    public void setDailyretc(int dailyretc) {
        this.dailyretc = dailyretc;
    }

    public String getCimgurl() {
        return cimgurl;
    }

    public void setCimgurl(String cimgurl) {
        this.cimgurl = cimgurl;
    }

    public double getCmtscore() {
        return cmtscore;
    }

    public void setCmtscore(double cmtscore) {
        this.cmtscore = cmtscore;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<String> getDestinationcitys() {
        return destinationcitys;
    }

    public void setDestinationcitys(List<String> destinationcitys) {
        this.destinationcitys = destinationcitys;
    }

    public List<String> getDistrictcitys() {
        return districtcitys;
    }

    public void setDistrictcitys(List<String> districtcitys) {
        this.districtcitys = districtcitys;
    }

    public boolean isExistvideo() {
        return existvideo;
    }

    public void setExistvideo(boolean existvideo) {
        this.existvideo = existvideo;
    }

    public long getId() {
        return itemId;
    }

    public void setId(long id) {
        this.itemId = id;
    }

    public boolean isretcash() {
        return retcash;
    }

    public void setIsretcash(boolean retcash) {
        this.retcash = retcash;
    }

    public List<LabelInfo> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelInfo> labels) {
        this.labels = labels;
    }

    public String getMarkettag() {
        return markettag;
    }

    public void setMarkettag(String markettag) {
        this.markettag = markettag;
    }

    public int getMprice() {
        return mprice;
    }

    public void setMprice(int mprice) {
        this.mprice = mprice;
    }

    public String getMpricecurrency() {
        return mpricecurrency;
    }

    public void setMpricecurrency(String mpricecurrency) {
        this.mpricecurrency = mpricecurrency;
    }

    public int getMpricerate() {
        return mpricerate;
    }

    public void setMpricerate(int mpricerate) {
        this.mpricerate = mpricerate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TagInfo> getNtags() {
        return ntags;
    }

    public void setNtags(List<TagInfo> ntags) {
        this.ntags = ntags;
    }

    public List<OptInfo> getOpts() {
        return opts;
    }

    public void setOpts(List<OptInfo> opts) {
        this.opts = opts;
    }

    public String getPoilevel() {
        return poilevel;
    }

    public void setPoilevel(String poilevel) {
        this.poilevel = poilevel;
    }

    public List<String> getPmrlist() {
        return pmrlist;
    }

    public void setPmrlist(List<String> pmrlist) {
        this.pmrlist = pmrlist;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getRetc() {
        return retc;
    }

    public void setRetc(int retc) {
        this.retc = retc;
    }

    public int getRetctype() {
        return retctype;
    }

    public void setRetctype(int retctype) {
        this.retctype = retctype;
    }

    public int getSaletotal() {
        return saletotal;
    }

    public void setSaletotal(int saletotal) {
        this.saletotal = saletotal;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }
}
