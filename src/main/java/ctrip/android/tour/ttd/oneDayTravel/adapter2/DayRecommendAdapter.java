/*
 * Binds one recommended product (a DayRecommendInfo) into a list row of the one-day-travel
 * RecyclerView. The constructor stores the product, its list position and an optional footer tab.
 * createViewHolder inflates the row layout into an ItemViewHolder, and bindViewHolder fills the
 * image, title, sales, description, score, price, side tag, tag chips and footer. A row click logs
 * a trace and goes through openDetail, which picks an H5 or CRN page from the product's source
 * type. A footer click logs, calls trackTabClick and opens tabUrl.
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

import ctrip.android.tour.business.component.CTTourIconFont;
import ctrip.android.tour.business.config.CRNPageManager;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.DayRecommendInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.ItemViewTypes;
import ctrip.android.tour.ttd.oneDayTravel.model.NtagInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.TagingInfo;
import ctrip.android.tour.util.CommonUtil;
import ctrip.android.tour.util.image.CTTourImageLoader;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance per product row; the fields below are fixed at construction and read later by
 * bindViewHolder and by the click listeners it installs.
 */
public class DayRecommendAdapter extends BaseViewHolder {

    private Context context;
    private LayoutInflater inflater;

    /**
     * When true, bindViewHolder inflates a footer into footerContainer on every bind; the footer's
     * text and icon are still hidden if tabName is null.
     */
    private boolean showFooter = false; //判断是否显示引擎跳转处
    private DayRecommendInfo info;
    /**
     * List index of this row, sent as clkidx when the row is clicked.
     */
    private int position = 0; //数字索引
    /**
     * tabName is both the footer label and the key that trackTabClick matches; tabUrl may be null,
     * in which case a footer click only logs.
     */
    private String tabName;
    private String tabUrl;

    public DayRecommendAdapter(Context context, int position, DayRecommendInfo info,
                               String name, String url, boolean showFooter) {
        this.context = context;
        this.position = position;
        this.info = info;
        tabName = name;
        tabUrl = url;
        this.showFooter = showFooter;
        inflater = LayoutInflater.from(context);
        // viewType is an inherited field; this row kind always sets it to ListItem.
        this.viewType = OneDayTravelViewHolderType.ListItem;
    }

