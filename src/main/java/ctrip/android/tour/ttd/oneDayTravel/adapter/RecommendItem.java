/*
 * Builds and binds the row shown when the current city has no products, offering other cities to
 * switch to. setRecommends should run before the first bind. onBindViewHolder acts only once,
 * while needsBind is true. Whether the row is visible depends on both the recommendation list and
 * the shared product count kept in OneDayTravelConfig.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.business.component.MyGridView;
import ctrip.android.tour.ttd.oneDayTravel.list.RecommendAdapter;
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.RecommendInfo;

import java.util.List;

public class RecommendItem extends BaseItem{
    private Context context;
    private LayoutInflater inflater;
    private Typeface typeface;
    private List<RecommendInfo> recommends;

    public RecommendItem(Context context, Boolean change,Typeface typeface) {
        this.context = context;
        this.needsBind = change;
        this.typeface=typeface;
        inflater = LayoutInflater.from(context);
        viewType = OneDayTravelViewHolderType.NoProduct;
    }

    public void setRecommends(List<RecommendInfo> recommends) {
        this.recommends = recommends;
    }


    /**
     * Returns its argument unchanged.
     */
    @Override
    public int getViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecommendHolder(inflater.inflate(R.layout.odt_page_list_item_recommend_city, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // Only the first bind does work: the flag is cleared before anything else, so later binds
        // keep the holder's previous state.
        if (needsBind) {
            needsBind = false;
            RecommendHolder recommendHolder = (RecommendHolder) holder;
            if (null == recommendHolder) {
                recommendHolder.container.setVisibility(View.GONE);
            } else {

                // The row hides only when there are no recommendations and the city does have
                // products. With a product count of zero it always shows. For example, an empty
                // list with a count of 0 gives a visible row with the plain title and no grid.
                if ((recommends == null || recommends.size() == 0) && OneDayTravelConfig.getProductCount() != 0) {
                    recommendHolder.container.setVisibility(View.GONE);
                } else {
                    recommendHolder.container.setVisibility(View.VISIBLE);
                    if (recommends == null || recommends.size() == 0) {
                        // With no recommendations the grid adapter is never set, so only the title
                        // text appears, asking the user to try another city.
                        recommendHolder.titleView.setText("该城市暂无一日游，切换到其他城市看看");
                    } else {
                        recommendHolder.titleView.setText("该城市暂无一日游，切换到以下城市试试:");
                        recommendHolder.gridView.setAdapter(new RecommendAdapter(context, recommends));
                    }
                }
            }
        }
    }

    private class RecommendHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private MyGridView gridView;
        private RelativeLayout container;

        public RecommendHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.recommend_title_view);
            gridView = (MyGridView) itemView.findViewById(R.id.recommend_grid_view);
            container = (RelativeLayout) itemView.findViewById(R.id.recommend_container);
        }
    }

}
