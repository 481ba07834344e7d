/*
 * Fieldless serializable marker whose getters always report the SelectButton view holder type and
 * NoType.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

public class SelectButtonInfo implements Serializable {

    public OneDayTravelViewHolderType getType(){
        return OneDayTravelViewHolderType.SelectButton;
    }

    public OneDayTravelSupViewHolderType getSupplementType(){
        return OneDayTravelSupViewHolderType.NoType;
    }
}
