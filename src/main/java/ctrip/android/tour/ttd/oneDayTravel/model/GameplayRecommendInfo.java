/*
 * Wraps a list of SeasonInfo entries as a GameplayRecommend row, with NoType as its fixed
 * supplement type. The list has the same type as OneDayTravelDetailInfo's gameplayRecommendList.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

public class GameplayRecommendInfo implements Serializable{
    private List<SeasonInfo> gameplayRecommendList ;// 玩法推荐


    public List<SeasonInfo> getGameplayRecommendList() {
        return gameplayRecommendList;
    }

    public void setGameplayRecommendList(List<SeasonInfo> gameplayRecommendList) {
        this.gameplayRecommendList = gameplayRecommendList;
    }

    public OneDayTravelViewHolderType getType() {
        return OneDayTravelViewHolderType.GameplayRecommend;
    }
    public OneDayTravelSupViewHolderType getSupplementType(){return OneDayTravelSupViewHolderType.NoType;}
}
