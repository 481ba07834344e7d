/*
 * Shows a one-day tour home page as one vertical RecyclerView. A header item and a city-switch bar
 * stay at the top of itemList, and the data presenter fills the rest through the init*View
 * callbacks, each of which appends one item and refreshes only that adapter slot. City changes (an
 * event bus message, a hot-city pick or a return to the last city) write GlobalConfig, clear the
 * recorded group positions and ask the presenter to reload. A scroll listener fades the top bar
 * and reports the current tab through the shared scroll registry. Tab taps come back through
 * setMoveToPositionByPosition and scrollToItem, which use pending flags to finish aligning the
 * target after layout.
 */
package ctrip.android.tour.ttd.oneDayTravel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.tour.business.config.CRNPageManager;
import ctrip.android.tour.business.config.TourConfig;
import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.adapter.OneDayTravelMainAdapter;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.BaseViewHolder;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.DayRecommendAdapter;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.GameplayRecommendAdapter;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.HeaderItem;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.LocationCityHelper;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.MustScenicSpotItem;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.NearbyCitysItem;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.NoResultItem;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.SelectBarItem;
import ctrip.android.tour.ttd.oneDayTravel.adapter2.SwitchCityBar;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnMoveToPositionListener;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnScrollChangedListener;
import ctrip.android.tour.ttd.oneDayTravel.listener.OnTabChangeListener;
import ctrip.android.tour.ttd.oneDayTravel.listener.OneDayTravelController;
import ctrip.android.tour.ttd.oneDayTravel.presenter.DataPresenter;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.DayRecommendInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LocalMustPlayInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.LocationInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.MustScenicSpotInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.NearbyCitysInfo;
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

public class OneDayTravelFragmentV2 extends CtripBaseFragment implements OnTabChangeListener, OneDayTravelController {
    private Context context;
    private CtripBaseActivity activity;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private View rootView;
    /**
     * Each entry is itemList.size() taken right after a group's first recommend item was appended,
     * so it is that item's adapter index plus one; it is indexed by tab number.
     */
    private ArrayList<Integer> groupStartPositions = new ArrayList<>();
    /**
     * Each entry is itemList.size() right after a group's read-more item was appended, which is
     * the index of the item that follows the group; the scroll listener uses these entries to pick
     * the current tab.
     */
    private ArrayList<Integer> groupEndPositions = new ArrayList<>();
    /**
     * Tracks whether the top bar is in its transparent-over-header state, so the solid white
     * styling is applied only once when the header scrolls away.
     */
    private Boolean topBarLight = true;
    private Typeface iconTypeface;
    /**
     * The number of fixed items (header plus switch bar) at the front of itemList; clearItemByType
     * keeps these and removes everything after them.
     */
    private int headerCount = 0;
    private float titleOffset = 44.23f;
    private int titleBarHeight = 44;
    private int defaultHeight = 40;
    /**
     * These dp-like defaults are replaced by pixel values in onCreateView before any scrolling
     * math uses them.
     */
    private int topBarHeight = 152;
    private int dayTourBarHeight = 137;
    /**
     * Starts with a zero alpha byte, so the first header-state scroll paints the top bar fully
     * transparent; later it holds the alpha computed from the scroll distance.
     */
    int topBarColor = 0xffffff;
    private OneDayTravelMainAdapter mainAdapter;
    private List<BaseViewHolder> itemList = new ArrayList<>();
    /**
     * Replaced with the real adapter index when initSelectBarView appends the select bar, and
     * passed to both scroll listeners on every scroll.
     */
    private int selectBarIndex = 6 + 2;
    private DataPresenter dataPresenter;
    private TextView cityNameView;
    private ImageView couponIcon;
    private LocationCityHelper cityLocator;
    private SwitchCityBar switchCityBar;
    /**
     * Shared with SelectBarItem so the item can register a tab scroll listener; this fragment
     * registers the header and move-to-position listeners on it.
     */
    private ScrollCallbackRegistry scrollRegistry;

