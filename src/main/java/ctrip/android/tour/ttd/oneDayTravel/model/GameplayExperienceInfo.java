/*
 * Wraps a list of EntranceInfo entries as a GameplayExperience row, with NoType as its fixed
 * supplement type. It has the same element type as CarRentalTravelInfo and differs only in the row
 * type it reports.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

public class GameplayExperienceInfo implements Serializable{
    private List<EntranceInfo> gameplayExperienceList ;

    public List<EntranceInfo> getGameplayExperienceList() {
        return gameplayExperienceList;
    }

    public void setGameplayExperienceList(List<EntranceInfo> gameplayExperienceList) {
        this.gameplayExperienceList = gameplayExperienceList;
    }

    public OneDayTravelViewHolderType getType() {
        return OneDayTravelViewHolderType.GameplayExperience;
    }
    public OneDayTravelSupViewHolderType getSupplementType(){return OneDayTravelSupViewHolderType.NoType;}
}
