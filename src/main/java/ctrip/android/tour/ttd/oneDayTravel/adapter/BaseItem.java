/*
 * Common contract for the one-day travel list rows: each row supplies its own holder creation and
 * binding, plus flags the list reads.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelSupViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;

//此处为一日游产品列表基类，用来规范接口

public abstract class BaseItem {

         /**
          * Subclasses set this from their constructor and clear it on the first bind, so any later
          * bind of the same item does nothing.
          */
         public Boolean needsBind=false;

         public OneDayTravelViewHolderType viewType= OneDayTravelViewHolderType.NoType;

         public OneDayTravelSupViewHolderType subViewType= OneDayTravelSupViewHolderType.NoType;

         public abstract int getViewType(int position);

         public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

         public abstract void onBindViewHolder(RecyclerView.ViewHolder holder);



}
