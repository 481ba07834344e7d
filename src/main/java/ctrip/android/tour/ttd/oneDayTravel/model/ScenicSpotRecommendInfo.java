/*
 * Serializable row that wraps a list of PoilineInfo. Its two type getters return constants, so
 * every instance reports ScenicSpotRecommend and NoType whatever its list holds.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

public class ScenicSpotRecommendInfo implements Serializable{

    public List<PoilineInfo> getSenicSpotRecommendList() {
        return senicSpotRecommendList;
    }

    public void setSenicSpotRecommendList(List<PoilineInfo> senicSpotRecommendList) {
        this.senicSpotRecommendList = senicSpotRecommendList;
    }

    /**
     * Stays null until the setter runs, and is stored as given, not copied.
     */
    private List<PoilineInfo> senicSpotRecommendList;



    public OneDayTravelViewHolderType getType(){
        return OneDayTravelViewHolderType.ScenicSpotRecommend;
    }

    public OneDayTravelSupViewHolderType getSupplementType(){
        return OneDayTravelSupViewHolderType.NoType;
    }

}
