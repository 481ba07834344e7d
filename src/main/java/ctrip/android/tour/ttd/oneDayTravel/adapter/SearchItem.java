/*
 * Builds and binds the search-entry row. Tapping the row logs a trace event and opens a day-tour
 * search H5 page. Setup runs only once, on the first bind that gets a non-null holder while
 * needsBind is true.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchItem extends BaseItem{

    private Context context;
    private LayoutInflater inflater;
    private Typeface typeface;

    /**
     * change seeds needsBind; passing false means the click listener is never attached.
     */
    public SearchItem(Context context, Boolean change,Typeface typeface) {
        this.context = context;
        this.needsBind = change;
        this.typeface=typeface;
        inflater = LayoutInflater.from(context);
        viewType = OneDayTravelViewHolderType.Search;
    }


    /**
     * Returns its argument unchanged.
     */
    @Override
    public int getViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new SearchHolder(inflater.inflate(R.layout.odt_page_list_item_search_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        SearchHolder searchHolder=(SearchHolder)holder;
        // Unlike the sibling rows, the null check comes before the flag is cleared. A null holder
        // therefore leaves needsBind true, and the next bind still does the setup.
        if (searchHolder!=null&&needsBind){
            needsBind = false;
            if (typeface != null) {
                searchHolder.searchText.setTypeface(typeface);
            }
            searchHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map map = new HashMap();
                    map.put("page_id", OneDayTravelConfig.getPageId());//页面ID
                    map.put("eventname", "odthp_search_txt");
                    CtripActionLogUtil.logTrace("ttd.odthp", map);
                    // The target is a fixed relative path with no city parameters, unlike the
                    // full-listing link in the attraction-line row.
                    String url = "";
                    url += "/activity/index.html#/webapp/activity/daytoursearch";
                    CtripH5Manager.openUrl(context, url, null);
                }
            });
        }
    }


    private class SearchHolder extends RecyclerView.ViewHolder {

        private TextView searchText;
        private RelativeLayout container;

        public SearchHolder(View itemView) {
            super(itemView);
            searchText = (TextView) itemView.findViewById(R.id.search_text_view);
            container=(RelativeLayout)itemView.findViewById(R.id.search_container_view);
        }
    }

}
