/*
 * Renders a card with up to two season recommendations from a list of SeasonInfo, as one row type
 * of a larger list. The owner creates it with a needsBind flag and a typeface and supplies data
 * through setSeasonInfos. The list then calls onCreateViewHolder and onBindViewHolder. The data
 * must be set before the first bind, because that bind clears the flag. Tapping an entry logs a
 * trace and a code with the entry's 1-based index, then opens an H5 keyword search for that
 * entry's text in the current city.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.SeasonInfo;
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelConfig;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.pic.support.ImageLoaderHelper;
import ctrip.business.ubt.CtripActionLogUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameplayRecommendAdapter extends BaseItem {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Read at bind time and again inside the click listeners, so replacing the list after binding
     * changes what a tap logs and opens but not the text already shown.
     */
    private List<SeasonInfo> seasonInfos;
    /**
     * Optional; when non-null it is applied only to the first entry's index label.
     */
    private Typeface typeface;

    public GameplayRecommendAdapter(Context context, Boolean needsBind, Typeface typeface) {

        this.context = context;
        this.needsBind = needsBind;
        this.typeface = typeface;
        inflater = LayoutInflater.from(context);
        // Marks this item as the gameplay-recommendation row type; needsBind and viewType are
        // fields inherited from BaseItem.
        viewType = OneDayTravelViewHolderType.GameplayRecommend;
    }

    public void setSeasonInfos(List<SeasonInfo> seasonInfos) {
        this.seasonInfos = seasonInfos;
    }

    /**
     * Returns the position unchanged; nothing per position is stored here.
     */
    @Override
    public int getViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent to get its layout params, but with attachToRoot false,
        // because RecyclerView attaches the view itself.
        return new GameplayViewHolder(inflater.inflate(R.layout.od_gameplayrecommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {

        // Bound only once; later calls keep the existing content
        if (needsBind) {
            // The flag is cleared before any data check, so a card hidden for missing data is not
            // filled again by this method on later binds unless needsBind is set true again.
            needsBind = false;
            GameplayViewHolder gameplayHolder = (GameplayViewHolder) holder;
            if (gameplayHolder == null) {
                gameplayHolder.contentLayout.setVisibility(View.GONE);
            } else {
                // Hides the whole card when there is no entry or the city type is 0, so
                // seasonInfos must be set before the first bind.
                if (seasonInfos == null || seasonInfos.size() == 0 || OneDayTravelConfig.getCityType() == 0) {
                    gameplayHolder.contentLayout.setVisibility(View.GONE);
                    return;
                }
                gameplayHolder.contentLayout.setVisibility(View.VISIBLE);
                // An exception anywhere in the filling below is caught at the end and ignored,
                // which stops the remaining views from being filled.
                try {
                    if (typeface != null)
                        gameplayHolder.firstIndexText.setTypeface(typeface);
                    gameplayHolder.firstTitle.setText(seasonInfos.get(0).getTxt());
                    gameplayHolder.firstSubtitle.setText(seasonInfos.get(0).getSubhead());
                    if (seasonInfos.get(0).getImg() != null) {
                        ImageLoaderHelper.displaySmallImage(gameplayHolder.firstImage, seasonInfos.get(0).getImg());
                    }
                    gameplayHolder.firstContainer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Trace parameters; clkidx 1 marks the first entry and matches the _1_
                            // in the code logged right after.
                            Map<String, Object> map = new HashMap<>();
                            map.put("page_id", OneDayTravelConfig.getPageId());
                            map.put("sitecityid", OneDayTravelConfig.getCityId());
                            map.put("btntxt", seasonInfos.get(0).getTxt());
                            map.put("clkidx", 1);
                            map.put("gscityid", OneDayTravelConfig.getCityId());
                            map.put("gscityname", OneDayTravelConfig.getCityName());
                            map.put("eventname", "odthp_actflg_btn");
                            CtripActionLogUtil.logTrace("ttd.odthp", map);
                            CtripActionLogUtil.logCode("act_daytour_popularity_1_" + OneDayTravelConfig.getCityId());
                            try {
                                // Both query values are URL-encoded as UTF-8. For entry text T in
                                // city C, keyword is T and _keyword is C followed by T, and a
                                // space in either becomes +. An encoding failure only prints the
                                // stack trace, and no page opens.
                                String url = "/activity/index.html#/webapp/activity/daytour/k-keyword-0?keyword=" + URLEncoder.encode(seasonInfos.get(0).getTxt(), "utf-8")
                                        + "&_keyword=" + URLEncoder.encode(OneDayTravelConfig.getCityName() + seasonInfos.get(0).getTxt(), "utf-8")
                                        + "&gsscid=" + OneDayTravelConfig.getCityId()
                                        + "&from_native_page=1";
                                CtripH5Manager.openUrl(context, url, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Only the first two entries are shown. With a single entry, the second slot
                    // keeps its layout content and gets no listener here. Entries past index 1 are
                    // ignored.
                    if (seasonInfos.size() > 1 && seasonInfos.get(1) != null) {
                        gameplayHolder.secondTitle.setText(seasonInfos.get(1).getTxt());
                        gameplayHolder.secondSubtitle.setText(seasonInfos.get(1).getSubhead());
                        ImageLoaderHelper.displaySmallImage(gameplayHolder.secondImage, seasonInfos.get(1).getImg());
                        gameplayHolder.secondContainer.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("page_id", OneDayTravelConfig.getPageId());
                                map.put("sitecityid", OneDayTravelConfig.getCityId());
                                map.put("btntxt", seasonInfos.get(1).getTxt());
                                // Same tracking and URL as the first entry, but with clkidx 2 and
                                // the text taken from element 1.
                                map.put("clkidx", 2);
                                map.put("gscityid", OneDayTravelConfig.getCityId());
                                map.put("gscityname", OneDayTravelConfig.getCityName());
                                map.put("eventname", "odthp_actflg_btn");
                                CtripActionLogUtil.logTrace("ttd.odthp", map);
                                CtripActionLogUtil.logCode("act_daytour_popularity_2_" + OneDayTravelConfig.getCityId());
                                try {
                                    String url = "/activity/index.html#/webapp/activity/daytour/k-keyword-0?keyword=" + URLEncoder.encode(seasonInfos.get(1).getTxt(), "utf-8")
                                            + "&_keyword=" + URLEncoder.encode(OneDayTravelConfig.getCityName() + seasonInfos.get(1).getTxt(), "utf-8")
                                            + "&gsscid=" + OneDayTravelConfig.getCityId()
                                            + "&from_native_page=1";
                                    CtripH5Manager.openUrl(context, url, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
    }

    /**
     * Caches the child views looked up once per inflated row, so binding does not search the view
     * tree again.
     */
    private class GameplayViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout contentLayout;

        private TextView firstIndexText;
        private ImageView firstImage;
        private TextView firstTitle;
        private TextView firstSubtitle;
        private RelativeLayout firstContainer;

        private ImageView secondImage;
        private TextView secondTitle;
        private TextView secondSubtitle;
        private RelativeLayout secondContainer;

        /**
         * The IDs come from od_gameplayrecommend_item; a missing ID leaves its field null, which
         * only fails when that field is first used.
         */
        public GameplayViewHolder(View itemView) {
            super(itemView);
            firstContainer = (RelativeLayout) itemView.findViewById(R.id.odt_guide_container1);
            secondContainer = (RelativeLayout) itemView.findViewById(R.id.odt_guide_container2);
            firstIndexText = (TextView) itemView.findViewById(R.id.odt_guide_index1);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.odt_guide_content);
            firstTitle = (TextView) itemView.findViewById(R.id.odt_guide_title1);
            secondTitle = (TextView) itemView.findViewById(R.id.odt_guide_title2);
            firstSubtitle = (TextView) itemView.findViewById(R.id.odt_guide_subtitle1);
            secondSubtitle = (TextView) itemView.findViewById(R.id.odt_guide_subtitle2);
            firstImage = (ImageView) itemView.findViewById(R.id.odt_guide_img1);
            secondImage = (ImageView) itemView.findViewById(R.id.odt_guide_img2);
        }
    }
}