    @Override
    public int getItemType(int position) {
        return ItemViewTypes.LIST_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching the view to RecyclerView.
        return new ItemViewHolder(inflater.inflate(R.layout.tour_odt_ctrip_recommend_item, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        final ItemViewHolder tmpHolder = (ItemViewHolder) holder;
        // Tag chips and the footer are appended on each bind, so both containers are emptied
        // first; without this a recycled holder would collect views from earlier binds.
        tmpHolder.tagContainer.removeAllViews();
        tmpHolder.footerContainer.removeAllViews();
        if (tmpHolder != null && info != null) {
            tmpHolder.itemContainer.setVisibility(View.VISIBLE);
            // The badge is hidden on every bind; nothing in this class makes it visible.
            tmpHolder.badge.setVisibility(View.GONE);
            //*******************************小图******************************************
            if (info.getCimgurl() != null) {
                CTTourImageLoader.displaySmallImage(tmpHolder.image, info.getCimgurl());
            } else {
                CTTourImageLoader.displaySmallImage(tmpHolder.image, "");
            }

            //******************************标题********************************************
            if (info.getName() == null) {
                // INVISIBLE rather than GONE keeps the title's space in the layout when the name
                // is missing.
                tmpHolder.nameText.setVisibility(View.INVISIBLE);
            } else {
                tmpHolder.nameText.setVisibility(View.VISIBLE);
                tmpHolder.nameText.setText(info.getName());
            }
            //*****************************月销********************************************
            if (info.getSaletotal() == 0) {
                tmpHolder.saleText.setVisibility(View.GONE);
            } else {
                tmpHolder.saleText.setVisibility(View.VISIBLE);
                tmpHolder.saleText.setText("月销:" + info.getSaletotal() + "份");
            }
            //*****************************描述*******************************************
            if (info.getGsdt() == null) {
                tmpHolder.subtitle.setVisibility(View.GONE);
            } else {
                tmpHolder.subtitle.setVisibility(View.VISIBLE);
                tmpHolder.subtitle.setText(info.getGsdt());
            }
            //*****************************分数*******************************************
            if (info.getCmtscore() == 0) {
                tmpHolder.scoreText.setVisibility(View.GONE);
            } else {
                tmpHolder.scoreText.setVisibility(View.VISIBLE);
                CharSequence score = info.getCmtscore() + "分";
                SpannableString style = new SpannableString(score);
                style.setSpan(new AbsoluteSizeSpan(CommonUtil.sp2px(context, 16.32f)), 0, score.toString().indexOf("分"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tmpHolder.scoreText.setText(style);
            }
            //****************************价格********************************************
            CharSequence txt = "¥" + formatPrice("" + info.getPrice()) + "起";
            SpannableString price = new SpannableString(txt);
            price.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_orange)), txt.toString().indexOf("¥"), txt.toString().indexOf("起"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            price.setSpan(new AbsoluteSizeSpan(GlobalConfig.dpToPx(context, 20.16f)), txt.toString().indexOf("¥") + 1, txt.toString().indexOf("起"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tmpHolder.priceText.setText(price);
            //****************************右侧标签******************************************
            if (info.getViewtags() != null && info.getViewtags().size() != 0) {
                tmpHolder.tagsLayout.setVisibility(View.VISIBLE);
                tmpHolder.tagText.setText("" + info.getViewtags().get(0));
            } else {
                tmpHolder.tagsLayout.setVisibility(View.GONE);
            }
            //***************************大图按键*********************************************
            tmpHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> mp = new HashMap<>();
                    mp.put("clkidx", position);
                    mp.put("prdid", info.getId());
                    mp.put("gscityid", GlobalConfig.getCityCode());
                    mp.put("gscityname", GlobalConfig.getCity());
                    mp.put("ttdver", "71300" + GlobalConfig.blank());
                    mp.put("eventname", "odthp_selected_btn");
                    // The trace is logged before openDetail, so a click is traced even when
                    // openDetail opens nothing for an unrecognized source type.
                    CtripActionLogUtil.logTrace("ttd_comm_odthp_selecteditem_click", mp);

                    openDetail(info);
                }
            });
            //*****************************Tag**********************************************
            if (info.getNtags() != null && info.getNtags().size() > 0) {
                for (int i = 0 ; i < info.getNtags().size() ; i++){
                    if ("taginfos".equalsIgnoreCase(info.getNtags().get(i).getTagtype())){
                        addTagViews(tmpHolder, info.getNtags().get(i).getTaginfos(), R.layout.tour_ttd_ttd_ctrip_recommend_item_tag_imbed);
                    } else {
                        addTagViews(tmpHolder, info.getNtags().get(i).getTaginfos(), R.layout.tour_odt_ctrip_recommend_item_tag);
                    }
                }
            }
            //******************************引导***********************************************
            if (showFooter) {
                // The footer is inflated without a parent, so the layout params on its XML root
                // are not applied before it is added to footerContainer.
                View footerView = inflater.inflate(R.layout.tour_odt_ctrip_recommend_item_footer, null);
                TextView textView = (TextView) footerView.findViewById(R.id.ctrip_recommend_item_footer_text);
                CTTourIconFont icon = (CTTourIconFont) footerView.findViewById(R.id.ctrip_recommend_item_footer_icon);
                // With no tabName the footer is still added, but its text and icon are hidden and
                // there is nothing to click.
                if (tabName != null) {
                    icon.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(tabName);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<String, Object> mp = new HashMap<>();
                            mp.put("bl", getSourceTypeTag(info));
                            mp.put("tabname", tabName);
                            // clkidx is fixed at 999 here, whereas the row click sends the row
                            // position; bl is act, tkt or null depending on the source type.
                            mp.put("clkidx", 999);
                            mp.put("prdid", info.getId());
                            mp.put("gscityid", GlobalConfig.getCityCode());
                            mp.put("gscityname", GlobalConfig.getCity());
                            mp.put("ttdver", "71300" + GlobalConfig.blank());
                            mp.put("eventname", "odthp_selected_item");
                            CtripActionLogUtil.logTrace("ttd_comm_odthp_selectedtabitem_click", mp);

                            // trackTabClick adds a second, tab-specific trace only for the two
                            // labels it knows; a page opens only when tabUrl is set.
                            trackTabClick(tabName);
                            if (tabUrl != null) {
                                openH5Url(tabUrl);
                            }
                        }
                    });
                } else {
                    icon.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                }
                tmpHolder.footerContainer.addView(footerView);
            }
        }
    }


    /**
     * Maps source type 0 or 4 to act and 2 to tkt; any other value, including 1, a null type or a
     * null info, gives null.
     */
    private String getSourceTypeTag(DayRecommendInfo info){
        String ret = null;
        if (info != null && info.getSourcetype() != null){
            if ("0".equals(info.getSourcetype()) || "4".equals(info.getSourcetype())){
                ret = "act";
            } else if ("2".equals(info.getSourcetype())) {
                ret = "tkt";
            }
        }
        return ret;
    }

    /**
     * Picks the detail page from the source type. Types 0 and 4 open the activity H5 page, 2 opens
     * the CRN detail page and 1 opens the tour H5 page, each with the product id in the URL; any
     * other or null type does nothing.
     */
    private void openDetail(DayRecommendInfo info){
        if (info != null && info.getSourcetype() != null){
            if ("0".equals(info.getSourcetype()) || "4".equals(info.getSourcetype())){
                String url = "/activity/index.html#/webapp/activity/dest/t" + info.getId() + ".html?id=" + info.getId() + "&target=activity&isHideNavBar=YES";
                openH5Url(url);
            } else if ("2".equals(info.getSourcetype())){
                String url = "/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=detail&id=" + info.getId();
                openCrnPage(url);
            } else if ("1".equals(info.getSourcetype())){
                String url = "/tour/index.html#detail?productId=" + info.getId() + "&isHideNavBar=YES";
                openH5Url(url);
            }
        }
    }

    /**
     * Formats the price text with at most three decimals and no trailing zeros: 128.50 gives
     * 128.5, 99.0 gives 99 and 12.34567 gives 12.346. Text that does not parse leaves price at 0
     * and returns 0; if formatting throws, the plain double text, such as 99.0, is returned.
     */
    private String formatPrice(String numberString) {
        double price = 0;
        try {
            price = Double.valueOf("" + numberString);
        } catch (Exception e) {
        }
        String msg = "";
        try {
            if (price == 0) {
                msg = "0";
            } else {
                msg = new DecimalFormat("0.###").format(price);
            }
        } catch (Exception e) {
            msg = price + "";
        }
        return msg;
    }

    /**
     * Only the exact labels 精选一日游 and 其他玩乐 produce a trace, each with its own event name; any
     * other tab name, or null, logs nothing.
     */
    private void trackTabClick(String tab) {
        Map<String, Object> mp;
        if ("精选一日游".equals(tab)) {
            mp = new HashMap<>();
            mp.put("gscityid", GlobalConfig.getCityCode());
            mp.put("gscityname", GlobalConfig.getCity());
            mp.put("ttdver", "71300" + GlobalConfig.blank());
            mp.put("eventname", "odthp_allodt_btn");
            CtripActionLogUtil.logTrace("ttd_comm_odthp_allodt_click", mp);
        } else if ("其他玩乐".equals(tab)) {
            mp = new HashMap<>();
            mp.put("gscityid", GlobalConfig.getCityCode());
            mp.put("gscityname", GlobalConfig.getCity());
            mp.put("ttdver", "71300" + GlobalConfig.blank());
            mp.put("eventname", "odthp_actall_btn");
            CtripActionLogUtil.logTrace("ttd_comm_odthp_actall_click", mp);
        }
    }

    private void openH5Url(String url) {
        CtripH5Manager.openUrl(context, url, null);
    }

    private void openCrnPage(String url) {
        CRNPageManager.openCRNPage(context, url);
    }

    /**
     * Looks up every child view once, when the holder is created, so bindViewHolder only sets
     * content.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemContainer;
        private ImageView image;
        private TextView badge;
        private TextView nameText;
        private TextView saleText;
        private TextView scoreText;
        private LinearLayout tagContainer;
        public TextView priceText;
        public RelativeLayout tagsLayout;
        public TextView tagText;
        private RelativeLayout footerContainer;
        public TextView subtitle;

        public ItemViewHolder(View v) {
            super(v);
            subtitle = (TextView) v.findViewById(R.id.recommend_item_subtitle);
            badge = (TextView) v.findViewById(R.id.recommend_item_badge);
            tagsLayout = (RelativeLayout) v.findViewById(R.id.tags_layout);

            itemContainer = (RelativeLayout) v.findViewById(R.id.recommend_item_container);
            priceText = (TextView) v.findViewById(R.id.recommend_item_price);
            footerContainer = (RelativeLayout) v.findViewById(R.id.recommend_item_footer);
            tagText = (TextView) v.findViewById(R.id.recommend_item_tag_text);
            tagContainer = (LinearLayout) v.findViewById(R.id.recommend_item_tags);
            image = (ImageView) v.findViewById(R.id.recommend_item_image);
            nameText = (TextView) v.findViewById(R.id.recommend_item_name_text);
            scoreText = (TextView) v.findViewById(R.id.recommend_item_score_text);
            saleText = (TextView) v.findViewById(R.id.recommend_item_sale_text);
        }
    }

    /**
     * Inflates one view per tag from the given layout, sets its text from getTname and appends it
     * to tagContainer. A null list adds nothing, and a null name shows as the text null because it
     * is joined to an empty string. The view is inflated without a parent, so explicit
     * WRAP_CONTENT LinearLayout params are set before it is added.
     */
    private void addTagViews(ItemViewHolder tmpHolder, ArrayList<TagingInfo> tags, int layout){
        if (tags != null) {
            for (int tagIndex = 0 ; tagIndex < tags.size() ; tagIndex++) {
                View tagItem = inflater.inflate(layout, null);
                TextView text = (TextView) tagItem.findViewById(R.id.ttd_tour_one_day_recommend_tag_text);
                text.setText("" + tags.get(tagIndex).getTname());
                LinearLayout.LayoutParams lay=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagItem.setLayoutParams(lay);
                tmpHolder.tagContainer.addView(tagItem);
            }
        }
    }
}
