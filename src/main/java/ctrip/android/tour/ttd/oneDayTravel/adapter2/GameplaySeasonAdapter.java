/*
 * Shows a two-card seasonal recommendation section built from the first two SeasonInfo entries.
 * setSeasons supplies the list, and bindViewHolder fills the section only while the inherited
 * needsBind flag is true, clearing the flag first. The section is hidden when the list is null or
 * empty or when GlobalConfig reports zero products. Each card click logs a code with the card
 * number and city code, then opens an H5 day-tour keyword search built from that season's text.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.SeasonInfo;
import ctrip.android.tour.util.image.CTTourImageLoader;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.net.URLEncoder;
import java.util.List;

public class GameplaySeasonAdapter extends BaseViewHolder {

    /**
     * Read at bind time and again inside the click listeners, so a click uses whatever list this
     * field holds when it happens.
     */
    private List<SeasonInfo> seasons;
    private Typeface typeface;

    private Context context;
    private LayoutInflater inflater;

    public GameplaySeasonAdapter(Context context, Boolean needsBind, Typeface typeface) {
        this.context = context;
        this.needsBind = needsBind;
        this.typeface = typeface;
        inflater = LayoutInflater.from(context);
        this.viewType = OneDayTravelViewHolderType.GameplayRecommend;
    }

    @Override
    public int getItemType(int position) {
        // Returns the position unchanged as the item type.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new SeasonViewHolder(inflater.inflate(R.layout.tour_odt_gameplay_season, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {

        if (needsBind) {
            // The flag is cleared before the checks, so a hidden section stays hidden on later
            // binds until needsBind is set true again.
            needsBind = false;
            final SeasonViewHolder tempHolder = (SeasonViewHolder) holder;

            if (tempHolder == null) {
                tempHolder.root.setVisibility(View.GONE);
                return;
            }

            if (seasons == null || seasons.size() == 0) {
                tempHolder.root.setVisibility(View.GONE);
                return;
            }
            // Even with seasons present, a product count of zero hides the section.
            if (GlobalConfig.getProductCount() == 0) {
                tempHolder.root.setVisibility(View.GONE);
                return;
            }

            tempHolder.root.setVisibility(View.VISIBLE);
            // root is already visible when this block runs, so a failure inside it is printed and
            // the section stays shown with whatever was set so far.
            try {
                if (typeface != null) {
                    tempHolder.titleText.setTypeface(typeface);
                }
                tempHolder.firstTitle.setText(seasons.get(0).getTxt());
                tempHolder.firstSubtitle.setText(seasons.get(0).getSubhead());
                // The first image loads only when its URL is non-null; the second card below
                // passes its URL without this check.
                if (seasons.get(0).getImg() != null) {
                    CTTourImageLoader.displaySmallImage(tempHolder.firstImage, seasons.get(0).getImg());
                }
                tempHolder.firstItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The log code ends with card number 1 and the current city code.
                        CtripActionLogUtil.logCode("act_daytour_popularity_1_" + GlobalConfig.getCityCode());
                        try {
                            // keyword is the season text and _keyword is the city name followed by
                            // that text, each URL-encoded as UTF-8, so a season text of hot spring
                            // becomes hot+spring. The checked encoding exception and any other
                            // failure here are printed, and no page opens.
                            String url = "/activity/index.html#/webapp/activity/daytour/k-keyword-0?keyword=" + URLEncoder.encode(seasons.get(0).getTxt(), "utf-8")
                                + "&_keyword=" + URLEncoder.encode(GlobalConfig.getCity() + seasons.get(0).getTxt(), "utf-8") + "&gsscid=" + GlobalConfig.getCityCode() + "&from_native_page=1&isHideNavBar=YES";
                            CtripH5Manager.openUrl(context, url, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The second card is filled only when there are at least two entries and the
                // second is non-null; otherwise its views keep their previous content and no new
                // listener is set.
                if (seasons.size() > 1 && seasons.get(1) != null) {
                    tempHolder.secondTitle.setText(seasons.get(1).getTxt());
                    tempHolder.secondSubtitle.setText(seasons.get(1).getSubhead());
                    CTTourImageLoader.displaySmallImage(tempHolder.secondImage, seasons.get(1).getImg());
                    tempHolder.secondItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Works like the first card, but logs card number 2 and searches with
                            // the second season's text.
                            CtripActionLogUtil.logCode("act_daytour_popularity_2_" + GlobalConfig.getCityCode());
                            try {
                                String url = "/activity/index.html#/webapp/activity/daytour/k-keyword-0?keyword=" + URLEncoder.encode(seasons.get(1).getTxt(), "utf-8")
                                        + "&_keyword=" + URLEncoder.encode(GlobalConfig.getCity() + seasons.get(1).getTxt(), "utf-8") + "&gsscid=" + GlobalConfig.getCityCode() + "&from_native_page=1&isHideNavBar=YES";
                                CtripH5Manager.openUrl(context, url, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }catch  (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds both cards' views, looked up once when the holder is created.
     */
    private class SeasonViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout root;
        public RelativeLayout firstItem;
        public RelativeLayout secondItem;
        public TextView titleText;
        public TextView firstTitle;
        public TextView firstSubtitle;
        public ImageView firstImage;
        public TextView secondTitle;
        public TextView secondSubtitle;
        public ImageView secondImage;

        public SeasonViewHolder(View v) {
            super(v);
            firstItem = (RelativeLayout) v.findViewById(R.id.gameplay_season_first_item);
            secondItem = (RelativeLayout) v.findViewById(R.id.gameplay_season_second_item);
            titleText = (TextView) v.findViewById(R.id.gameplay_season_title);
            root = (RelativeLayout) v.findViewById(R.id.gameplay_season_root);
            firstTitle = (TextView) v.findViewById(R.id.gameplay_season_item_title);
            secondTitle = (TextView) v.findViewById(R.id.gameplay_season_second_item_title);
            firstSubtitle = (TextView) v.findViewById(R.id.gameplay_season_item_subtitle);
            secondSubtitle = (TextView) v.findViewById(R.id.gameplay_season_second_item_subtitle);
            firstImage = (ImageView) v.findViewById(R.id.gameplay_season_item_image);
            secondImage = (ImageView) v.findViewById(R.id.gameplay_season_second_item_image);
        }
    }

    /**
     * Stores the list by reference; it is shown only on a bind that runs while needsBind is true.
     */
    public void setSeasons(List<SeasonInfo> seasons) {
        this.seasons = seasons;
    }

}
