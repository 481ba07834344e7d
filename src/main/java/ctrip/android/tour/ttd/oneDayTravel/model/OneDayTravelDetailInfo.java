/*
 * Top-level data for the page: one DetailInfo plus the product items and section lists. Everything
 * is reached through plain accessors and stays null until set.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

public class OneDayTravelDetailInfo implements Serializable {

    private DetailInfo detailInfo;
    /**
     * Items are ActInfo records, the same type that ListItemInfo wraps one at a time.
     */
    private List<ActInfo> itemList;
    /**
     * Holds PoilineInfo entries. The field and its accessors all use the spelling senicSpot.
     */
    private List<PoilineInfo> senicSpotRecommendList;// 景点推荐
    private List<HotcityInfo> nearHotCityList;//附近热门城市
    /**
     * nearHotCityList above and this SeasonInfo list have the same types as the lists in
     * NearHotCityInfo and GameplayRecommendInfo.
     */
    private List<SeasonInfo> gameplayRecommendList ;// 玩法推荐
    /**
     * EntranceInfo is also the element type of the gameplay experience and car rental row
     * wrappers.
     */
    private List<EntranceInfo> entranceInfoList;

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public List<ActInfo> getItemList() {
        return itemList;
    }

    public void setItemList(List<ActInfo> itemList) {
        this.itemList = itemList;
    }

    public List<PoilineInfo> getSenicSpotRecommendList() {
        return senicSpotRecommendList;
    }

    public void setSenicSpotRecommendList(List<PoilineInfo> senicSpotRecommendList) {
        this.senicSpotRecommendList = senicSpotRecommendList;
    }

    public List<HotcityInfo> getNearHotCityList() {
        return nearHotCityList;
    }

    public void setNearHotCityList(List<HotcityInfo> nearHotCityList) {
        this.nearHotCityList = nearHotCityList;
    }

    public List<SeasonInfo> getGameplayRecommendList() {
        return gameplayRecommendList;
    }

    public void setGameplayRecommendList(List<SeasonInfo> gameplayRecommendList) {
        this.gameplayRecommendList = gameplayRecommendList;
    }

    public List<EntranceInfo> getEntranceInfoList() {
        return entranceInfoList;
    }

    public void setEntranceInfoList(List<EntranceInfo> entranceInfoList) {
        this.entranceInfoList = entranceInfoList;
    }
}
