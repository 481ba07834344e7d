package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

/**
 * A field-less row marker. getType always reports AdvertRoasting and getSupplementType always
 * reports NoType.
 */
public class AdvertRoastingInfo  implements Serializable{
    public OneDayTravelViewHolderType getType() {
        return OneDayTravelViewHolderType.AdvertRoasting;
    }
    public OneDayTravelSupViewHolderType getSupplementType(){return OneDayTravelSupViewHolderType.NoType;}
}
