/*
 * Binds one activity product card in the one-day-travel list. The caller sets an ActInfo.
 * createViewHolder inflates the card, and bindViewHolder fills the image, name, sales,
 * description, score, price, tag and labels from that ActInfo. The section type passed to the
 * constructor decides where a tap on the card goes (an H5 detail page or a CRN page). It also
 * decides whether a trailing view-all button is added, which happens only for the three
 * section-end types and only when GlobalConfig's product counts reach their thresholds.
 * getItemType records the list position so tap logging can report it, and each tap logs a trace
 * and a code through CtripActionLogUtil before navigating.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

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
import ctrip.android.tour.business.config.CRNPageManager;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.ActInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LabelInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelSupViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.util.CommonUtil;
import ctrip.android.tour.util.image.CTTourImageLoader;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class ActItemAdapter extends BaseViewHolder {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Product shown by the next bind. It must be set with setActInfo before bindViewHolder; while
     * it is null, a bind only clears the label and button containers.
     */
    private ActInfo actInfo;

    /**
     * Last position passed to getItemType. The tap handlers read it when the tap happens, so they
     * report the most recently recorded position, minus 8.
     */
    private int position = 0;

    public void setActInfo(ActInfo actInfo) {
        this.actInfo = actInfo;
    }

    /**
     * supViewHolderType and viewType are inherited fields. The section type fixed here drives the
     * tap routes, the more-button rule and the more-button text.
     */
    public ActItemAdapter(Context context, OneDayTravelSupViewHolderType moreButtonType) {
        this.context = context;
        supViewHolderType = moreButtonType;
        inflater = LayoutInflater.from(context);
        viewType = OneDayTravelViewHolderType.ListItem;
    }

    @Override
    public int getItemType(int position) {
        this.position = position;
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false so that RecyclerView adds the inflated card itself, while the
        // parent still supplies the layout params.
        return new ActViewHolder(inflater.inflate(R.layout.ctt_layout_one_day_travel_act_item_new, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        final ActViewHolder actViewHolder = (ActViewHolder) holder;

        // Holders are recycled, so labels and more buttons added by an earlier bind must be
        // removed here, or they would pile up on each rebind.
        actViewHolder.labelContainer.removeAllViews();
        actViewHolder.moreContainer.removeAllViews();

        if (actViewHolder != null && actInfo != null) {
            actViewHolder.rootLayout.setVisibility(View.VISIBLE);
            // The more text starts hidden, and shouldShowMore shows it again only for section-end
            // types that pass their count check.
            actViewHolder.moreView.setVisibility(View.GONE);
            // Any exception while binding is printed, and the card keeps whatever was already set
            // up to that point.
            try {
                if (null != actInfo.getCimgurl()) {
                    CTTourImageLoader.displaySmallImage(actViewHolder.imageView, actInfo.getCimgurl());
                }
                actViewHolder.nameView.setText(actInfo.getName());

                // A zero sales count hides the sales text instead of showing zero.
                if (actInfo.getSaletotal() == 0) {
                    actViewHolder.salesView.setVisibility(View.GONE);
                } else {
                    actViewHolder.salesView.setVisibility(View.VISIBLE);
                    actViewHolder.salesView.setText("月销:" + actInfo.getSaletotal() + "份");
                }
                // A null description hides the view; an empty string still shows it.
                if (actInfo.getGsdt() == null) {
                    actViewHolder.descView.setVisibility(View.GONE);
                } else {
                    actViewHolder.descView.setVisibility(View.VISIBLE);
                    actViewHolder.descView.setText(actInfo.getGsdt());
                }
                if (actInfo.getCmtscore() == 0) {
                    actViewHolder.scoreView.setVisibility(View.GONE);
                } else {
                    actViewHolder.scoreView.setVisibility(View.VISIBLE);
                    String content = actInfo.getCmtscore() + "分";
                    SpannableString spannableString = new SpannableString(content);
                    // The size span covers only the number before the score suffix. For example, a
                    // score of 4.8 gives "4.8分", with "4.8" enlarged to 16.32sp and the suffix
                    // left at the view's own size.
                    spannableString.setSpan(new AbsoluteSizeSpan(CommonUtil.sp2px(context, 16.32f)), 0, content.indexOf("分"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    actViewHolder.scoreView.setText(spannableString);

                }

                // For example, price "12.50" gives "¥12.5起". The colour span runs from the
                // currency sign up to, but not including, the last character (indexes 0 to 5).
                String priceFormatText = "¥" + formatPrice(actInfo.getPrice()) + "起";
                SpannableString ss = new SpannableString(priceFormatText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.ctt_tour_color_ff6666));
                ss.setSpan(colorSpan, priceFormatText.indexOf("¥"), priceFormatText.indexOf("起"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The size span starts one character after the currency sign, so only "12.5" is
                // enlarged to 20.16dp and the sign keeps the default size.
                ss.setSpan(new AbsoluteSizeSpan(GlobalConfig.dpToPx(context, 20.16f))
                        , priceFormatText.indexOf("¥") + 1, priceFormatText.indexOf("起"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                actViewHolder.priceView.setText(ss);


                // A null tag name and an empty tag name both hide the tag layout.
                if (actInfo.getTagname() != null && !"".equals(actInfo.getTagname())) {
                    actViewHolder.tagLayout.setVisibility(View.VISIBLE);
                    actViewHolder.tagView.setText(actInfo.getTagname());
                } else {
                    actViewHolder.tagLayout.setVisibility(View.GONE);
                }

                // The button is inflated fresh on each bind into the container cleared above. Its
                // handler reads supViewHolderType when tapped.
                if (shouldShowMore(actViewHolder)) {
                    View moreButton = inflater.inflate(R.layout.ctt_layout_one_day_travel_act_all_btn, null);
                    TextView tv = (TextView) moreButton.findViewById(R.id.ctt_oneday_act_all_btn);
                    tv.setText(getMoreButtonText(supViewHolderType));
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the three section-end types ever get a button. Each one maps to
                            // its own trace event, log code and listing URL, built from the
                            // current GlobalConfig city.
                            if (supViewHolderType == OneDayTravelSupViewHolderType.DayOtherNewEnd) {
                                Map maps = new HashMap<>();
                                maps.put("gscityid", GlobalConfig.getCityCode());
                                maps.put("gscityname", GlobalConfig.getCity());
                                maps.put("ttdver", "71300" + GlobalConfig.blank());
                                maps.put("eventname", "odthp_actall_btn");
                                CtripActionLogUtil.logTrace("ttd_comm_odthp_actall_click", maps);
                                CtripActionLogUtil.logCode("act_daytour_recommendothermore_" + GlobalConfig.getCityCode());
                                String url = "/activity/index.html#/webapp/activity/dest/dt-" + GlobalConfig.getCity() + "-" + GlobalConfig.getCityCode() +
                                        "?titlename=" + GlobalConfig.getCity() + "&target=activity&from_native_page=1&isHideNavBar=YES";
                                openUrl(url);
                            } else if (supViewHolderType == OneDayTravelSupViewHolderType.DayRecommendEnd) {
                                Map maps = new HashMap<>();
                                maps.put("gscityid", GlobalConfig.getCityCode());
                                maps.put("gscityname", GlobalConfig.getCity());
                                maps.put("ttdver", "71300" + GlobalConfig.blank());
                                maps.put("eventname", "odthp_allodt_btn");
                                CtripActionLogUtil.logTrace("ttd_comm_odthp_allodt_click", maps);
                                CtripActionLogUtil.logCode("act_daytour_recommendxjmore_" + GlobalConfig.getCityCode());
                                String url = "";
                                // When no one-day products are counted, the listing uses the
                                // country name and id; otherwise it uses the city name and code.
                                if (GlobalConfig.getProductCount() == 0) {
                                    url = "/activity/index.html#/webapp/activity/daytour/dt-" + GlobalConfig.getCountry() + "-" + GlobalConfig.getCountryId()+
                                            "?titlename=" + GlobalConfig.getCountry() + "&from_native_page=1&isHideNavBar=YES";
                                } else{
                                    url = "/activity/index.html#/webapp/activity/daytour/dt-" + GlobalConfig.getCity() + "-" + GlobalConfig.getCityCode()+
                                    "?titlename=" + GlobalConfig.getCity() + "&from_native_page=1&isHideNavBar=YES";
                                }
                                openUrl(url);
                            } else if (supViewHolderType == OneDayTravelSupViewHolderType.TicketEnd) {
                                Map maps = new HashMap<>();
                                maps.put("gscityid", GlobalConfig.getCityCode());
                                maps.put("gscityname", GlobalConfig.getCity());
                                maps.put("ttdver", "71300" + GlobalConfig.blank());
                                maps.put("eventname", "odthp_alltkt_btn");
                                CtripActionLogUtil.logTrace("ttd_comm_odthp_alltkt_click", maps);
                                CtripActionLogUtil.logCode("act_daytour_recommendticketmore_" + GlobalConfig.getCityCode());
                                String url = "/activity/index.html#/webapp/activity/dest/dt-" + GlobalConfig.getCity() + "-" + GlobalConfig.getCityCode() +
                                        "?titlename=" + GlobalConfig.getCity() + "&target=activity&pshowcates=118&from_native_page=1&isHideNavBar=YES";
                                openUrl(url);
                            }
                        }
                    });
                    actViewHolder.moreContainer.addView(moreButton);
                }

                // Card taps are routed by section. Other-activity and recommended sections open
                // the same H5 detail URL for the product id, ticket sections open the CRN detail
                // page, and any other type does nothing.
                actViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Errors while logging or opening are printed instead of being thrown out
                        // of the click handler.
                        try {
                            if (supViewHolderType == OneDayTravelSupViewHolderType.DayOtherNew || supViewHolderType == OneDayTravelSupViewHolderType.DayOtherNewEnd) {
                                Map maps = new HashMap<>();
                                maps.put("clkidx", position - 8);
                                maps.put("prdid", actInfo.getId());
                                maps.put("gscityid", GlobalConfig.getCityCode());
                                maps.put("gscityname", GlobalConfig.getCity());
                                maps.put("ttdver", "71300" + GlobalConfig.blank());
                                maps.put("eventname", "odthp_selected_btn");
                                CtripActionLogUtil.logTrace("ttd_comm_odthp_selecteditem_click", maps);
                                CtripActionLogUtil.logCode("act_daytour_recommendother_" + actInfo.getId() + "_" + (position - 8) + "_" + GlobalConfig.getCityCode());
                                String url = "/activity/index.html#/webapp/activity/dest/t" + actInfo.getId() + ".html?id=" + actInfo.getId() + "&source=0&action=recommend" +
                                        "&target=activity&from=index&ctm_ref=act_hp_sp_dl_1&from_native_page=1&isHideNavBar=YES";
                                openUrl(url);
                            } else if (supViewHolderType == OneDayTravelSupViewHolderType.Ticket || supViewHolderType == OneDayTravelSupViewHolderType.TicketEnd) {
                                Map maps = new HashMap<>();
                                maps.put("clkidx", position - 8);
                                maps.put("prdid", actInfo.getId());
                                maps.put("gscityid", GlobalConfig.getCityCode());
                                maps.put("gscityname", GlobalConfig.getCity());
                                maps.put("ttdver", "71300" + GlobalConfig.blank());
                                maps.put("eventname", "odthp_selected_btn");
                                CtripActionLogUtil.logTrace("ttd_comm_odthp_selecteditem_click", maps);
                                CtripActionLogUtil.logCode("act_daytour_recommendticket_" + actInfo.getId() + "_" + (position - 8) + "_" + GlobalConfig.getCityCode());
                                openCrnPage("/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=detail&id=" + actInfo.getId());
                            } else if (supViewHolderType == OneDayTravelSupViewHolderType.DayRecommend || supViewHolderType == OneDayTravelSupViewHolderType.DayRecommendEnd) {
                                Map maps = new HashMap<>();
                                maps.put("clkidx", position - 8);
                                maps.put("prdid", actInfo.getId());
                                maps.put("gscityid", GlobalConfig.getCityCode());
                                maps.put("gscityname", GlobalConfig.getCity());
                                maps.put("ttdver", "71300" + GlobalConfig.blank());
                                maps.put("eventname", "odthp_selected_btn");
                                CtripActionLogUtil.logTrace("ttd_comm_odthp_selecteditem_click", maps);
                                CtripActionLogUtil.logCode("act_daytour_recommendxj_" + actInfo.getId() + "_" + (position - 8) + "_" + GlobalConfig.getCityCode());

                                String url = "/activity/index.html#/webapp/activity/dest/t" + actInfo.getId() + ".html?id=" + actInfo.getId() + "&source=0&action=recommend" +
                                        "&target=activity&from=index&ctm_ref=act_hp_sp_dl_1&from_native_page=1&isHideNavBar=YES";
                                openUrl(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // A label whose type equals "comment", ignoring case, uses the alternate label
                // layout and all others use the default one. Each value of each label becomes its
                // own view, in list order.
                if (actInfo.getLabels() != null) {
                    for (int i = 0; i < actInfo.getLabels().size(); i++) {
                        if ("comment".equalsIgnoreCase(actInfo.getLabels().get(i).getType())) {
                            addLabelViews(actViewHolder, actInfo.getLabels().get(i), R.layout.ctt_layout_one_day_travel_act_label_item_1);
                        } else {
                            addLabelViews(actViewHolder, actInfo.getLabels().get(i), R.layout.ctt_layout_one_day_travel_act_label_item);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a CRN page for a relative config URL using this card's context.
     */
    private void openCrnPage(String url) {
        CRNPageManager.openCRNPage(context, url);
    }

    /**
     * Turns the price string into display text. A null or unparsable string counts as 0 and shows
     * "0". Otherwise up to three decimals are kept and trailing zeros are dropped, so "99.00"
     * gives "99" and "12.3456" gives "12.346".
     */
    private String formatPrice(String price) {
        double priceNum = 0.00;
        try {
            priceNum = Double.valueOf(price);
        } catch (Exception e) {
        }
        String priceFormatText = "";
        try {
            if (priceNum == 0.00) {
                priceFormatText = "0";
            } else {
                priceFormatText = new DecimalFormat("0.###").format(priceNum);
            }
        } catch (Exception e) {
            // If formatting fails, the plain double text such as "12.5" is used instead.
            priceFormatText = priceNum + "";
        }
        return priceFormatText;
    }

    /**
     * Decides whether a section-end card shows the view-all button, and as a side effect sets
     * moreView to match. Other section types return false and leave moreView as bind set it. With
     * no products counted, the more-new count must exceed 20. Otherwise day-recommend needs at
     * least 20, tickets need at least 10 and other-activity needs at least 10. For example,
     * TicketEnd with a product count of 3 and a ticket count of 10 shows the button, while a
     * more-new count of exactly 20 with no products hides it.
     */
    private boolean shouldShowMore(ActViewHolder actViewHolder) {
        boolean isShow = false;
        if (supViewHolderType == OneDayTravelSupViewHolderType.DayRecommendEnd || supViewHolderType == OneDayTravelSupViewHolderType.TicketEnd ||
                supViewHolderType == OneDayTravelSupViewHolderType.DayOtherNewEnd) {
            if (GlobalConfig.getProductCount() == 0) {
                if (GlobalConfig.getMoreNewCount() > 20) {
                    isShow = true;
                } else {
                    isShow = false;
                }
            } else {
                if (supViewHolderType == OneDayTravelSupViewHolderType.DayRecommendEnd) {
                    if (GlobalConfig.getDayRecommendCount() >= 20) {
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                } else if (supViewHolderType == OneDayTravelSupViewHolderType.TicketEnd) {
                    if (GlobalConfig.getTicketCount() >= 10) {
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                }else {
                    if (GlobalConfig.getDayOtherCount() >= 10) {
                        isShow = true;
                    } else {
                        isShow = false;
                    }
                }
            }

            actViewHolder.moreView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return isShow;
    }

    /**
     * Opens a relative H5 path through CtripH5Manager with no extra options.
     */
    private void openUrl(String url) {
        CtripH5Manager.openUrl(context, url, null);
    }

    /**
     * Builds the button label from the section type and GlobalConfig. Null gives an empty label,
     * and the ticket and other-activity ends name the city. Any other type names either the city's
     * surroundings (domestic) or the country (not domestic) when no products are counted, and the
     * city's one-day tours when some are.
     */
    private String getMoreButtonText(OneDayTravelSupViewHolderType moreButtonType) {
        if (moreButtonType == null) {
            return "";
        } else {
            if (moreButtonType == OneDayTravelSupViewHolderType.TicketEnd) {
                return "查看" + GlobalConfig.getCity() + "全部景点门票";
            } else if (moreButtonType == OneDayTravelSupViewHolderType.DayOtherNewEnd) {
                return "查看" + GlobalConfig.getCity() + "全部玩乐";
            } else {
                if(GlobalConfig.getProductCount() == 0){
                    if(GlobalConfig.isDomestic()){
                        return "查看" + GlobalConfig.getCity() + "周边全部玩乐";
                    }else {
                        return "查看" + GlobalConfig.getCountry() + "全部玩乐";
                    }
                }else {
                    return "查看" + GlobalConfig.getCity() + "全部一日游";
                }
            }
        }
    }

    /**
     * Appends one inflated label view per value to labelContainer, in list order. Each value
     * becomes text by string concatenation, so a null value shows as "null". The layout id picks
     * the label style.
     */
    private void addLabelViews(ActViewHolder actViewHolder, LabelInfo labelInfo, int layoutId) {
        for (int i = 0; i < labelInfo.getValues().size(); i++) {
            View labelItem = inflater.inflate(layoutId, null);
            TextView labelText = (TextView) labelItem.findViewById(R.id.ctt_oneday_act_label_text);

            labelText.setText("" + labelInfo.getValues().get(i));
            // Wrap-content params are set here because the view was inflated without a parent and
            // so has none.
            labelItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            actViewHolder.labelContainer.addView(labelItem);
        }
    }

    /**
     * Caches the card's subviews once per inflated layout, so each bind reuses them instead of
     * looking them up again.
     */
    private class ActViewHolder extends RecyclerView.ViewHolder {
        private TextView descView;
        private TextView moreView;
        private RelativeLayout tagLayout;
        private RelativeLayout rootLayout;
        private TextView priceView;
        private RelativeLayout moreContainer;
        private TextView tagView;
        private LinearLayout labelContainer;
        private ImageView imageView;
        private TextView nameView;
        private TextView scoreView;
        private TextView salesView;

        public ActViewHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.ctt_oneday_act_desc);
            moreView = (TextView) itemView.findViewById(R.id.ctt_oneday_act_item_more);
            tagLayout = (RelativeLayout) itemView.findViewById(R.id.ctt_oneday_act_tag);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.ctt_oneday_act_root_layout);
            priceView = (TextView) itemView.findViewById(R.id.ctt_oneday_act_price);
            moreContainer = (RelativeLayout) itemView.findViewById(R.id.ctt_oneday_act_more_container);
            tagView = (TextView) itemView.findViewById(R.id.ctt_oneday_act_tag_text);
            labelContainer = (LinearLayout) itemView.findViewById(R.id.ctt_oneday_act_label_container);
            imageView = (ImageView) itemView.findViewById(R.id.ctt_oneday_act_image);
            nameView = (TextView) itemView.findViewById(R.id.ctt_oneday_act_name);
            scoreView = (TextView) itemView.findViewById(R.id.ctt_oneday_act_score_text);
            salesView = (TextView) itemView.findViewById(R.id.ctt_oneday_act_sale_count);

        }
    }
}
