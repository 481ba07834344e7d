/*
 * List item that shows an H5 advertisement web view. createViewHolder inflates the ad layout.
 * bindViewHolder runs only while needsBind is true; it builds one H5AdView into the holder's
 * container, passes it ad parameters, and attaches a click logger. The container is kept after the
 * first build, so later binds never add a second ad view, even if the item is marked for binding
 * again. The item type is always ItemViewTypes.noneRequest, whatever index it is asked with.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ctrip.android.tour.ttd.R;
import ctrip.android.tour.ttd.oneDayTravel.model.ItemViewTypes;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.base.ui.advertisement.H5AdView;
import ctrip.business.ubt.CtripActionLogUtil;

public class HeaderItem extends BaseViewHolder {

    private Fragment fragment;
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout container;

    public HeaderItem(Context context, Fragment fragment, Boolean needsBind) {
        this.context = context;
        this.fragment = fragment;
        this.needsBind = needsBind;
        this.inflater = LayoutInflater.from(this.context);
        viewType = OneDayTravelViewHolderType.AdvertRoasting;
    }

    @Override
    public int getItemType(int position) {
        return ItemViewTypes.noneRequest;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new AdvertViewHolder(inflater.inflate(R.layout.ttd_day_travel_recycler_item_advert_roasting, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast happens before the needsBind check, so the holder passed in must be an
        // AdvertViewHolder on every call.
        AdvertViewHolder vh = (AdvertViewHolder) holder;
        if (needsBind){
            // The flag is cleared before the work, so a failure inside the try is not retried on
            // the next bind.
            needsBind = false;
            try {
                // A non-null container means the ad view already exists, so the build is skipped.
                if (container == null){
                    container = vh.container;
                    H5AdView adView = new H5AdView(context);
                    adView.setDefaultAdViewImageResource(R.drawable.ttd_movie_dayproduct);
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    container.addView(adView, layoutParams);
                    // The width and height are both ViewGroup.LayoutParams.MATCH_PARENT, so each
                    // is sent as -1, not as a pixel size.
                    String otherMsg = "&BizType=611&PageCode=2&TraceName=tour&ChannelID=8888&AdvWidth=" + layoutParams.width  + "&AdvHeight=" + layoutParams.height;
                    adView.initWebView(fragment, otherMsg);

                    // The listener is on the container, not on the ad view. It only logs an action
                    // code and opens nothing.
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CtripActionLogUtil.logCode("act_daytour_ad");
                        }
                    });

                }
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Caches the ad container looked up from cttourTicketAdWebView in the inflated row.
     */
    private class AdvertViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;

        public AdvertViewHolder(View root) {
            super(root);
            container = (LinearLayout) root.findViewById(R.id.cttourTicketAdWebView);
        }
    }
}
