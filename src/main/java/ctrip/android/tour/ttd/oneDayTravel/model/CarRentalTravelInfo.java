/*
 * Wraps a list of EntranceInfo entries as one row of type CarRentalTravel, with NoType as its
 * fixed supplement type. The list is stored and returned as given and is null until set.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;
import java.util.List;

public class CarRentalTravelInfo implements Serializable{
    private List<EntranceInfo> carRentalTravelList ;

    public List<EntranceInfo> getCarRentalTravelList() {
        return carRentalTravelList;
    }

    public void setCarRentalTravelList(List<EntranceInfo> carRentalTravelList) {
        this.carRentalTravelList = carRentalTravelList;
    }

    public OneDayTravelViewHolderType getType() {
        return OneDayTravelViewHolderType.CarRentalTravel;
    }
    public OneDayTravelSupViewHolderType getSupplementType(){return OneDayTravelSupViewHolderType.NoType;}
}
