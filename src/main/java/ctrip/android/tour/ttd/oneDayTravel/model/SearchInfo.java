/*
 * Fieldless serializable marker whose getters always report the Search view holder type and
 * NoType.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

public class SearchInfo  implements Serializable {


    public OneDayTravelViewHolderType getType(){
        return OneDayTravelViewHolderType.Search;
    }

    public OneDayTravelSupViewHolderType getSupplementType(){
        return OneDayTravelSupViewHolderType.NoType;
    }

}
