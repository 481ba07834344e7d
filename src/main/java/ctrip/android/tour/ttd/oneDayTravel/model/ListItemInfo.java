package ctrip.android.tour.ttd.oneDayTravel.model;

import java.io.Serializable;

/**
 * Wraps one ActInfo as a ListItem row. Unlike the other row wrappers, its supplement type is
 * chosen at construction and can be changed later through setSupItemType.
 */
public class ListItemInfo  implements Serializable {
    private ActInfo actInfo;
    /**
     * The only constructor overwrites this NoType initializer, so passing null leaves the
     * supplement type null.
     */
    private OneDayTravelSupViewHolderType supItemType = OneDayTravelSupViewHolderType.NoType;

    public ListItemInfo(OneDayTravelSupViewHolderType supItemType) {
        this.supItemType = supItemType;
    }

    public ActInfo getActInfo() {
        return actInfo;
    }

    public void setActInfo(ActInfo actInfo) {
        this.actInfo = actInfo;
    }

    public OneDayTravelViewHolderType getType() {
        return OneDayTravelViewHolderType.ListItem;
    }

    public OneDayTravelSupViewHolderType getSupplementType(){return supItemType;}
    public void setSupItemType(OneDayTravelSupViewHolderType supItemType){
        this.supItemType =supItemType;
    }

}
