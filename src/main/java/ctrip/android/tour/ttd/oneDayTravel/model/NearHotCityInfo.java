/*
 * Wraps a list of HotcityInfo groups as a NearHotCity row, with NoType as its fixed supplement
 * type. The list has the same type as OneDayTravelDetailInfo's nearHotCityList.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

public class NearHotCityInfo implements Serializable{
    private List<HotcityInfo> nearHotCityList ;

    public List<HotcityInfo> getNearHotCityList() {
        return nearHotCityList;
    }

    public void setNearHotCityList(List<HotcityInfo> nearHotCityList) {
        this.nearHotCityList = nearHotCityList;
    }
    public OneDayTravelViewHolderType getType() {
        return OneDayTravelViewHolderType.NearHotCity;
    }
    public OneDayTravelSupViewHolderType getSupplementType(){return OneDayTravelSupViewHolderType.NoType;}
}
