/*
 * Shows a single tip line as one RecyclerView row, explaining why the city has nothing to show,
 * with the message chosen from the two counts given to the constructor. The message is set once
 * per item through needsBind, and the tip is hidden when neither count is zero.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.model.ItemViewTypes;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;

public class NoResultItem extends BaseViewHolder{
    /**
     * The -1 defaults are always overwritten by the constructor; the counts are only ever compared
     * with zero.
     */
    private int dayTourCount = -1,productCount = -1;
    private LayoutInflater inflater;
    private Context context;
    public NoResultItem(Context context,int dayTourCount,int productCount,Boolean needsBind){
        this.context = context;
        this.needsBind = needsBind;
        this.dayTourCount = dayTourCount;
        this.productCount = productCount;
        inflater = LayoutInflater.from(context);
        this.viewType = OneDayTravelViewHolderType.NoProductResult;
    }
    @Override
    public int getItemType(int position) {
        // Ignores position and always returns the dayOtherNewRequest constant.
        return ItemViewTypes.dayOtherNewRequest;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new NoResultViewHolder(inflater.inflate(R.layout.layout_for_no_result,parent,false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        if(needsBind){
            needsBind = false;
            NoResultViewHolder  noResultViewHolder = (NoResultViewHolder)holder;

            if(noResultViewHolder == null){
                noResultViewHolder.tipView.setVisibility(View.GONE);
            }else {
                noResultViewHolder.tipView.setVisibility(View.VISIBLE);
                // productCount is checked first: if both counts are 0 you get the no-products
                // message; productCount 3 with dayTourCount 0 gives the no-day-tours message; any
                // other pair hides the tip.
                if(productCount == 0){
                    noResultViewHolder.tipView.setText("该城市暂无产品， 切换到周边城市看看");
                }else if(dayTourCount == 0){
                    noResultViewHolder.tipView.setText("该城市暂无一日游， 看看周边城市或当地其他产品吧");
                }else {
                    noResultViewHolder.tipView.setVisibility(View.GONE);
                }
            }
        }
    }
    private class NoResultViewHolder extends RecyclerView.ViewHolder{
        private TextView tipView;

        public NoResultViewHolder(View itemView) {
            super(itemView);
            tipView = (TextView)itemView.findViewById(R.id.nodata_msg);
        }
    }
}
