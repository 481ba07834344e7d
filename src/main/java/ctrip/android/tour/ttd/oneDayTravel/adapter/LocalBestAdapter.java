/*
 * Feeds a RecyclerView with one row per NewSeasonMustExperInfo, showing a rounded image, an
 * optional title and an optional count with its icon. Each bind sets every optional view and the
 * image click listener both ways, so recycled rows never keep the previous item's state. Tapping
 * an image whose item has a jump URL logs a trace event with the item's title and 1-based index,
 * then opens that URL in the H5 container.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.business.config.TourConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.NewSeasonMustExperInfo;
import ctrip.android.tour.ttd.oneDayTravel.config.TravelConfig;
import ctrip.android.tour.util.CommonUtil;
import ctrip.android.tour.util.image.CTTourImageLoader;
import ctrip.android.tour.util.image.CTTourRoundParams;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: LocalBestAdapter
 * @Description: 当季必玩
 */
public class LocalBestAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * Kept by reference, not copied, so later changes to the caller's list show up on the next
     * count or bind, and click handlers read from it at tap time.
     */
    private ArrayList<NewSeasonMustExperInfo> items;
    private LayoutInflater inflater;

    public LocalBestAdapter(Context context, ArrayList<NewSeasonMustExperInfo> dataInfos) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = dataInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalBestHolder(inflater.inflate(R.layout.tour_view_day_travel_local_best_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        LocalBestAdapter.LocalBestHolder holder = (LocalBestAdapter.LocalBestHolder) viewHolder;

        // Skips binding when the list is null or has fewer entries than the requested position,
        // leaving the holder's previous content in place.
        if (holder == null || items == null || position >= items.size()) return;

        // Only the first row shows its divider; it must be set both ways because holders are
        // reused across positions.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        if (items.get(position).getTitle() != null) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(items.get(position).getTitle());
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // Rounding settings are rebuilt on every bind from 5dp converted to pixels for the current
        // screen density.
        CTTourRoundParams params = new CTTourRoundParams(CommonUtil.dp2px(context, 5f),0,0);

        if (items.get(position).getImageUrl() != null) {
            CTTourImageLoader.displayImage4Round(items.get(position).getImageUrl(), holder.image, params);
        } else {
            // A null URL still goes through the loader, as an empty string, so the image view is
            // handled for this row rather than skipped.
            CTTourImageLoader.displayImage4Round("", holder.image, params);
        }

        if (items.get(position).getJumpUrl() != null) {
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String,Object> map = new HashMap();
                    // Title and index come from the captured position when the tap happens, and
                    // clkidx is 1-based: a tap on the third row logs 3.
                    map.put("clkname",items.get(position).getTitle());
                    map.put("clkidx",position+1);
                    map.put("gscityid", TravelConfig.getProductType());//GS内部城市ID
                    map.put("gscityname",TravelConfig.getOriginCity());
                    map.put("eventname","odthp_localbest_btn");
                    map.put("ttdver",TourConfig.Version+TravelConfig.emptyString());
                    CtripActionLogUtil.logTrace("ttd_comm_odthp_localbest_btn",map);

                    CtripH5Manager.openUrl(context,items.get(position).getJumpUrl(), null);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from opening the previous item's page.
            holder.image.setOnClickListener(null);
        }

        // The count text and its icon are always shown or hidden together.
        if (items.get(position).getExpCountStr() != null) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countIcon.setVisibility(View.VISIBLE);
            holder.countText.setText(items.get(position).getExpCountStr());
        } else {
            holder.countText.setVisibility(View.GONE);
            holder.countIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    /**
     * Looks up the five child views once per inflated row so later binds don't repeat
     * findViewById.
     */
    static class LocalBestHolder extends RecyclerView.ViewHolder {

        private View         divider;
        private ImageView   image;
        private TextView    title;
        private TextView    countText;
        private ImageView   countIcon;

        public LocalBestHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.tour_localbest_divider);
            image = (ImageView) itemView.findViewById(R.id.tour_localbest_image);
            title = (TextView) itemView.findViewById(R.id.tour_localbest_title);
            countText = (TextView) itemView.findViewById(R.id.tour_localbest_count_text);
            countIcon = (ImageView) itemView.findViewById(R.id.tour_localbest_count_icon);
        }

    }
}
