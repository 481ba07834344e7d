/*
 * Shows the local must-play block: a title, a grid of items filled by UnmissableAdapter, and a
 * view-all button that logs a trace and opens the block's button link as an H5 page. The block is
 * filled at most once per adapter instance. bindViewHolder works only while needsBind is true and
 * clears that flag first, so later calls leave the holder as it is. The item type is a fixed
 * constant, so every position of this block shares one holder type.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.business.component.CTTourIconFont;
import ctrip.android.tour.business.component.MyGridView;
import ctrip.android.tour.ttd.oneDayTravel.adapter.UnmissableAdapter;
import ctrip.android.tour.ttd.oneDayTravel.model.ItemViewTypes;
import ctrip.android.tour.ttd.oneDayTravel.model.LocalMustPlayInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.Map;

public class GameplayRecommendAdapter extends BaseViewHolder {

    private Context context;
    private Typeface typeface;
    private LayoutInflater inflater;
    private LocalMustPlayInfo mustPlayInfo;

    /**
     * needsBind decides whether the first bind fills the views. typeface is applied to the
     * more-button icon font, and mustPlayInfo supplies the title, button text, link and grid
     * items.
     */
    public GameplayRecommendAdapter(Context context, Boolean needsBind, Typeface typeface, LocalMustPlayInfo mustPlayInfo) {
        this.context = context;
        this.needsBind = needsBind;
        this.typeface = typeface;
        this.mustPlayInfo = mustPlayInfo;
        inflater = LayoutInflater.from(context);

        viewType = OneDayTravelViewHolderType.GameplayRecommend;
    }

    @Override
    public int getItemType(int position) {
        // Every position maps to the same constant type, whatever the position is.
        return ItemViewTypes.GAMEPLAY_RECOMMEND;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new GameplayViewHolder(inflater.inflate(R.layout.ctt_layout_one_day_travel_gameplay, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // The flag is cleared before any view work, so only the first call after construction with
        // needsBind true fills the views.
        if (needsBind) {
            needsBind = false;
            GameplayViewHolder gameplayViewHolder = (GameplayViewHolder) holder;
            if (gameplayViewHolder == null) {
                gameplayViewHolder.container.setVisibility(View.GONE);
            } else if (mustPlayInfo == null || mustPlayInfo.getDataInfolist() == null || mustPlayInfo.getDataInfolist().size() == 0) {
                gameplayViewHolder.container.setVisibility(View.GONE);
            } else {
                if (mustPlayInfo.getTitle() != null) {
                    gameplayViewHolder.titleView.setVisibility(View.VISIBLE);
                    gameplayViewHolder.titleView.setText(mustPlayInfo.getTitle());
                } else {
                    // INVISIBLE rather than GONE keeps the title's space in the layout when there
                    // is no title.
                    gameplayViewHolder.titleView.setVisibility(View.INVISIBLE);
                }
                if (mustPlayInfo.getButtontext() != null) {
                    gameplayViewHolder.buttonView.setText(mustPlayInfo.getButtontext());
                } else {
                    // Fallback label used when the info gives no button text.
                    gameplayViewHolder.buttonView.setText("查看当地全部玩乐");
                }
                // The listener reads mustPlayInfo when tapped. It logs the view-all trace with
                // fixed index 999 and name "all", then opens the button link as an H5 page.
                gameplayViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map maps = new HashMap<>();
                        maps.put("clkidx", 999);
                        maps.put("clkname", "all");
                        maps.put("gscityid", GlobalConfig.getCityCode());
                        maps.put("gscityname", GlobalConfig.getCity());
                        maps.put("ttdver", "71300" + GlobalConfig.blank());
                        maps.put("eventname", "odthp_unmissableact_btn");
                        CtripActionLogUtil.logTrace("ttd_comm_odthp_unmissableact_click", maps);
                        CtripH5Manager.openUrl(context, mustPlayInfo.getButtonLink(), null);
                    }
                });
                // The container is shown only after the title, button and listener are set up.
                gameplayViewHolder.container.setVisibility(View.VISIBLE);

                gameplayViewHolder.iconView.setTypeface(typeface);

                // A new grid adapter is created over the info's item list each time the block is
                // filled.
                gameplayViewHolder.gridView.setAdapter(new UnmissableAdapter(context, mustPlayInfo.getDataInfolist()));
            }
        }
    }

    /**
     * Holds the block's subviews, looked up once when the layout is inflated.
     */
    private class GameplayViewHolder extends RecyclerView.ViewHolder {
        private MyGridView gridView;
        private LinearLayout container;
        private TextView titleView;
        private TextView buttonView;
        private CTTourIconFont iconView;
        private RelativeLayout moreLayout;

        public GameplayViewHolder(View itemView) {
            super(itemView);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.ctt_oneday_play_more_btn_layout);
            titleView = (TextView) itemView.findViewById(R.id.ctt_oneday_play_title);
            gridView = (MyGridView) itemView.findViewById(R.id.ctt_oneday_play_gridview);
            container = (LinearLayout) itemView.findViewById(R.id.ctt_oneday_play_container);
            buttonView = (TextView) itemView.findViewById(R.id.ctt_oneday_play_more_btn);
            iconView = (CTTourIconFont) itemView.findViewById(R.id.ctt_oneday_play_more_btn_icon);
        }
    }
}
