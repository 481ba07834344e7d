/*
 * Binds one activity product (ActInfo) as a list row whose behaviour depends on its
 * OneDayTravelSupViewHolderType subtype. onBindViewHolder fills the image, name, monthly sales,
 * score, a price string built by formatPrice, an optional tag, and label chips built by addLabels.
 * For the *End subtypes, canShowMore chooses between a view-all link and a hint text. Taps on the
 * row or the link log a trace and a code through CtripActionLogUtil, then open an H5 page chosen
 * by subtype and by city data in OneDayTravelConfig. getViewType stores the position in
 * selectedIndex, and the row tap later uses it for its logged index.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.ttd.oneDayTravel.model.ActInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LabelInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelSupViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelConfig;
import ctrip.android.tour.util.CommonUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.pic.support.ImageLoaderHelper;
import ctrip.business.ubt.CtripActionLogUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class ActListAdapter extends BaseItem {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Last position passed to getViewType. The row tap subtracts 8 from it for the logged idx, so
     * position 10 logs idx 2.
     */
    private int selectedIndex = 0;
    /**
     * Set by the owner before binding. When null, bind only clears the chips and link and leaves
     * every other view as it was.
     */
    private ActInfo actInfo;

    /**
     * subViewType is stored in the inherited field and selects the tap targets, whether a view-all
     * link may appear, and its text.
     */
    public ActListAdapter(Context context, OneDayTravelSupViewHolderType subViewType) {

        this.context = context;
        this.subViewType = subViewType;
        inflater = LayoutInflater.from(context);
        viewType = OneDayTravelViewHolderType.ListItem;
    }

    public void setActInfo(ActInfo actInfo) {
        this.actInfo = actInfo;
    }

    @Override
    public int getViewType(int position) {
        // Side effect: the position is kept for click logging, and each call overwrites it, so the
        // field always holds the most recent call's position.
        this.selectedIndex = position;
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ActViewHolder(inflater.inflate(R.layout.od_act_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {

        ActViewHolder actHolder = (ActViewHolder) holder;
        // Rows are recycled, so chips and the view-all link from a previous bind are removed
        // first; without this they would pile up on every rebind.
        actHolder.labelContainer.removeAllViews();
        actHolder.moreLayout.removeAllViews();

        if (actHolder != null && actInfo != null) {
            actHolder.bookLayout.setVisibility(View.VISIBLE);
            // The hint is hidden on every bind and only canShowMore may reveal it again, so a
            // recycled row does not keep a stale hint.
            actHolder.hintText.setVisibility(View.GONE);
            try {
                if (actInfo.getCimgurl() != null) {
                    ImageLoaderHelper.displaySmallImage(actHolder.coverImage, actInfo.getCimgurl());
                }
                actHolder.nameText.setText(actInfo.getName());
                // A sales total of 0 hides the sales line instead of showing zero.
                if (actInfo.getSaletotal() == 0) {
                    actHolder.salesText.setVisibility(View.GONE);
                } else {
                    actHolder.salesText.setVisibility(View.VISIBLE);
                    actHolder.salesText.setText("月销:" + actInfo.getSaletotal() + "份");
                }
                if (actInfo.getCmtscore() == 0) {
                    actHolder.scoreText.setVisibility(View.GONE);
                } else {
                    actHolder.scoreText.setVisibility(View.VISIBLE);
                    // The span covers everything before 分, so a score of 4.5 gives 4.5分 with 4.5
                    // enlarged to 16.32sp and the unit left at the view's own size.
                    String scoreStr = actInfo.getCmtscore() + "分";
                    SpannableString spannableString = new SpannableString(scoreStr);//内容
                    spannableString.setSpan(
                            new AbsoluteSizeSpan(CommonUtil.sp2px(context, 16.32f)),
                            0, scoreStr.indexOf("分"),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //0-n 字符位置
                    actHolder.scoreText.setText(spannableString);
                }

                // A price of 128 gives ¥128起. The colour span runs from ¥ up to but excluding 起,
                // and the size span starts one character after ¥, so only 128 is enlarged to
                // 20.16sp.
                String priceStr = "¥" + formatPrice(actInfo.getPrice()) + "起";
                SpannableString spannableString = new SpannableString(priceStr);//内容
                spannableString.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.od_ff545d)),
                        priceStr.indexOf("¥"), priceStr.indexOf("起"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new AbsoluteSizeSpan(OneDayTravelConfig.sp2px(context, 20.16f)),
                        priceStr.indexOf("¥") + 1, priceStr.indexOf("起"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actHolder.priceText.setText(spannableString);

                // A null or empty tag name hides the tag badge.
                if (actInfo.getTagname() == null || "".equals(actInfo.getTagname())) {
                    actHolder.tagLayout.setVisibility(View.GONE);
                } else {
                    actHolder.tagLayout.setVisibility(View.VISIBLE);
                    actHolder.tagText.setText(actInfo.getTagname());
                }
                // canShowMore may also reveal the hint; the link view is added only when it
                // returns true.
                if (canShowMore(actHolder)) {
                    // Inflated without a parent; it takes its size from the RelativeLayout it is
                    // added to below.
                    View rootView = inflater.inflate(R.layout.od_act_item_more, null);
                    TextView moreText = (TextView) rootView.findViewById(R.id.odt_more_text);
                    moreText.setText(getMoreText(subViewType));
                    moreText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Each *End subtype logs its own event and code and opens its own
                            // listing; a subtype not matched here does nothing on tap.
                            if (subViewType == OneDayTravelSupViewHolderType.DayOtherNewEnd) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("page_id", OneDayTravelConfig.getPageId());
                                map.put("sitecityid", OneDayTravelConfig.getCityId());
                                map.put("gscityid", OneDayTravelConfig.getCityId());
                                map.put("gscityname", OneDayTravelConfig.getCityName());
                                map.put("eventname", "odthp_actall_btn");
                                CtripActionLogUtil.logTrace("ttd.odthp", map);
                                CtripActionLogUtil.logCode("act_daytour_recommendothermore_" + OneDayTravelConfig.getCityId());
                                String url = "/activity/index.html#/webapp/activity/dest/dt-"
                                        + OneDayTravelConfig.getCityName()
                                        + "-" + OneDayTravelConfig.getCityId()
                                        + "?titlename=" + OneDayTravelConfig.getCityName()
                                        + "&target=activity&from_native_page=1";
                                openUrl(url);
                            } else if (subViewType == OneDayTravelSupViewHolderType.DayRecommendEnd) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("page_id", OneDayTravelConfig.getPageId());
                                map.put("cityid", OneDayTravelConfig.getCityId());
                                map.put("gscityid", OneDayTravelConfig.getCityId());
                                map.put("gscityname", OneDayTravelConfig.getCityName());
                                map.put("eventname", "odthp_allodt_btn");
                                CtripActionLogUtil.logTrace("ttd.odthp", map);
                                CtripActionLogUtil.logCode("act_daytour_recommendxjmore_" + OneDayTravelConfig.getCityId());
                                String url = "";
                                // City type 0 links to the target city's day-tour list; other city
                                // types link to the current city's list.
                                if (OneDayTravelConfig.getCityType() == 0) {
                                    url = "/activity/index.html#/webapp/activity/daytour/dt-"
                                            + OneDayTravelConfig.getTargetCityName()
                                            + "-" + OneDayTravelConfig.getTargetCityId()
                                            + "?titlename=" + OneDayTravelConfig.getTargetCityName()
                                            + "&from_native_page=1";
                                } else {
                                    url = "/activity/index.html#/webapp/activity/daytour/dt-"
                                            + OneDayTravelConfig.getCityName()
                                            + "-" + OneDayTravelConfig.getCityId()
                                            + "?titlename=" + OneDayTravelConfig.getCityName()
                                            + "&from_native_page=1";
                                }
                                openUrl(url);
                            } else if (subViewType == OneDayTravelSupViewHolderType.TicketEnd) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("page_id", OneDayTravelConfig.getPageId());
                                map.put("cityid", OneDayTravelConfig.getCityId());
                                map.put("gscityid", OneDayTravelConfig.getCityId());
                                map.put("gscityname", OneDayTravelConfig.getCityName());
                                map.put("eventname", "odthp_allodt_btn");
                                CtripActionLogUtil.logTrace("ttd.odthp", map);
                                CtripActionLogUtil.logCode("act_daytour_recommendticketmore_" + OneDayTravelConfig.getCityId());
                                // Same destination path as the DayOtherNewEnd link, with
                                // pshowcates=118 added.
                                String url = "/activity/index.html#/webapp/activity/dest/dt-"
                                        + OneDayTravelConfig.getCityName()
                                        + "-" + OneDayTravelConfig.getCityId()
                                        + "?titlename=" + OneDayTravelConfig.getCityName()
                                        + "&target=activity&pshowcates=118"
                                        + "&from_native_page=1";
                                openUrl(url);
                            }
                        }

                    });
                    actHolder.moreLayout.addView(rootView);
                }
                // Row taps are handled in subtype pairs (plain and End). The DayOtherNew and
                // DayRecommend pairs open the same activity detail URL and differ only in the
                // logged code. The Ticket pair opens the ticket detail page. Any other subtype
                // does nothing.
                actHolder.bookLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {

                            if (subViewType == OneDayTravelSupViewHolderType.DayOtherNew ||
                                    subViewType == OneDayTravelSupViewHolderType.DayOtherNewEnd) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("page_id", OneDayTravelConfig.getPageId());
                                map.put("cityid", OneDayTravelConfig.getCityId());
                                // selectedIndex is read when the tap happens, not when the row was
                                // bound.
                                map.put("idx", selectedIndex - 8);
                                map.put("prdid", actInfo.getId());
                                map.put("gscityid", OneDayTravelConfig.getCityId());
                                map.put("gscityname", OneDayTravelConfig.getCityName());
                                map.put("eventname", "odthp_selected_btn");
                                CtripActionLogUtil.logTrace("ttd.odthp", map);
                                CtripActionLogUtil.logCode("act_daytour_recommendother_" + actInfo.getId() + "_" + (selectedIndex - 8) + "_" + OneDayTravelConfig.getCityId());
                                String url = "/activity/index.html#/webapp/activity/dest/t" + actInfo.getId() + ".html?id=" + actInfo.getId() + "&source=0&action=recommend&target=activity&from=index&ctm_ref=act_hp_sp_dl_1" +
                                        "&from_native_page=1";
                                openUrl(url);
                            } else if (subViewType == OneDayTravelSupViewHolderType.Ticket ||
                                    subViewType == OneDayTravelSupViewHolderType.TicketEnd) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("page_id", OneDayTravelConfig.getPageId());
                                map.put("cityid", OneDayTravelConfig.getCityId());
                                map.put("idx", selectedIndex - 8);
                                map.put("prdid", actInfo.getId());
                                map.put("gscityid", OneDayTravelConfig.getCityId());
                                map.put("gscityname", OneDayTravelConfig.getCityName());
                                map.put("eventname", "odthp_selected_btn");
                                CtripActionLogUtil.logTrace("ttd.odthp", map);
                                CtripActionLogUtil.logCode("act_daytour_recommendticket_" + actInfo.getId() + "_" + (selectedIndex - 8) + "_" + OneDayTravelConfig.getCityId());
                                String url = "/ticket/index.html#dest/t" + actInfo.getId() + ".html?target=activity&from_native_page=1";
                                openUrl(url);
                            } else if (subViewType == OneDayTravelSupViewHolderType.DayRecommend ||
                                    subViewType == OneDayTravelSupViewHolderType.DayRecommendEnd) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("page_id", OneDayTravelConfig.getPageId());
                                map.put("cityid", OneDayTravelConfig.getCityId());
                                map.put("idx", selectedIndex - 8);
                                map.put("prdid", actInfo.getId());
                                map.put("gscityid", OneDayTravelConfig.getCityId());
                                map.put("gscityname", OneDayTravelConfig.getCityName());
                                map.put("eventname", "odthp_selected_btn");
                                CtripActionLogUtil.logTrace("ttd.odthp", map);
                                CtripActionLogUtil.logCode("act_daytour_recommendxj_" + actInfo.getId() + "_" + (selectedIndex - 8) + "_" + OneDayTravelConfig.getCityId());
                                String url = "/activity/index.html#/webapp/activity/dest/t" + actInfo.getId() + ".html?id=" + actInfo.getId() + "&source=0&action=recommend&target=activity&from=index&ctm_ref=act_hp_sp_dl_1" +
                                        "&from_native_page=1";
                                openUrl(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                if (actInfo.getLabels() != null) {
                    for (int i = 0; i < actInfo.getLabels().size(); i++) {
                        // The label's type chooses the layout. comment, compared ignoring case,
                        // uses the comment chip layout; any other type uses the plain one.
                        if ("comment".equalsIgnoreCase(actInfo.getLabels().get(i).getType())) {
                            addLabels(actHolder, actInfo.getLabels().get(i), R.layout.od_label_comment_item);
                        } else {
                            addLabels(actHolder, actInfo.getLabels().get(i), R.layout.od_label_item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the price string and drops a zero fraction. Null or unparseable input leaves amount
     * at 0 and returns 0. 128 and 128.0 both give 128. 12.5 gives 12.50. 0.5 gives .50, because
     * the pattern sets no minimum integer digit. Values beyond int range saturate in the cast, so
     * 3e9 fails the whole-number test and is shown as 3000000000.00.
     */
    private String formatPrice(String price) {
        double amount = 0.00;
        try {
            amount = Double.valueOf(price);
        } catch (Exception e) {
        }
        String result = "";
        if (amount == 0.00d) {
            result = "0";
        } else {
            int temp = (int) amount;
            if (temp != amount) {
                try {
                    result = new DecimalFormat("###.00").format(amount);
                } catch (Exception e) {
                    result = amount + "";
                }
            } else {
                result = temp + "";
            }
        }
        return result;
    }

    /**
     * Returns true only for the three *End subtypes with enough items, and reveals the hint
     * whenever an *End row gets no link. Other rows return false and leave the hint hidden. City
     * type 0 tests the overall count strictly: 21 shows the link, while 20 shows the hint.
     * Otherwise DayRecommendEnd needs at least 20 day recommendations, and TicketEnd and
     * DayOtherNewEnd each need at least 10 items.
     */
    private boolean canShowMore(ActViewHolder actHolder) {

        boolean showMore = false;
        if (subViewType == OneDayTravelSupViewHolderType.DayRecommendEnd ||
                subViewType == OneDayTravelSupViewHolderType.TicketEnd ||
                subViewType == OneDayTravelSupViewHolderType.DayOtherNewEnd) {
            if (OneDayTravelConfig.getCityType() == 0) {
                if (OneDayTravelConfig.getTotalCount() > 20) {
                    showMore = true;
                } else {
                    actHolder.hintText.setVisibility(View.VISIBLE);
                }
                // City type 0 returns here, so the per-subtype counts below are never consulted
                // for it.
                return showMore;
            }
            if (subViewType == OneDayTravelSupViewHolderType.DayRecommendEnd) {
                if (OneDayTravelConfig.getDayRecommendCount() >= 20) {
                    showMore = true;
                } else {
                    actHolder.hintText.setVisibility(View.VISIBLE);
                }
            } else if (subViewType == OneDayTravelSupViewHolderType.TicketEnd) {
                if (OneDayTravelConfig.getTicketCount() >= 10) {
                    showMore = true;
                } else {
                    actHolder.hintText.setVisibility(View.VISIBLE);
                }
            } else {
                if (OneDayTravelConfig.getDayOtherCount() >= 10) {
                    showMore = true;
                } else {
                    actHolder.hintText.setVisibility(View.VISIBLE);
                }
            }
        }
        return showMore;
    }

    private void openUrl(String url) {
        CtripH5Manager.openUrl(context, url, null);
    }

    /**
     * Link text for the view-all row. Null gives an empty string, and TicketEnd and DayOtherNewEnd
     * name the current city. The remaining case, which from canShowMore can only be
     * DayRecommendEnd, depends on city type. For type 0, nearby mode names the current city's
     * surroundings and otherwise the target city; other types name the current city's day tours.
     */
    private String getMoreText(OneDayTravelSupViewHolderType subViewType) {

        if (subViewType == null)
            return "";
        if (subViewType == OneDayTravelSupViewHolderType.TicketEnd)
            return "查看" + OneDayTravelConfig.getCityName() + "全部景点门票";
        if (subViewType == OneDayTravelSupViewHolderType.DayOtherNewEnd)
            return "查看" + OneDayTravelConfig.getCityName() + "全部玩乐";
        if (OneDayTravelConfig.getCityType() == 0) {
            if (OneDayTravelConfig.isNearby()) {
                return "查看" + OneDayTravelConfig.getCityName() + "周边全部玩乐";
            } else {
                return "查看" + OneDayTravelConfig.getTargetCityName() + "全部玩乐";
            }
        } else {
            return "查看" + OneDayTravelConfig.getCityName() + "全部一日游";
        }
    }

    /**
     * Adds one chip per label value, in order, inflated from resId. Inflating without a parent
     * drops the root's layout params, so WRAP_CONTENT LinearLayout params are set explicitly to
     * fit labelContainer.
     */
    private void addLabels(ActViewHolder actHolder, LabelInfo labelInfo, int resId) {

        for (int i = 0; i < labelInfo.getValues().size(); i++) {
            View labelView = inflater.inflate(resId, null);
            TextView tagText = (TextView) labelView.findViewById(R.id.odt_label_text);
            tagText.setText("" + labelInfo.getValues().get(i));
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            labelView.setLayoutParams(lp);
            actHolder.labelContainer.addView(labelView);
        }
    }

    /**
     * Holds the row's child views, looked up once from od_act_item; moreLayout and labelContainer
     * are emptied and refilled on each bind.
     */
    private class ActViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout bookLayout;
        private ImageView coverImage;
        private TextView nameText;
        private TextView salesText;
        private TextView scoreText;
        private TextView priceText;
        private LinearLayout labelContainer;
        private TextView hintText;
        private RelativeLayout tagLayout;
        private TextView tagText;
        private RelativeLayout moreLayout;

        public ActViewHolder(View itemView) {
            super(itemView);

            hintText = (TextView) itemView.findViewById(R.id.odt_recommend_hint);

            tagLayout = (RelativeLayout) itemView.findViewById(R.id.odt_act_item_tag);
            bookLayout = (RelativeLayout) itemView.findViewById(R.id.odt_act_item_content);
            priceText = (TextView) itemView.findViewById(R.id.odt_act_item_price);
            moreLayout = (RelativeLayout) itemView.findViewById(R.id.odt_act_item_more);
            tagText = (TextView) itemView.findViewById(R.id.odt_act_item_tag_text);
            labelContainer = (LinearLayout) itemView.findViewById(R.id.odt_act_item_labels);
            coverImage = (ImageView) itemView.findViewById(R.id.odt_act_item_img);
            nameText = (TextView) itemView.findViewById(R.id.odt_act_item_name);
            scoreText = (TextView) itemView.findViewById(R.id.odt_act_item_score);
            salesText = (TextView) itemView.findViewById(R.id.odt_act_item_sales);
        }
    }
}
