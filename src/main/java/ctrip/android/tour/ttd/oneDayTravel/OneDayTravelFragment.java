/*
 * Builds a one-day-tour home page as a vertical RecyclerView over `items`: eight fixed section
 * items, then runs of activity cards for up to three product groups. Data callbacks find their
 * target item by view type or sup type, update it, and ask mainAdapter to refresh just that range.
 * City changes arrive over EventBus, are stored in GlobalConfig, and trigger cityCallback.refresh.
 * Scrolling feeds two listeners kept in scrollRegistry: one fades the title bar and the other
 * shows the tab strip and highlights the current group. Tab taps go back through the registry to
 * scrollToItem, whose pending flags are finished inside onScrolled, and GlobalConfig's per-group
 * counts turn tabs into list positions.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.tour.business.component.ScrollableIndicator;
import ctrip.android.tour.business.config.CRNPageManager;
import ctrip.android.tour.business.config.TourConfig;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.ActItemAdapter;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.BaseViewHolder;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.CarRentalItem;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.CityLocator;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.GameplayEntranceAdapter;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.GameplaySeasonAdapter;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.HeaderItem;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.NearHotCityViewHolder;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.NoProductViewHolder;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.ScenicSpotViewHolder;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.SearchViewHolder;
import ctrip.android.tour.ttd.oneDayTravel.adapter.OneDayTravelMainAdapter;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnMoveToPositionListener;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnScrollChangedListener;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnTabChangeListener;
import ctrip.android.tour.ttd.oneDayTravel.listener.ScrollListenerHub;
import ctrip.android.tour.ttd.oneDayTravel.presenter.CityLocationCallback;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.ActInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.DetailInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.EntranceInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.HotcityInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LocationInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelSupViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.PoilineInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.SeasonInfo;
import ctrip.android.tour.ttd.oneDayTravel.sender.GSCurrentDistrictByLatLngQOC;
import ctrip.android.tour.util.CommonUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.plugin.H5NavBarPlugin;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.ui.sidebar.CtripSideBar;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.CtripLoginModel;
import ctrip.business.messagecenter.messageview.CtripMessageBox;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OneDayTravelFragment extends CtripBaseFragment implements OnTabChangeListener, ScrollListenerHub {
    /**
     * Set in onAttach, before onCreate runs, so onCreate and every view setup can use it.
     */
    private Context context;
    /**
     * Null when the host is not a CtripBaseActivity; cityCallback is then never created.
     */
    private CtripBaseActivity activity;
    private View rootView;
    private OneDayTravelMainAdapter mainAdapter;
    private RecyclerView recyclerView;
    private Typeface typeface;
    private LinearLayoutManager layoutManager;
    /**
     * Shared with mainAdapter, which gets this list in its constructor, so indexes here are the
     * positions passed to refreshItem and scrollToPosition. Every change to this list must be
     * followed by a refresh.
     */
    private List<BaseViewHolder> items = new ArrayList<>();
    /**
     * Matches the eight fixed items populateItems adds (HeaderItem through SearchViewHolder), so
     * index 8 is the first activity card. Removal loops start here so the fixed sections are never
     * removed.
     */
    private int headerCount = 8;
    /**
     * Extra gap, converted with GlobalConfig.dpToPx, that scroll corrections leave above a target
     * item and that isPastThreshold adds to the toolbar line.
     */
    private float offsetDp = 44.23f;
    /**
     * Target list index of the current tab jump; read by onScrolled while either pending flag is
     * set.
     */
    private int targetPosition;
    /**
     * Set only when the target lay below the last visible item; the next onScrolled then aligns
     * the target to the toolbar and clears it.
     */
    private boolean pendingScroll = false;
    /**
     * Set by every scrollToItem and cleared in the next onScrolled, which shifts the target down
     * by offsetDp plus the toolbar.
     */
    private boolean pendingScrollAdjust = false;
    /**
     * Placeholder; onCreateView replaces it with 48dp in pixels before any scrolling happens.
     */
    private int toolbarHeight = 152;
    private int extraHeight = 40;
    private TextView cityText;
    private ImageView couponIcon;
    /**
     * True while the first item is at the top and the title bar shows the fading colour; lets the
     * solid white style be applied once on leaving that state.
     */
    private Boolean showTitleBg = true;
    /**
     * Width of one tab and of the indicator bar: half the screen for two tabs, a third for three.
     */
    private int tabWidth = 0;
    private ScrollableIndicator indicator;
    private ScrollCallbackRegistry scrollRegistry;
    private CityLocationCallback cityCallback;
    private CityLocator cityLocator;
    /**
     * Last tab index sent to onTabChanged; -1 means none yet, so the first match always fires.
     */
    private int lastTab = -1;
    /**
     * Replaced by 137dp in pixels in onCreateView; the header listener switches to the gradient
     * background only when the second child's top equals it exactly.
     */
    private int bannerHeight = 137;

    /**
     * onAttach has already set context and activity, so the callback can be built here when the
     * host is a CtripBaseActivity. The font is loaded once and reused for every icon text view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (activity != null) cityCallback = new CityLocationCallback(context, activity, this);
        scrollRegistry = new ScrollCallbackRegistry();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ct_font_tour.ttf");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus holds no reference after the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes any object posted on the bus and parses its toString() as JSON with districtname and
     * districtid. Example: {"districtname":"A","districtid":5,"isdomestic":true} stores code "5"
     * and name "A", then refreshes. A JSONException is only printed; fields read before it keep
     * their values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object obj) {
        String jsonObjNew = obj.toString();
        String valueName = null;
        int valueId = 0;

        try {
            JSONObject jsonObj = new JSONObject(jsonObjNew);
            valueName = jsonObj.getString("districtname");
            valueId = jsonObj.getInt("districtid");
            // Read only to make the key required; the value is not kept.
            jsonObj.getBoolean("isdomestic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Name or id missing: GlobalConfig is left unchanged but the data is still refreshed. Same
        // city name: return with no refresh. Otherwise store the new city with source
        // "lastchoice".
        if (valueName == null || valueId == 0) {

        } else if (TextUtils.equals(GlobalConfig.getCity(), valueName)) {
            return;
        } else {
            GlobalConfig.setCityCode(valueId + "");
            GlobalConfig.setCity(valueName);
            GlobalConfig.setSource("lastchoice");
        }
        refreshCityData();
    }

    /**
     * Guarded because cityCallback exists only when the host activity is a CtripBaseActivity.
     */
    private void refreshCityData() {
        if(cityCallback!=null)
        cityCallback.refresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof CtripBaseActivity) activity = (CtripBaseActivity) context;

    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreations. It is detached from any old parent first,
        // because Android refuses to add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.oday_layout_main, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Pixel sizes are recomputed each time from dp, so they follow the current display
        // density.
        toolbarHeight = CommonUtil.dp2px(getActivity(), 48);
        bannerHeight = CommonUtil.dp2px(getActivity(), 137);
        // City location starts before the views are built. initViews rebuilds `items` through
        // populateItems on every call.
        initCityLocator();
        initViews(rootView);

        return rootView;
    }

    private void initCityLocator() {
        //init city logic
        if (cityLocator == null) cityLocator = new CityLocator(context, this, activity, cityCallback);
        // The locator is created once and reused, but locateCity runs on every view creation.
        cityLocator.locateCity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // load and then refresh are run in that order on each view creation; cityCallback must
        // already exist here.
        cityCallback.load();
        cityCallback.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each data callback of this form looks up the single item of its view type, hands it the new
     * list, and refreshes only that index. If the type is missing (-1), the data is dropped.
     * isSuccess is not read.
     */
    @Override
    public void initSenicSpotRecommendView(List<PoilineInfo> poiList, boolean isSuccess) {
        int index = indexOfViewType(OneDayTravelViewHolderType.ScenicSpotRecommend);
        if (index != -1) {
            ((ScenicSpotViewHolder) items.get(index)).setPoiList(poiList);
            if (mainAdapter != null) {
                mainAdapter.refreshItem(index);
            }
        }
    }

    @Override
    public void initNearHotCityView(List<HotcityInfo> hotcities, boolean isSuccess) {
        int index = indexOfViewType(OneDayTravelViewHolderType.NearHotCity);
        if (index != -1) {
            ((NearHotCityViewHolder) items.get(index)).setCities(hotcities);
            if (mainAdapter != null) {
                mainAdapter.refreshItem(index);
            }
        }
    }

    @Override
    public void initGameplayRecommendView(List<SeasonInfo> data, boolean isSuccess) {
        int index = indexOfViewType(OneDayTravelViewHolderType.GameplayRecommend);
        if (index != -1) {
            ((GameplaySeasonAdapter) items.get(index)).setSeasons(data);
            if (mainAdapter != null) {
                mainAdapter.refreshItem(index);
            }
        }
    }

    /**
     * The same entrance list goes to both the gameplay entrance item and the car rental item.
     */
    @Override
    public void initEntranceView(List<EntranceInfo> data, boolean isSuccess) {
        setGameplayEntrances(data, isSuccess);
        setCarRentalEntrances(data, isSuccess);
    }

    /**
     * Passes the entrance list to the CarRentalTravel item and refreshes that index.
     */
    private void setCarRentalEntrances(List<EntranceInfo> data, boolean isSuccess) {
        int index = indexOfViewType(OneDayTravelViewHolderType.CarRentalTravel);
        if (index != -1) {
            ((CarRentalItem) items.get(index)).setEntrances(data);
            if (mainAdapter != null) {
                mainAdapter.refreshItem(index);
            }
        }
    }

    /**
     * Passes the entrance list to the GameplayExperience item and refreshes that index.
     */
    private void setGameplayEntrances(List<EntranceInfo> data, boolean isSuccess) {
        int index = indexOfViewType(OneDayTravelViewHolderType.GameplayExperience);
        if (index != -1) {
            ((GameplayEntranceAdapter) items.get(index)).setEntrances(data);
            if (mainAdapter != null) {
                mainAdapter.refreshItem(index);
            }
        }
    }

    /**
     * Group 0 keeps at most 20 cards. For example, 35 entries pass only the first 20 to
     * addActItems, while null or a short list is passed as is.
     */
    @Override
    public void initDayRecommendListView(List<ActInfo> list, boolean isSuccess) {
        if (list != null && list.size() > 20) {
            List<ActInfo> subList = new ArrayList<>();
            for (int i = 0; i < 20; i++) subList.add(list.get(i));
            addActItems(0, subList, OneDayTravelSupViewHolderType.DayRecommend, OneDayTravelSupViewHolderType.DayRecommendEnd);
        } else {
            addActItems(0, list, OneDayTravelSupViewHolderType.DayRecommend, OneDayTravelSupViewHolderType.DayRecommendEnd);
        }
    }

    /**
     * Group 1 (Ticket cards) keeps at most 10 entries, copied in order from the start of the list.
     */
    @Override
    public void initTicketListView(List<ActInfo> list, boolean isSuccess) {
        if (list != null && list.size() > 10) {
            List<ActInfo> subList = new ArrayList<>();
            for (int i = 0; i < 10; i++) subList.add(list.get(i));
            addActItems(1, subList, OneDayTravelSupViewHolderType.Ticket, OneDayTravelSupViewHolderType.TicketEnd);
        } else {
            addActItems(1, list, OneDayTravelSupViewHolderType.Ticket, OneDayTravelSupViewHolderType.TicketEnd);
        }

    }

    /**
     * Group 2 (DayOtherNew cards) keeps at most 10 entries.
     */
    @Override
    public void initDayOtherNewListView(List<ActInfo> list, boolean isSuccess) {
        if (list != null && list.size() > 10) {
            List<ActInfo> subList = new ArrayList<>();
            for (int i = 0; i < 10; i++) subList.add(list.get(i));
            addActItems(2, subList, OneDayTravelSupViewHolderType.DayOtherNew, OneDayTravelSupViewHolderType.DayOtherNewEnd);
        } else {
            addActItems(2, list, OneDayTravelSupViewHolderType.DayOtherNew, OneDayTravelSupViewHolderType.DayOtherNewEnd);
        }

    }

    /**
     * Writes into the same group 0 slot and DayRecommend types as initDayRecommendListView, so
     * whichever call comes last decides the group 0 cards.
     */
    @Override
    public void initMoreNewListView(List<ActInfo> list, boolean isSuccess) {
        if (list != null && list.size() > 20) {
            List<ActInfo> subList = new ArrayList<>();
            for (int i = 0; i < 20; i++) subList.add(list.get(i));
            addActItems(0, subList, OneDayTravelSupViewHolderType.DayRecommend, OneDayTravelSupViewHolderType.DayRecommendEnd);
        } else {
            addActItems(0, list, OneDayTravelSupViewHolderType.DayRecommend, OneDayTravelSupViewHolderType.DayRecommendEnd);
        }

    }

    /**
     * Reverse-geocoding results are forwarded to cityLocator, which was created in
     * initCityLocator.
     */
    @Override
    public void loctaionCallData(GSCurrentDistrictByLatLngQOC.Type type, LocationInfo info, boolean done) {
        if (cityLocator != null) cityLocator.handleReverseResult(type, info, done);
    }

    @Override
    public void loctaionFail(GSCurrentDistrictByLatLngQOC.Type type) {
        if (cityLocator != null) cityLocator.showLocateFailDialog(type);
    }

    /**
     * Only a successful, non-null detail updates the country in GlobalConfig and fills the
     * NoProduct item with its recommended cities.
     */
    @Override
    public void noOneDayTravelView(DetailInfo detailinfo, boolean isSuccess) {
        if (isSuccess && detailinfo != null) {
            GlobalConfig.setCountry(detailinfo.getCountryname() + "");
            GlobalConfig.setCountryId(detailinfo.getGscountryid());
            refreshSelectButton();
            showNoProduct(detailinfo);
        }
    }

    /**
     * Tabs are rebuilt because the domestic flag decides two or three tabs. The activity slots are
     * reset because product count and domestic flag decide which groups exist.
     */
    @Override
    public void selectBarView(boolean isSuccess) {
        refreshSelectButton();
        initTabs(rootView);
        resetRecommendItems();
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Rewrites the city title and binds the same coupon click behaviour that initHeader sets,
     * replacing the earlier listener.
     */
    @Override
    public void initTopBar(boolean done) {
        if (cityText != null) {
            GlobalConfig.setAbbreviatedText(cityText, GlobalConfig.getCity());
        }
        if (couponIcon != null) {
            couponIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转通用领券页
                    if (!CtripLoginManager.isLoginOut()) {
                        // 已登录
                        String crnFgAddr = "/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=mycoupon&name=" + GlobalConfig.getCity() + "&id=" + GlobalConfig.getCityCode();
                        // When logged in, opens the coupon page with the current city name and
                        // code. Otherwise it starts login with request code 33434.
                        CRNPageManager.openCRNPage(context, crnFgAddr);
                    } else {
                        // 未登录跳转登录
                        CtripLoginModel.LoginModelBuilder lmb = new CtripLoginModel.LoginModelBuilder(3, "coupon_obtain");
                        lmb.setShowMemberOrNot(false);
                        CtripLoginManager.goLogin(lmb.creat(), activity, 33434);

                    }

                }
            });
        }
    }

    /**
     * Order matters: the recycler view comes first so `items` and mainAdapter exist. initHeader
     * and initTabs then store the scroll listeners that onScrolled reads.
     */
    private void initViews(View view) {
        if (view != null) {

            // 使用RecycleView加载商品
            initRecyclerView(view);

            // 初始化Header
            initHeader(view);

            // 初始化切换Tab
            initTabs(view);


            //初始化收藏按钮
            initFavoriteButton(view);

            //初始化历史按钮
            initHistoryButton(view);
        }
    }

    /**
     * Each button setup has its own try, so a missing view or a failed cast here only prints and
     * leaves the other setups running.
     */
    private void initHistoryButton(View view) {
        try {
            TextView history_icon = (TextView) view.findViewById(R.id.oday_tv_history_icon);
            RelativeLayout history_container = (RelativeLayout) view.findViewById(R.id.oday_rl_history);
            history_icon.setTypeface(typeface);
            history_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开浏览历史
                    CtripActionLogUtil.logCode("act_daytour_history");
                    String crn = "/rn_history/_crn_config?CRNModuleName=CtripApp&CRNType=1&tagid=PIAOACTIVITY";
                    CRNPageManager.openCRNPage(context, crn);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-in users open the favourites web page filtered to activities. Otherwise login starts
     * with request code 24431.
     */
    private void initFavoriteButton(View view) {
        try {
            TextView favorite_icon = (TextView) view.findViewById(R.id.oday_tv_fav_icon);
            RelativeLayout favorite_container = (RelativeLayout) view.findViewById(R.id.oday_rl_fav);
            favorite_icon.setTypeface(typeface);
            favorite_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开收藏列表
                    CtripActionLogUtil.logCode("act_daytour_favorite");
                    if (!CtripLoginManager.isLoginOut()) {
                        // 通用列表
                        String myFav = "/favorite/index.html#favorite/index.html?tagid=ACTIVITY&isHideNavBar=YES";
                        CtripH5Manager.openUrl(context, myFav, null);
                    } else {
                        CtripLoginModel.LoginModelBuilder lmb = new CtripLoginModel.LoginModelBuilder(3, "coupon_obtain");
                        lmb.setShowMemberOrNot(false);
                        CtripLoginManager.goLogin(lmb.creat(), activity, 24431);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the title bar views, applies the icon font, and wires search, city picker, coupon
     * and back clicks. It then registers the header scroll listener that restyles the bar.
     */
    private void initHeader(View view) {
        try {
            //头部容器
            LinearLayout topbar_container = (LinearLayout) view.findViewById(R.id.oday_rl_title);

            //头部图标
            TextView back_icon = (TextView) view.findViewById(R.id.oday_iv_left);
            TextView flag = (TextView) view.findViewById(R.id.oday_tv_flag);
            //头部右侧容器和按钮
            CtripMessageBox chat = (CtripMessageBox) view.findViewById(R.id.oday_iv_chat_ctrip);

            TextView coupon = (TextView) view.findViewById(R.id.oday_tv_coupon);

            //搜索框容器 和 按钮
            TextView search = (TextView) view.findViewById(R.id.oday_rl_search);
            //左上角城市
            cityText = (TextView) view.findViewById(R.id.oday_tv_title);
            couponIcon = (ImageView) view.findViewById(R.id.oday_iv_title_down);
            LinearLayout title_container = (LinearLayout) view.findViewById(R.id.oday_rl_title_left);

            // Shows the current city from GlobalConfig as soon as the header is built.
            GlobalConfig.setAbbreviatedText(cityText, GlobalConfig.getCity());

            back_icon.setTypeface(typeface);
            flag.setTypeface(typeface);
            coupon.setTypeface(typeface);
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //打开搜索
                    Map<String,Object> logMap = new HashMap<String,Object>();
                    logMap.put("eventname","odthp_search_txt");
                    logMap.put("ttdver","71300"+GlobalConfig.blank());
                    CtripActionLogUtil.logTrace("ttd_comm_odthp_searchtxt_click",logMap);
                    // The current city code and name are appended to the search page address so
                    // search opens in that city.
                    String crn = "/rn_ttd_act/_crn_config?CRNModuleName=rn_ttd_act&CRNType=1&initialPage=search";
                    crn += "&districtid=" + GlobalConfig.getCityCode();
                    crn += "&districtname=" + GlobalConfig.getCity();
                    CRNPageManager.openCRNPage(context, crn);
                }
            });
            title_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 打开城市选择页面
                    String listUrl = "/activity/index.html#/webapp/activity/daytourcitylist?from=index&isHideNavBar=YES";
                    CtripH5Manager.openUrl(context, listUrl, null);
                }
            });
            couponIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转通用领券页
                    if (!CtripLoginManager.isLoginOut()) {
                        // 已登录
                        String crnFgAddr = "/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=mycoupon&name=" + GlobalConfig.getCity() + "&id=" + GlobalConfig.getCityCode();
                        CRNPageManager.openCRNPage(context, crnFgAddr);
                    } else {
                        // 未登录跳转登录
                        CtripLoginModel.LoginModelBuilder lmb = new CtripLoginModel.LoginModelBuilder(3, "coupon_obtain");
                        lmb.setShowMemberOrNot(false);
                        CtripLoginManager.goLogin(lmb.creat(), activity, 33434);
                    }

                }
            });
            back_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // activity is null when the host is not a CtripBaseActivity.
                    activity.finish();
                }
            });


            // 使用CtripMessageBox和navigation交互的sidebar

            initSideBar(chat);
            // t is the top of the second visible child and pos is the first visible position.
            // While pos is 0, alpha is toolbarHeight/t times 255. For example, with toolbarHeight
            // 144 and t 288, alpha is 127, giving 0x7fffffff (half-opaque white). Alpha rises as t
            // shrinks toward the toolbar.
            scrollRegistry.setHeaderScrollListener(new OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int t, int pos, int toolbarHeight, int headerCount) {
                    // At or above the toolbar line, the last computed titleBgColor is reused
                    // rather than recalculated.
                    if (pos == 0 && t <= toolbarHeight) {
                        showTitleBg = true;
                        topbar_container.setBackgroundColor(titleBgColor);
                    } else if (pos == 0 && t > toolbarHeight) {
                        titleBgColor = 0xffffff | (int) (((float) toolbarHeight / (float) t) * 255) << 24;
                        showTitleBg = true;
                        // Exact equality with bannerHeight means the page is unscrolled, so the
                        // gradient and white icons are shown.
                        if (t == bannerHeight) {
                            topbar_container.setBackgroundResource(R.drawable.oday_bg_title_gradient);
                            back_icon.setTextColor(Color.parseColor("#ffffff"));
                            chat.setIconColor(Color.parseColor("#ffffff"));
                        } else {
                            topbar_container.setBackgroundColor(titleBgColor);
                            back_icon.setTextColor(Color.parseColor("#000000"));
                            chat.setIconColor(Color.parseColor("#000000"));
                        }
                    } else if (showTitleBg) {
                        showTitleBg = false;
                        back_icon.setTextColor(Color.parseColor("#000000"));
                        chat.setIconColor(Color.parseColor("#000000"));
                        topbar_container.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }

                @Override
                public void onTabChanged(int tabIndex) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag names given here are the keys onSideItemClick compares against.
     */
    private void initSideBar(CtripMessageBox chat) {
        ArrayList<H5NavBarPlugin.NavBarItem> navBarItems = new ArrayList<H5NavBarPlugin.NavBarItem>();

        // 我的问答
        H5NavBarPlugin.NavBarItem answer = new H5NavBarPlugin.NavBarItem();
        answer.tagName = "my_answer";
        answer.title = "我的问答";
        answer.imageResId = R.drawable.oday_ic_wenda;
        navBarItems.add(answer);

        // 我的订单
        H5NavBarPlugin.NavBarItem order = new H5NavBarPlugin.NavBarItem();
        order.tagName = "my_order";
        order.title = "我的订单";
        order.imageResId = R.drawable.more_order;
        navBarItems.add(order);

        initMessageBox(chat);

        // Runs after initMessageBox, so white replaces the gray it set.
        chat.setIconColor(Color.parseColor("#FFFFFF"));

        // Side bar clicks arrive as a tag string and are routed to onSideItemClick.
        chat.initBox(activity, CtripMessageBox.MessageBoxType.More, "Vacation", navBarItems, new CtripSideBar.SideItemClickEvent() {
            public void navigateTo(String type) {
                onSideItemClick(type);
            }
        });
    }

    /**
     * Tags other than the two registered ones are ignored.
     */
    private void onSideItemClick(String tagName) {
        if (tagName.equals("my_answer")) {
            // The questions page is built from the environment's H5 base address, with the native
            // nav bar hidden.
            String url = TourConfig.getInstance().GetEnvH5URL() + "you/gsasks/play/myasks.html?navBarStyle=gray";
            url += "&isHideNavBar=YES";
            CtripH5Manager.openUrl(context, url, null);
        } else if (tagName.equals("my_order")) {
            String url = "/myctrip/index.html#/webapp/myctrip/orders/localunionorderlist";
            url += "?isHideNavBar=YES";
            CtripH5Manager.openUrl(context, url, null);
        }
    }


    private void initMessageBox(CtripMessageBox box) {
        try {

            // 设置Icon颜色
            box.setIconColor(Color.parseColor("#666666"));

            // 设置Icon位置
            box.setGravity(Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts as white with zero alpha, so the title bar is transparent until the first fade value
     * is computed.
     */
    int titleBgColor = 0xffffff;

    /**
     * Runs from initViews and again from selectBarView. indicator.removeAllViews stops bars from
     * piling up. Non-domestic uses two tabs with tab2 collapsed to zero width; domestic uses
     * three. Example: on a 1080px screen, tabWidth is 540 or 360.
     */
    private void initTabs(View view) {
        try {
            LinearLayout tab_container = (LinearLayout) view.findViewById(R.id.oday_ll_tab_container);
            TextView tab1 = (TextView) view.findViewById(R.id.oday_tv_tab1);
            TextView tab2 = (TextView) view.findViewById(R.id.oday_tv_tab2);
            TextView tab3 = (TextView) view.findViewById(R.id.oday_tv_tab3);

             indicator = (ScrollableIndicator) rootView.findViewById(R.id.indicator);
            indicator.removeAllViews();

            final View bar = new View(context);
            bar.setBackgroundColor(Color.parseColor("#009fde"));
            if (!GlobalConfig.isDomestic()) {
                tabWidth = CommonUtil.getScreenWidth(context) / 2;
                // Multiplying by 0 scrolls the indicator back to the first tab whenever the tabs
                // are rebuilt.
                indicator.smoothScrollTo(tabWidth * 0);
                bar.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                tab2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));
            } else {
                tabWidth = CommonUtil.getScreenWidth(context) / 3;
                indicator.smoothScrollTo(tabWidth * 0);
                bar.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                tab2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                tab2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String,Object> logMap = new HashMap<String,Object>();
                        logMap.put("pshowcate","118");
                        logMap.put("tabidx",2);
                        logMap.put("gscityid", GlobalConfig.getCityCode());
                        logMap.put("gscityname", GlobalConfig.getCity());
                        logMap.put("ttdver", "71300" + GlobalConfig.blank());
                        logMap.put("eventname", "odthp_selected_tab");
                        CtripActionLogUtil.logTrace("ttd_comm_odthp_selectedtab_click",logMap);
                        if (scrollRegistry.getMoveToPositionListener() != null) {
                            // Tab 2 jumps to the first card after group 0. Example: headerCount 8
                            // with 20 group-0 cards gives position 28.
                            scrollRegistry.getMoveToPositionListener().onMoveToPosition(headerCount + GlobalConfig.getCount(0));
                        }
                    }
                });
            }
            indicator.addView(bar);
            tab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String,Object> logMap = new HashMap<String,Object>();
                    logMap.put("pshowcate","40");
                    logMap.put("tabidx",1);
                    logMap.put("gscityid", GlobalConfig.getCityCode());
                    logMap.put("gscityname", GlobalConfig.getCity());
                    logMap.put("ttdver", "71300" + GlobalConfig.blank());
                    logMap.put("eventname", "odthp_selected_tab");
                    CtripActionLogUtil.logTrace("ttd_comm_odthp_selectedtab_click",logMap);
                    if (scrollRegistry.getMoveToPositionListener() != null) {
                        // Tab 1 always jumps to the first activity card, right after the fixed
                        // sections.
                        scrollRegistry.getMoveToPositionListener().onMoveToPosition(headerCount);
                    }
                }
            });
            tab3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (scrollRegistry.getMoveToPositionListener() != null) {
                        Map<String,Object> logMap = new HashMap<String,Object>();
                        logMap.put("pshowcate","other");
                        logMap.put("gscityid", GlobalConfig.getCityCode());
                        logMap.put("gscityname", GlobalConfig.getCity());

                            // Domestic tab 3 skips groups 0 and 1 (e.g. 8+20+10 = 38).
                            // Non-domestic has no ticket tab, so tab 3 goes to the start of group
                            // 1's position.
                            if (GlobalConfig.isDomestic()) {
                                logMap.put("tabidx",3);
                                scrollRegistry.getMoveToPositionListener().onMoveToPosition(headerCount + GlobalConfig.getCount(0) + GlobalConfig.getCount(1));

                            } else {
                                logMap.put("tabidx",2);
                                scrollRegistry.getMoveToPositionListener().onMoveToPosition(headerCount + GlobalConfig.getCount(0));
                            }
                            logMap.put("ttdver", "71300" + GlobalConfig.blank());
                            logMap.put("eventname", "odthp_selected_tab");
                            CtripActionLogUtil.logTrace("ttd_comm_odthp_selectedtab_click",logMap);
                    }
                }


            });


            scrollRegistry.setTabScrollListener(new OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int t, int pos, int toolbarHeight, int headerCount) {
                    // pos headerCount-2 is the car rental item; in that case onScrolled passes the
                    // search item's top as t. The strip appears once that top reaches the toolbar,
                    // or whenever the list is further down, provided there are products. Otherwise
                    // it is INVISIBLE, which keeps its layout space.
                    if (((pos == headerCount - 2 && t <= toolbarHeight) || pos > headerCount - 2) && GlobalConfig.getProductCount() != 0) {
                        tab_container.setVisibility(View.VISIBLE);
                    } else tab_container.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onTabChanged(int tabIndex) {
                    tab1.setTextColor(Color.parseColor("#000000"));
                    tab2.setTextColor(Color.parseColor("#000000"));
                    tab3.setTextColor(Color.parseColor("#000000"));

                    // All tabs are reset to black, then the chosen one is highlighted. The
                    // indicator slides by negative multiples of tabWidth, and non-domestic tab 2
                    // sits at the second slot.
                    switch (tabIndex) {

                        case 0:
                            indicator.smoothScrollTo(tabWidth * 0);
                            tab1.setTextColor(Color.parseColor("#19A0F0"));
                            break;
                        case 1:
                            indicator.smoothScrollTo(tabWidth * -1);
                            tab2.setTextColor(Color.parseColor("#19A0F0"));
                            break;
                        case 2:
                            if (!GlobalConfig.isDomestic()) {
                                indicator.smoothScrollTo(tabWidth * -1);
                            } else {
                                indicator.smoothScrollTo(tabWidth * -2);
                            }
                            tab3.setTextColor(Color.parseColor("#19A0F0"));
                            break;
                        default:

                            break;

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * populateItems runs first so the adapter starts with the full fixed list.
     */
    private void initRecyclerView(View view) {

        try {
            populateItems();
            recyclerView = (RecyclerView) view.findViewById(R.id.oday_rv_oday_recyclerView);
            mainAdapter = new OneDayTravelMainAdapter(items, activity, OneDayTravelMainAdapter.Type.v1);
            recyclerView.setAdapter(mainAdapter);

            layoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(mainAdapter);

            // Tab taps reach scrollToItem through this listener via setMoveToPosition.
            scrollRegistry.setMoveToPositionListener(new OnMoveToPositionListener() {
                @Override
                public void onMoveToPosition(int position) {
                    setMoveToPosition(position);
                }
            });
            // rootView is reused across view recreations, so old listeners are cleared to stop
            // duplicates firing on each scroll.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    super.onScrolled(rv, dx, dy);
                    // Second step of a far jump: scrollToPosition has brought the target on
                    // screen, so it is scrolled to sit right under the toolbar.
                    if (pendingScroll) {
                        pendingScroll = false;
                        int pos = targetPosition - layoutManager.findFirstVisibleItemPosition();
                        if (pos >= 0 && pos < rv.getChildCount()) {
                            View targetView = rv.getChildAt(pos);
                            rv.scrollBy(0, targetView.getTop() - toolbarHeight);
                        }
                    }
                    // When the target is the first visible item, scrolling back by offset plus
                    // toolbar leaves its top at toolbarHeight + offsetPx.
                    if (pendingScrollAdjust && targetPosition == layoutManager.findFirstVisibleItemPosition()) {
                        pendingScrollAdjust = false;
                        int offsetPx = GlobalConfig.dpToPx(context, offsetDp);
                        rv.scrollBy(0, -offsetPx - toolbarHeight);
                    }
                    // Otherwise it moves by the difference to that same line. Example: toolbar
                    // 144, offset 133, top 500 gives scrollBy(223), ending at top 277.
                    if (pendingScrollAdjust && targetPosition != layoutManager.findFirstVisibleItemPosition()) {
                        pendingScrollAdjust = false;
                        int pos = targetPosition - layoutManager.findFirstVisibleItemPosition();
                        if (pos >= 0 && pos < rv.getChildCount()) {
                            View targetView = rv.getChildAt(pos);
                            int top = targetView.getTop();
                            int offsetPx = GlobalConfig.dpToPx(context, offsetDp);
                            rv.scrollBy(0, -(offsetPx - top + toolbarHeight));
                        }
                    }

                    // Needs at least two children because the header listener measures the second
                    // child's top.
                    if (scrollRegistry.getHeaderScrollListener() != null && rv.getChildCount() >= 2) {
                        scrollRegistry.getHeaderScrollListener().onScrollChanged(rv.getChildAt(1).getTop(), layoutManager.findFirstVisibleItemPosition(), toolbarHeight, headerCount);
                    }
                    if (scrollRegistry.getTabScrollListener() != null) {
                        // Only at headerCount-2 is the second child's top meaningful to the tab
                        // listener; elsewhere 0 is passed and only pos matters.
                        if (layoutManager.findFirstVisibleItemPosition() == headerCount - 2) {
                            scrollRegistry.getTabScrollListener().onScrollChanged(rv.getChildAt(1).getTop(), layoutManager.findFirstVisibleItemPosition(), toolbarHeight, headerCount);
                        } else {
                            scrollRegistry.getTabScrollListener().onScrollChanged(0, layoutManager.findFirstVisibleItemPosition(), toolbarHeight, headerCount);
                        }

                        // isPastThreshold(p) is true while item p is still below the toolbar line.
                        // The checks go in order: group 1's start still below means tab 0; group
                        // 2's start still below means tab 1 (tab 2 when non-domestic); group 2's
                        // end still below means tab 2. Example: counts 20/10/10 give checks at 28,
                        // 38 and 48. lastTab keeps repeat calls away.
                        if (isPastThreshold(headerCount + GlobalConfig.getCount(0))) {
                            if (lastTab != 0) scrollRegistry.getTabScrollListener().onTabChanged(0);
                            lastTab = 0;
                        } else if (isPastThreshold(headerCount + GlobalConfig.getCount(0) + GlobalConfig.getCount(1))) {
                            if (GlobalConfig.isDomestic()) {
                                if (lastTab != 1) scrollRegistry.getTabScrollListener().onTabChanged(1);
                                lastTab = 1;
                            } else {
                                if (lastTab != 2) scrollRegistry.getTabScrollListener().onTabChanged(2);
                                lastTab = 2;
                            }
                        } else if (isPastThreshold(headerCount + GlobalConfig.getCount(0) + GlobalConfig.getCount(1) + GlobalConfig.getCount(2))) {
                            if (lastTab != 2) scrollRegistry.getTabScrollListener().onTabChanged(2);
                            lastTab = 2;
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes every activity card of all three groups after the fixed sections, then adds one
     * empty slot per group that should exist. Domestic with products gets three slots at 8, 9 and
     * 10; no products gets only the DayRecommend slot.
     */
    private void resetRecommendItems() {
        try {
            List<BaseViewHolder> removeList = new ArrayList<>();
            for (int i = headerCount; i < items.size(); i++) {
                if (items.get(i).supViewHolderType == OneDayTravelSupViewHolderType.DayRecommend
                        || items.get(i).supViewHolderType == OneDayTravelSupViewHolderType.DayRecommendEnd
                        || items.get(i).supViewHolderType == OneDayTravelSupViewHolderType.Ticket
                        || items.get(i).supViewHolderType == OneDayTravelSupViewHolderType.TicketEnd
                        || items.get(i).supViewHolderType == OneDayTravelSupViewHolderType.DayOtherNew
                        || items.get(i).supViewHolderType == OneDayTravelSupViewHolderType.DayOtherNewEnd) {
                    removeList.add(items.get(i));
                }
            }

            items.removeAll(removeList);
            items.add(new ActItemAdapter(context, OneDayTravelSupViewHolderType.DayRecommend));
            if (GlobalConfig.isDomestic() && GlobalConfig.getProductCount() != 0)
                items.add(new ActItemAdapter(context, OneDayTravelSupViewHolderType.Ticket));
            if(GlobalConfig.getProductCount() != 0)items.add(new ActItemAdapter(context, OneDayTravelSupViewHolderType.DayOtherNew));
            mainAdapter.refreshAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the first item of the group, which addActItems fills, and removes the rest.
     */
    private void removeSupItemsExceptFirst(OneDayTravelSupViewHolderType itemSupType, OneDayTravelSupViewHolderType endSupType) {
        removeSupItems(true, itemSupType, endSupType);
    }

    /**
     * exceptFirst doubles as a "still skipping" flag that is cleared after the first match.
     * Matches are collected first and removed after the loop, so indexes do not shift while
     * iterating.
     */
    private void removeSupItems(boolean exceptFirst, OneDayTravelSupViewHolderType itemSupType, OneDayTravelSupViewHolderType endSupType) {
        try {
            List<BaseViewHolder> removeList = new ArrayList<>();
            for (int i = headerCount; i < items.size(); i++) {
                if (items.get(i).supViewHolderType == itemSupType || items.get(i).supViewHolderType == endSupType) {

                    if (!exceptFirst) removeList.add(items.get(i));
                    else {
                        exceptFirst = false;
                    }

                }
            }
            items.removeAll(removeList);
            mainAdapter.refreshAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order here fixes each section's index. headerCount must equal the number of fixed items
     * added before the first ActItemAdapter.
     */
    private void populateItems() {
        items.clear();
        items.add(new HeaderItem(context, this, true));
        items.add(new ScenicSpotViewHolder(context, false, typeface));
        items.add(new NearHotCityViewHolder(context, false, typeface));
        items.add(new NoProductViewHolder(context, false, typeface));
        items.add(new GameplayEntranceAdapter(context, false, typeface));
        items.add(new GameplaySeasonAdapter(context, false, typeface));
        items.add(new CarRentalItem(context, false, typeface));
        items.add(new SearchViewHolder(context, typeface, CommonUtil.getScreenWidth(context), this, true));
        items.add(new ActItemAdapter(context, OneDayTravelSupViewHolderType.DayRecommend));
        // The Ticket slot exists only for domestic cities with products, and DayOtherNew only when
        // there are products.
        if (GlobalConfig.isDomestic() && GlobalConfig.getProductCount() != 0)
            items.add(new ActItemAdapter(context, OneDayTravelSupViewHolderType.Ticket));
        if(GlobalConfig.getProductCount() != 0)items.add(new ActItemAdapter(context, OneDayTravelSupViewHolderType.DayOtherNew));
    }

    /**
     * offset converts a list index into a child index among the laid-out views. A visible item
     * counts when its top is below toolbarHeight + offsetPx. An item past the laid-out range
     * counts as below, and one above the first visible item does not.
     */
    private boolean isPastThreshold(int pos) {
        int offset = pos - layoutManager.findFirstVisibleItemPosition();

        if (offset >= 0 && offset < recyclerView.getChildCount()) {
            View targetView = recyclerView.getChildAt(offset);
            int top = targetView.getTop();

            int threshold = toolbarHeight + GlobalConfig.dpToPx(context, offsetDp);

            return top > threshold;
        } else if (offset >= 0 && offset >= recyclerView.getChildCount()) {
            return true;
        }
        return false;
    }

    /**
     * Every jump sets pendingScrollAdjust for the next onScrolled. A target at or above the first
     * visible item is snapped to the top. A visible target is scrolled to the toolbar directly. A
     * target below the screen is first brought on screen, then aligned in onScrolled through
     * pendingScroll.
     */
    private void scrollToItem(int position) {
        //减去头部的高度，考虑滚动之后的title高度
        pendingScrollAdjust = true;
        targetPosition = position;
        int firstVisibilePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisibilePos = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisibilePos) {
            // 如果第一个可见项之前时，直接移动到目标项
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibilePos) {
            // 如果在可见项之间 计算目标项滚到指定位置需要移动的距离
            int top = recyclerView.getChildAt(position - firstVisibilePos).getTop();
            recyclerView.scrollBy(0, top - toolbarHeight);

        } else {
            // 当目标项在最后一个可见项之后，先调用scrollToPosition移动到目标项，滚动回调中再校正位置
            recyclerView.scrollToPosition(position);

            pendingScroll = true;
        }
    }

    /**
     * Only re-binds the SelectButton item; nothing happens if the list has no item of that type.
     */
    private void refreshSelectButton() {
        int index = indexOfViewType(OneDayTravelViewHolderType.SelectButton);
        if (index == -1) return;

        if (mainAdapter != null) {
            mainAdapter.refreshItem(index);
        }
    }

    /**
     * Hands the recommended cities from the detail to the NoProduct section and refreshes it.
     */
    private void showNoProduct(DetailInfo detailinfo) {
        int index = indexOfViewType(OneDayTravelViewHolderType.NoProduct);
        if (index != -1) {
            ((NoProductViewHolder) items.get(index)).setRecommends(detailinfo.getRecommendCityInfo());

            if (mainAdapter != null) {
                mainAdapter.refreshItem(index);
            }
        }
    }

    /**
     * Called both by the move-to-position listener and through the interface; each call starts a
     * new jump.
     */
    @Override
    public void setMoveToPosition(int position) {
        //通过监听器收到定位
        scrollToItem(position);
    }

    /**
     * index is the group number whose size is stored with GlobalConfig.setCount for the tabs. With
     * null, the group is removed and its count is left as it was. With an empty list, the count
     * becomes 0 and the group is removed. After either, the group has no slot, so later calls
     * return at the -1 check until resetRecommendItems or populateItems adds one.
     */
    private void addActItems(int index, List<ActInfo> infos, OneDayTravelSupViewHolderType itemSupType, OneDayTravelSupViewHolderType endSupType) {
        try {
            if (infos == null) {
                removeAllSupItems(itemSupType, endSupType);
            } else {
                // The count is stored before the slot check, so tab positions follow the list size
                // even when the return below is taken.
                GlobalConfig.setCount(index, infos.size());
                if (infos.size() == 0) {
                    removeAllSupItems(itemSupType, endSupType);
                } else {
                    int position = indexOfSupType(itemSupType);
                    if (position == -1) return;
                    // Leaves only the first slot, so cards from earlier data do not pile up.
                    removeSupItemsExceptFirst(itemSupType, endSupType);
                    // Entry 0 fills the existing slot, and entry i is inserted at position+i.
                    // Example: three entries at slot 8 give 8 = entry 0, 9 = a new item card, 10 =
                    // a new end card. With one entry, the slot itself is retyped to the end type.
                    for (int i = 0; i < infos.size(); i++) {
                        if (infos.size() == 1) {
                            ((ActItemAdapter) items.get(position)).setActInfo(infos.get(i));
                            ((ActItemAdapter) items.get(position)).supViewHolderType = endSupType;
                        } else if (i == 0) {
                            ((ActItemAdapter) items.get(position)).setActInfo(infos.get(i));
                        } else if (i == infos.size() - 1) {
                            // 添加最后一个简单块
                            ActItemAdapter info = new ActItemAdapter(context, endSupType);
                            info.setActInfo(infos.get(i));
                            items.add(position + i, info);
                        } else {
                            ActItemAdapter info = new ActItemAdapter(context, itemSupType);
                            info.setActInfo(infos.get(i));
                            items.add(position + i, info);
                        }
                    }
                    if (mainAdapter != null) {

                        // Refreshes only the range the group now fills, starting at its slot.
                        mainAdapter.refreshItems(position, infos.size());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeAllSupItems(OneDayTravelSupViewHolderType itemSupType, OneDayTravelSupViewHolderType endSupType) {
        removeSupItems(false, itemSupType, endSupType);
    }

    /**
     * Returns the first item with this view type, or -1 if none.
     */
    private int indexOfViewType(OneDayTravelViewHolderType viewType) {
        if (items == null || items.size() == 0) return -1;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).viewType == viewType) return i;
        }

        return -1;
    }

    /**
     * Returns the first item with this sup type, which for a group is its slot, or -1 if none.
     */
    private int indexOfSupType(OneDayTravelSupViewHolderType supType) {
        if (items == null || items.size() == 0) return -1;

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).supViewHolderType == supType) return i;
        }

        return -1;
    }
}
