/*
 * A field-less marker that always reports the HeadLocation row type and NoType as its supplement
 * type.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

public class HeadLocationInfo implements Serializable {

    public OneDayTravelViewHolderType getType() {
        return OneDayTravelViewHolderType.HeadLocation;
    }
    public OneDayTravelSupViewHolderType getSupplementType(){return OneDayTravelSupViewHolderType.NoType;}
}
