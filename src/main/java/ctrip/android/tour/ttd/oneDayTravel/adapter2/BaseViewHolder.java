/*
 * Defines what every section of the page provides: a view type for a position, a way to create its
 * RecyclerView holder, and a way to bind it. It also holds the public needsBind flag and the type
 * tags that subclasses set in their constructors.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelSupViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;

public abstract class BaseViewHolder {
    /**
     * Subclasses test this boxed Boolean directly in an if, so it must never be set to null or
     * unboxing throws.
     */
    public  Boolean needsBind = false;
    public OneDayTravelViewHolderType viewType = OneDayTravelViewHolderType.NoType;
    public OneDayTravelSupViewHolderType supViewHolderType = OneDayTravelSupViewHolderType.NoType;

    public abstract int getItemType(int position);
    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);
    public abstract void bindViewHolder(RecyclerView.ViewHolder holder);


}
