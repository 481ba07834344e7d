/*
 * Holds page-level details: an activity count, recommended cities, a domestic flag, two country
 * ids, a country name and a list of AcsInfo entries, all through plain accessors.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

public class DetailInfo implements Serializable {
    private int actnum;
    /**
     * Two accessor pairs, getRecommendedcities/setRecommendedcities and
     * getRecommendCityInfo/setRecommendCityInfo, read and write this one field. Whichever setter
     * runs last decides its value.
     */
    private List<RecommendInfo> recommendedCities;
    /**
     * Starts as true, so an instance whose setIsdomestic is never called reports domestic.
     */
    private boolean domestic = true;
    private int countryid;
    /**
     * countryid and gscountryid are separate ints, and nothing here keeps them consistent with
     * each other or with countryname.
     */
    private int gscountryid;
    private String countryname;
    private  List<AcsInfo> acs;

    public List<AcsInfo> getAcs() {
        return acs;
    }

    public void setAcs(List<AcsInfo> acs) {
        this.acs = acs;
    }

    public List<RecommendInfo> getRecommendedcities() {
        return recommendedCities;
    }

    public void setRecommendedcities(List<RecommendInfo> recommendedCities) {
        this.recommendedCities = recommendedCities;
    }

    public List<RecommendInfo> getRecommendCityInfo() {
        return recommendedCities;
    }

    public void setRecommendCityInfo(List<RecommendInfo> recommendedCities) {
        this.recommendedCities = recommendedCities;
    }

    public boolean isdomestic() {
        return domestic;
    }

    public void setIsdomestic(boolean domestic) {
        this.domestic = domestic;
    }

    public int getActnum() {
        return actnum;
    }

    public void setActnum(int actnum) {
        this.actnum = actnum;
    }

    public int getCountryid() {
        return countryid;
    }

    public void setCountryid(int countryid) {
        this.countryid = countryid;
    }

    public int getGscountryid() {
        return gscountryid;
    }

    public void setGscountryid(int gscountryid) {
        this.gscountryid = gscountryid;
    }

    public String getCountryname() {
        return countryname;
    }

    public void setCountryname(String countryname) {
        this.countryname = countryname;
    }
}
