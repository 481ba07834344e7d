/*
 * Shows a "no day tours in this city" notice as one RecyclerView row, with an optional grid of
 * recommended other cities supplied through setRecommends. On the first bind only, the
 * recommendation list and GlobalConfig.getProductCount() decide between three outcomes: hide the row,
 * show only a prompt to switch city, or show a prompt together with the recommendation grid.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.business.component.MyGridView;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.adapter.RecommendAdapter;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.RecommendInfo;

import java.util.List;

public class NoProductViewHolder extends BaseViewHolder{
    private LayoutInflater inflater;
    private Context context;
    private Typeface typeface;
    /**
     * Must be set before the first bind; it is read only there.
     */
    private List<RecommendInfo> recommends;
    public NoProductViewHolder(Context context,Boolean needsBind, Typeface typeface){
           this.context = context;
           this.needsBind = needsBind;
           this.typeface = typeface;
          inflater = LayoutInflater.from(context);
          this.viewType = OneDayTravelViewHolderType.NoProduct;
    }

    public void setRecommends(List<RecommendInfo> recommends){
        this.recommends = recommends;
    }
    @Override
    public int getItemType(int position) {
        // Returns the position unchanged as the view type.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new RecommendViewHolder(inflater.inflate(R.layout.layout_no_product_recommend_list,parent,false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        if(needsBind){
            needsBind = false;
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder)holder;
            if(recommendViewHolder == null){
                recommendViewHolder.containerView.setVisibility(View.GONE);
            }else {
                // The row is hidden only when there are no recommendations and the product count is
                // non-zero. An empty list with count 0 shows the text-only prompt, an empty list
                // with count 5 hides the row, and any non-empty list shows the grid whatever the
                // count is.
                if((recommends == null || recommends.size() == 0) && GlobalConfig.getProductCount() != 0){
                    recommendViewHolder.containerView.setVisibility(View.GONE);
                }else {
                    recommendViewHolder.containerView.setVisibility(View.VISIBLE);
                    // In the text-only case no adapter is set on the grid.
                    if(recommends == null || recommends.size() == 0){
                        recommendViewHolder.titleView.setText("该城市暂无一日游，切换到其他城市看看");
                    }else {

                        recommendViewHolder.titleView.setText("该城市暂无一日游，切换到以下城市试试:");
                        // The adapter receives the list as it is, with no limit on how many
                        // entries it shows.
                        RecommendAdapter recommendAdapter = new RecommendAdapter(context, recommends);
                        recommendViewHolder.gridView.setAdapter(recommendAdapter);
                    }
                }

            }
        }
    }
    /**
     * Looks the three views up once, by numeric ids, from the inflated recommendation layout.
     */
    private class RecommendViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private MyGridView gridView;
        private RelativeLayout containerView;
        public RecommendViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(1929773135);
            gridView =(MyGridView)itemView.findViewById(1929773136);
            containerView = (RelativeLayout)itemView.findViewById(1929773134);
        }
    }
}