    /**
     * Set when the target was below the visible range: the next onScrolled, after scrollToPosition
     * has brought it on screen, aligns its top under the top bar.
     */
    private boolean pendingScrollToTarget = false;
    /**
     * Set by every scrollToItem call so the next onScrolled shifts the target below both the top
     * bar and the title bar.
     */
    private boolean pendingScrollAdjust = false;
    private int pendingPosition = -1;
    private int targetPosition;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so city messages reach the fragment for
        // its whole lifetime, including while its view is torn down.
        EventBus.getDefault().register(this);
        // onAttach has already run by now, so context is set; the presenter exists only when the
        // host is the expected base activity type.
        if (activity != null) {
            dataPresenter = new DataPresenter(context, activity, OneDayTravelFragmentV2.this);
        }
        scrollRegistry = new ScrollCallbackRegistry();
        iconTypeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/ct_font_tour.ttf");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object msg) {
        JSONObject object;
        String msgNew = msg.toString();
        String cityname = null;
        int cityid = 0;
        try {
            object = new JSONObject(msgNew);
            cityname = object.getString("districtname");
            cityid = object.getInt("districtid");
            // Reading isdomestic only checks that the key is present; if it is missing, a
            // JSONException is thrown and the branch below keeps the current city.
            object.getBoolean("isdomestic");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cityname != null && cityid != 0) {
            // Picking the city that is already shown returns early, with no reload and no clearing
            // of positions.
            if (TextUtils.equals(GlobalConfig.getCity(), cityname)) {
                return;
            }
            GlobalConfig.setCityCode(cityid + "");
            GlobalConfig.setCity(cityname);
            // The selected city's source is recorded as lastchoice, and onResume reports it in its
            // trace.
            GlobalConfig.setSource("lastchoice");
        }
        clearPositions();
        refreshItems();

    }

    private void refreshItems() {
        if (dataPresenter != null) {
            dataPresenter.refresh(false, true);
        }
    }

    /**
     * Saves the current city as the last one before switching, which is what lets backLastCity
     * restore it; showPrompt lets the switch bar show a prompt for the change.
     */
    public void switchCityByHotCity(int hotCityId, String hotCityName) {
        clearPositions();
        if (switchCityBar != null) {
            switchCityBar.showPrompt();
        }
        GlobalConfig.setLastCityId(GlobalConfig.getCityCode());
        GlobalConfig.setLastCityName(GlobalConfig.getCity());
        GlobalConfig.setCityCode(hotCityId + "");
        GlobalConfig.setCity(hotCityName);

        refreshItems();
    }

    public void backLastCity() {
        // Positions are cleared before the reload because the presenter appends the groups again
        // and their indexes are recorded anew.
        clearPositions();
        GlobalConfig.setCityCode(GlobalConfig.getLastCityId());
        GlobalConfig.setCity(GlobalConfig.getLastCityName());
        refreshItems();
    }

    private void clearPositions() {
        if (groupStartPositions != null && groupEndPositions != null) {
            groupStartPositions.clear();
            groupEndPositions.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (this.context instanceof CtripBaseActivity) {
            this.activity = (CtripBaseActivity) this.context;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated; it is first
        // detached from its old parent, because Android does not allow a view with a parent to be
        // added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.vacation_fragment_one_day_travel_v2, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Converts the bar heights to pixels for the current screen, replacing the field defaults;
        // all scroll offsets below compare these against child tops in pixels.
        topBarHeight = CommonUtil.dp2px(getActivity(), 48);
        titleBarHeight = CommonUtil.dp2px(getActivity(), 42.23f);
        dayTourBarHeight = CommonUtil.dp2px(getActivity(), 137);

        // The switch bar must exist before setupViews, because fillItemList adds it to itemList
        // and counts it in headerCount.
        switchCityBar = new SwitchCityBar(context, OneDayTravelFragmentV2.this);

        clearPositions();
        initCityLocation();

        setupViews(rootView);

        return rootView;
    }

    private void initCityLocation() {
        Log.e("nx", "getCode: +++++++++++++++++++++++++++++++++++++++++     initCityLocation");
        // The helper is created once and reused; each call to onCreateView asks it to resolve the
        // city again, and results come back through loctaionCallData or loctaionFail.
        if (cityLocator == null) {
            cityLocator = new LocationCityHelper(context, OneDayTravelFragmentV2.this, activity, dataPresenter);
        }
        cityLocator.refreshCity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the first data load after the views and the adapter exist, since the init*View
        // callbacks append to itemList and the adapter.
        dataPresenter.refresh(true, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a page-load trace with the current city; the chosen and shown city fields carry
        // the same GlobalConfig values.
        Map<String, String> map = new HashMap<>();
        map.put("choicecityid", GlobalConfig.getCityCode());
        map.put("choicecityname", GlobalConfig.getCity());
        map.put("showgscityid", GlobalConfig.getCityCode());
        map.put("showgscityname", GlobalConfig.getCity());
        map.put("showgscitysource", GlobalConfig.getSource());
        map.put("eventname", "odphp_onload");
        map.put("ttdver", "71300" + GlobalConfig.blank());
        CtripActionLogUtil.logTrace("ttd_comm_odthp_onload", map);
    }

    private void setupViews(View view) {
        if (view != null) {
            initRecyclerView(view);
            setupHeaderViews(view);
            setupFavoriteButton(view);
            setupHistoryButton(view);
        }
    }

    private void setupHistoryButton(View view) {

        TextView history = view.findViewById(R.id.bt_history);
        RelativeLayout history_layout = view.findViewById(R.id.bt_history_layout);
        // The icon font turns the glyph in this TextView into an icon; the click is handled on the
        // enclosing layout so the whole area reacts.
        history.setTypeface(iconTypeface);
        history_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CtripActionLogUtil.logCode("act_daytour_history");
                String url = "/rn_history/_crn_config?CRNModuleName=CtripApp&CRNType=1&tagid=PIAOACTIVITY";
                CRNPageManager.openCRNPage(context, url);
            }
        });
    }


    private void setupFavoriteButton(View view) {

        TextView favorite = (TextView) view.findViewById(R.id.bt_favorite);
        RelativeLayout favorite_layout = (RelativeLayout) view.findViewById(R.id.bt_favorite_layout);
        favorite.setTypeface(iconTypeface);
        favorite_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CtripActionLogUtil.logCode("act_daytour_favorite");
                // Logged-in users go straight to the favorites page. Otherwise the login flow
                // opens with its own request code, and the page does not open afterwards unless
                // tapped again.
                if (!CtripLoginManager.isLoginOut()) {
                    String url = "/favorite/index.html#favorite/index.html?tagid=ACTIVITY&isHideNavBar=YES";
                    CtripH5Manager.openUrl(context, url, null);
                } else {

                    CtripLoginModel.LoginModelBuilder loginModelBuilder =
                            new CtripLoginModel.LoginModelBuilder(3, "coupon_obtain");
                    loginModelBuilder.setShowMemberOrNot(false);
                    CtripLoginManager.goLogin(loginModelBuilder.creat(), activity, 24431);
                }
            }
        });
    }

    private void setupHeaderViews(View view) {
        LinearLayout topRecycle = (LinearLayout) view.findViewById(R.id.recycle_top_bar);
        TextView back = (TextView) view.findViewById(R.id.bt_back);
        TextView iconText = (TextView) view.findViewById(1929773071);
        CtripMessageBox messageBox = view.findViewById(R.id.message_box);
        TextView coupon = (TextView) view.findViewById(R.id.bt_coupon);
        TextView search = (TextView) view.findViewById(R.id.bt_search);
        cityNameView = view.findViewById(R.id.tx_city);
        couponIcon = view.findViewById(R.id.iv_coupon);
        LinearLayout cityNameLayout = view.findViewById(R.id.ll_city);

        // Shows the current city in shortened form; initTopBar runs the same call again once the
        // presenter has resolved the city.
        GlobalConfig.setAbbreviatedText(cityNameView, GlobalConfig.getCity());

        back.setTypeface(iconTypeface);
        iconText.setTypeface(iconTypeface);
        coupon.setTypeface(iconTypeface);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> map = new HashMap<>();

                map.put("eventname", "odthp_search_txt");
                map.put("ttdver", "71300" + GlobalConfig.blank());
                CtripActionLogUtil.logTrace("ttd_comm_odthp_searchtxt_click", map);

                // The city id and name are appended to the search page query unencoded, as taken
                // from GlobalConfig.
                CRNPageManager.openCRNPage(context, "/rn_ttd_act/_crn_config?CRNModuleName=rn_ttd_act&CRNType=1&initialPage=search&districtid=" + GlobalConfig.getCityCode() + "&districtname=" + GlobalConfig.getCity());
            }
        });

        cityNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("currgscityid", GlobalConfig.getCityCode());
                map.put("currgscityname", GlobalConfig.getCity());
                map.put("eventname", "odthp_changecity_btn");
                map.put("ttdver", "71300" + GlobalConfig.blank());
                CtripActionLogUtil.logTrace("ttd_comm_odthp_changecity_click", map);
                String activityUrl = "/activity/index.html#/webapp/activity/daytourcitylist?from=index&isHideNavBar=YES";
                CtripH5Manager.openUrl(context, activityUrl, null);
            }
        });

        couponIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same login check as the favorite button, with a separate login request code.
                if (!CtripLoginManager.isLoginOut()) {
                    String url = "/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=mycoupon&name=" + GlobalConfig.getCity() + "&id=" + GlobalConfig.getCityCode();
                    CRNPageManager.openCRNPage(context, url);

                } else {

                    CtripLoginModel.LoginModelBuilder loginModelBuilder =
                            new CtripLoginModel.LoginModelBuilder(3, "coupon_obtain");
                    loginModelBuilder.setShowMemberOrNot(false);
                    CtripLoginManager.goLogin(loginModelBuilder.creat(), activity, 33434);
                }
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        setupMessageBox(messageBox);
        // Receives the top of child 1 as distance and the first visible adapter position. The
        // topBarHeight parameter hides the field of the same name inside this callback.
        scrollRegistry.setHeaderScrollListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int distance, int position, int topBarHeight, int selectBarIndex) {
                // While the header is first and child 1 is no lower than the bar height, the last
                // computed topBarColor is kept.
                if (position == 0 && distance <= topBarHeight) {
                    topBarLight = true;
                    topRecycle.setBackgroundColor(topBarColor);
                } else if (position == 0 && distance > topBarHeight) {
                    int alpha;
                    // Alpha shrinks as child 1 sits lower, for example 144 / 288 * 255 gives 127,
                    // which is about half transparent. Because distance is greater than
                    // topBarHeight here, the alpha stays below 255.
                    alpha = (int) ((float) topBarHeight / distance * 255.0f);
                    topBarColor = alpha << 24 | 0x00ffffff;
                    topBarLight = true;
                    // Child 1 at exactly dayTourBarHeight is the resting position, which gets the
                    // drawable background and white icons; any other distance gets the faded
                    // colour with dark icons.
                    if (distance == dayTourBarHeight) {
                        topRecycle.setBackgroundResource(R.drawable.vacation_bg_top_bar);
                        back.setTextColor(Color.parseColor("#ffffff"));
                        messageBox.setIconColor(Color.parseColor("#ffffff"));
                    } else {

                        topRecycle.setBackgroundColor(topBarColor);
                        back.setTextColor(Color.parseColor("#000000"));
                        messageBox.setIconColor(Color.parseColor("#000000"));

                    }
                } else if (topBarLight) {
                    topBarLight = false;
                    back.setTextColor(Color.parseColor("#000000"));
                    messageBox.setIconColor(Color.parseColor("#000000"));
                    topRecycle.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }

            // The header listener does not react to tab changes; those matter only to the select
            // bar.
            @Override
            public void onTabChanged(int position) {

            }
        });

    }

    private void setupMessageBox(CtripMessageBox messageBox) {
        ArrayList<H5NavBarPlugin.NavBarItem> list = new ArrayList<>();

        H5NavBarPlugin.NavBarItem item = new H5NavBarPlugin.NavBarItem();
        item.tagName = "my_answer";
        item.title = "我的问答";
        // Each nav item's tagName is the key that handleNavItemClick matches to open its page.
        item.imageResId = R.drawable.vacation_icon_wenda;
        list.add(item);

        H5NavBarPlugin.NavBarItem item1 = new H5NavBarPlugin.NavBarItem();
        item1.tagName = "my_order";
        item1.title = "我的订单";
        item1.imageResId = R.drawable.vacation_icon_order;
        list.add(item1);

        // Styling sets a grey icon, which the white set just after replaces; the scroll listener
        // later switches between white and black.
        styleMessageBox(messageBox);

        messageBox.setIconColor(Color.parseColor("#FFFFFF"));
        messageBox.initBox(activity, CtripMessageBox.MessageBoxType.More, "Vacation", list, new CtripSideBar.SideItemClickEvent() {
            @Override
            public void navigateTo(String tagName) {
                handleNavItemClick(tagName);
            }
        });
    }

    private void handleNavItemClick(String tagName) {
        // Tags other than the two registered here are ignored.
        if (tagName.equals("my_answer")) {
            CtripH5Manager.openUrl(context, TourConfig.getInstance().GetEnvH5URL()
                    + "you/gsasks/play/myasks.html?navBarStyle=gray&isHideNavBar=YES", null);
        } else if (tagName.equals("my_order")) {
            String url = "/myctrip/index.html#/webapp/myctrip/orders/localunionorderlist?isHideNavBar=YES";
            CtripH5Manager.openUrl(context, url, null);
        }
    }

    private void styleMessageBox(CtripMessageBox messageBox) {
        messageBox.setIconColor(Color.parseColor("#666666"));
        messageBox.setGravity(Gravity.CENTER);
    }


    /**
     * init recyclerview
     *
     * @param view
     */
    private void initRecyclerView(View view) {

        // itemList is filled before the adapter is built so the adapter starts with the header and
        // switch bar; later items are appended in place.
        fillItemList();

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        mainAdapter = new OneDayTravelMainAdapter(itemList, activity, OneDayTravelMainAdapter.Type.v2);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mainAdapter);
        scrollRegistry.setMoveToPositionListener(new OnMoveToPositionListener() {
            @Override
            public void onMoveToPosition(int position) {
                OneDayTravelFragmentV2.this.setMoveToPosition(position);
            }
        });
        // Clears old scroll listeners, so the view recreated by onCreateView does not stack a
        // second listener on the reused RecyclerView.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pendingScrollToTarget) {
                    pendingScrollToTarget = false;
                    // Converts the adapter position to a child index among the visible children;
                    // the guard skips alignment when the target is still off screen.
                    int offset = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (offset >= 0 && offset < recyclerView.getChildCount()) {
                        recyclerView.scrollBy(0, recyclerView.getChildAt(offset).getTop() - topBarHeight);
                    }
                }

                // The target landed as the first visible item, so the list moves back by both bar
                // heights to show it below them.
                if (pendingScrollAdjust&& targetPosition== layoutManager.findFirstVisibleItemPosition()) {
                    {
                        pendingScrollAdjust = false;
                        recyclerView.scrollBy(0, 0 - (titleBarHeight) - topBarHeight);
                    }
                }

                if (pendingScrollAdjust && targetPosition != layoutManager.findFirstVisibleItemPosition()) {
                    pendingScrollAdjust = false;
                    final int offset = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (offset >= 0 && offset < recyclerView.getChildCount()) {
                        final int distance = recyclerView.getChildAt(offset).getTop();
                        // Scrolls by top minus both bar heights, so the target's top ends just
                        // under the bars; for example, top 300 with bars of 127 and 144 scrolls
                        // down by 29.
                        recyclerView.scrollBy(0, 0 - (titleBarHeight - distance + topBarHeight));
                    }
                }

                // Child 1 is used as the reference for the header fade, so at least two children
                // must be laid out.
                if (scrollRegistry.getHeaderScrollListener() != null && recyclerView.getChildCount() >= 2) {
                    scrollRegistry.getHeaderScrollListener().onScrollChanged(recyclerView.getChildAt(1).getTop(), layoutManager.findFirstVisibleItemPosition(), topBarHeight, selectBarIndex);
                }
                if (scrollRegistry.getTabScrollListener() != null) {
                    if (recyclerView.getChildCount() >= 2) {

                        scrollRegistry.getTabScrollListener().onScrollChanged(recyclerView.getChildAt(1).getTop(), layoutManager.findFirstVisibleItemPosition(), topBarHeight, selectBarIndex);
                    }
                    // The first group whose following item is still below the bars, or not yet on
                    // screen, is the current tab. If every group has scrolled past, no tab change
                    // is reported.
                    for (int i = 0; i < groupEndPositions.size(); i++) {

                        if (isItemBelowBar(groupEndPositions.get(i))) {

                            scrollRegistry.getTabScrollListener().onTabChanged(i);
                            return;
                        }
                    }
                }

            }
        });
    }

    private void fillItemList() {
        itemList.clear();
        // The header is always item 0, so init*View appends after it and the size check in those
        // methods passes.
        itemList.add(new HeaderItem(context, OneDayTravelFragmentV2.this, true));
        if (switchCityBar != null) {
            itemList.add(switchCityBar);
        }
        headerCount = itemList.size();
    }

    private boolean isItemBelowBar(final int position) {
        // A negative offset means the item is above the visible range, which counts as not below
        // the bar.
        boolean need = false;
        final int offset = position - layoutManager.findFirstVisibleItemPosition();
        if (offset >= 0 && offset < recyclerView.getChildCount()) {
            final int top = recyclerView.getChildAt(offset).getTop();
            // The item counts as below the bar only when its top lies lower than the title bar
            // plus the top bar, the same line the scroll adjustments align to.
            if (top > titleBarHeight + topBarHeight) {
                need = true;
            } else {
                need = false;
            }
        } else if (offset >= 0 && offset >= recyclerView.getChildCount()) {
            need = true;
        }
        return need;
    }

    private void scrollToItem(final int position) {
        // Every call arms the follow-up adjustment in onScrolled; the target is remembered so that
        // pass can find it again.
        pendingScrollAdjust = true;
        targetPosition = position;
        final int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        final int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        // A target at or above the top is brought to the first position, and onScrolled then moves
        // it down under the bars.
        if (position <= firstVisiblePos) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisiblePos) {
            // A visible target is scrolled directly so its top meets the top bar; the child index
            // is the adapter position minus the first visible one.
            final int top = recyclerView.getChildAt(position - firstVisiblePos).getTop();
            recyclerView.scrollBy(0, top - topBarHeight);
        } else {
            // A target below the screen cannot be measured yet, so after the jump the alignment
            // waits for the next onScrolled.
            recyclerView.scrollToPosition(position);
            pendingScrollToTarget = true;
        }
    }

    @Override
    public void initTopBar(boolean done) {
        if (cityNameView != null) {
            GlobalConfig.setAbbreviatedText(cityNameView, GlobalConfig.getCity());
        }
        if (couponIcon != null) {
            couponIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!CtripLoginManager.isLoginOut()) {
                        String url = "/rn_ttd/_crn_config?CRNModuleName=rn_ttd&CRNType=1&initialPage=mycoupon&name=" + GlobalConfig.getCity() + "&id=" + GlobalConfig.getCityCode();
                        CRNPageManager.openCRNPage(context, url);

                    } else {

                        CtripLoginModel.LoginModelBuilder loginModelBuilder =
                                new CtripLoginModel.LoginModelBuilder(3, "coupon_obtain");
                        loginModelBuilder.setShowMemberOrNot(false);
                        CtripLoginManager.goLogin(loginModelBuilder.creat(), activity, 33434);
                    }
                }
            });
        }
    }

    public void setMoveToPositionByPosition(int position) {
        // Maps a tab index to its group's first item: a stored value of 6, recorded when the item
        // went in at index 5, scrolls to position 5. Indexes past the recorded groups are ignored.
        if (groupStartPositions != null && position < groupStartPositions.size()) {
            setMoveToPosition(groupStartPositions.get(position) - 1);
        }


    }

    @Override
    public void setMoveToPosition(int position) {
        scrollToItem(position);

    }

    @Override
    public void initMustScienceSpotView(MustScenicSpotInfo data, boolean done) {
        // The size check requires fillItemList to have run; each item is appended at the end, and
        // only its slot is refreshed.
        if (mainAdapter != null && itemList != null && itemList.size() > 0) {
            itemList.add(new MustScenicSpotItem(context, true, iconTypeface, data));
            mainAdapter.refreshItem(itemList.size() - 1);
        }
    }

    @Override
    public void initLocalMustPlayView(LocalMustPlayInfo data, boolean done) {
        if (mainAdapter != null && itemList != null && itemList.size() > 0) {
            itemList.add(new GameplayRecommendAdapter(context, true, iconTypeface, data));
            mainAdapter.refreshItem(itemList.size() - 1);
        }
    }

    @Override
    public void initNearByCityView(NearbyCitysInfo data, boolean done) {
        if (mainAdapter != null && itemList != null && itemList.size() > 0) {
            itemList.add(new NearbyCitysItem(context, OneDayTravelFragmentV2.this, true, iconTypeface, data));
            mainAdapter.refreshItem(itemList.size() - 1);
        }

    }

    @Override
    public void initNoResultView(int dayTourCount, int productCount) {
        if (mainAdapter != null && itemList != null && itemList.size() > 0) {
            itemList.add(new NoResultItem(context, dayTourCount, productCount, true));
            mainAdapter.refreshItem(itemList.size() - 1);
        }

    }

    @Override
    public void initDayTourRecommendView(DayRecommendInfo data, int index, String buttonText, boolean needInitSelectBar, String morelink, boolean isReadmore, boolean done) {
        if (mainAdapter != null && itemList != null && itemList.size() > 0) {
            itemList.add(new DayRecommendAdapter(context, index, data, buttonText, morelink, isReadmore));
            mainAdapter.refreshItem(itemList.size() - 1);
            if (needInitSelectBar) {
                // Recording the size after appending means the start entry is this item's index
                // plus one, which setMoveToPositionByPosition subtracts back.
                groupStartPositions.add(itemList.size());
            }
            if (isReadmore) {
                // The end entry is the index of the item after this read-more item, so a group
                // counts as current until that next item rises above the bars.
                groupEndPositions.add(itemList.size());
            }

        }

    }

    @Override
    public void initSelectBarView(ArrayList<String> tagList, boolean done) {
        if (mainAdapter != null && itemList != null && itemList.size() > 0) {
            // Stores the index the select bar is about to occupy, which equals the list size
            // before the append.
            selectBarIndex = itemList.size();
            itemList.add(new SelectBarItem(context, OneDayTravelFragmentV2.this, rootView, tagList, scrollRegistry));
            mainAdapter.refreshItem(itemList.size() - 1);

        }

    }

    @Override
    public void refreshSwitchCityBarState(boolean done) {
        if (switchCityBar != null) {
            // Only flags the switch bar to bind again; the bar reads this flag the next time it
            // binds.
            switchCityBar.needsBind = true;
        }
    }

    @Override
    public void loctaionCallData(GSCurrentDistrictByLatLngQOC.Type type, LocationInfo response, boolean ok) {
        if (cityLocator != null) {
            cityLocator.onDistrictResolved(type, response, ok);
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void clearItemByType() {
        clearPositions();
        if (itemList != null) {
            List<BaseViewHolder> viewHolders = new ArrayList<>();
            // Keeps the first headerCount items (header and switch bar) and removes the rest
            // before a reload; the positions are cleared because those items are gone.
            for (int i = headerCount; i < itemList.size(); i++) {

                viewHolders.add(itemList.get(i));
            }
            if (viewHolders.size() > 0) {
                itemList.removeAll(viewHolders);
            }
            if (mainAdapter != null) {

                // The whole adapter is refreshed, since many items were removed at once.
                mainAdapter.refreshAll();

            }
        }
    }

    @Override
    public void loctaionFail(GSCurrentDistrictByLatLngQOC.Type type) {
        // Location failures go to the same helper that handles successful results, so it can show
        // the failure for the given request type.
        if (cityLocator != null) {
            cityLocator.showLocationFailure(type);
        }
    }
}
