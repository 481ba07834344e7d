/*
 * Renders one home-page section that previews up to two products of the first entrance whose type
 * is 1 and links to the current district's play page. onBindViewHolder works only while needsBind
 * is true and clears it on first use, so later binds leave the view as it is until the flag is set
 * again. setEntrances must be called before that bind, or the section is hidden.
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

import ctrip.android.tour.ttd.oneDayTravel.model.EntranceInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.util.OneDayTravelConfig;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.pic.support.ImageLoaderHelper;

import java.util.List;

public class GameplayAdapter extends BaseItem
{
    private List<EntranceInfo> entrances;
    private Context context;
    private Typeface typeface;
    private LayoutInflater inflater;

    /**
     * needsBind and viewType are fields inherited from BaseItem, and the view type is fixed to
     * GameplayExperience.
     */
    public GameplayAdapter(Context context, Boolean needsBind, Typeface typeface) {
        this.context = context;
        this.needsBind = needsBind;
        this.typeface = typeface;
        inflater = LayoutInflater.from(context);
        viewType = OneDayTravelViewHolderType.GameplayExperience;
    }

    public void setEntrances(List<EntranceInfo> entrances) {
        this.entrances = entrances;
    }

    @Override
    public int getViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // Inflates the section layout by its numeric resource id without attaching it to parent.
        return new GameplayViewHolder(inflater.inflate(1929576453, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder) {
        if (needsBind) {
            // The flag is cleared before any checks, so a section hidden on this bind stays hidden
            // on later binds too.
            needsBind = false;
            GameplayViewHolder holder = (GameplayAdapter.GameplayViewHolder)viewHolder;
            int index = -1;
            if (holder == null) {
                holder.root.setVisibility(View.GONE);
                return;
            }else if ((entrances == null) || (entrances.size() == 0)) {
                holder.root.setVisibility(View.GONE);
                return;
            }else {
                // Only the first entrance of type 1 is used; for example, types [2, 1, 1] select
                // index 1.
                for (int i = 0; i < entrances.size(); i++) {
                    if (entrances.get(i).getType() == 1) {
                        index = i;
                        break;
                    }
                }
            }
            if (index == -1) {
                holder.root.setVisibility(View.GONE);
                return;
            }

            // The section also hides when OneDayTravelConfig reports zero products for the page.
            if ((entrances.get(index).getProducts() == null) || (entrances.get(index).getProducts().size() == 0) || (OneDayTravelConfig.getProductCount() == 0)) {
                holder.root.setVisibility(View.GONE);
                return;
            }

            try
            {
                holder.root.setVisibility(View.VISIBLE);
                if (typeface != null) {
                    holder.titleView.setTypeface(typeface);
                }
                holder.firstName.setText("" + entrances.get(index).getProducts().get(0).getName());
                // With only one product, the second name view keeps whatever text it already had.
                if (entrances.get(index).getProducts().size() > 1) {
                    holder.secondName.setText("" + entrances.get(index).getProducts().get(1).getName());
                }

                String imgURL = "https://images3.cdn.example/dm/activity/suitcase.png";
                ImageLoaderHelper.displaySmallImage(holder.icon, imgURL);

                // The district id is read when the user clicks, so a district switched after
                // binding is the one opened.
                holder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = "/destination/play/index.html#Play/" +
                                OneDayTravelConfig.getDistrictId() +
                                ".html?isHideNavBar=YES&target=activity&from_native_page=1";
                        CtripH5Manager.openUrl(context, url, null);
                    }
                });
            }catch (Exception t) {
                // Exceptions while filling the views are discarded, so the section can stay
                // visible with only some fields set.
                t.toString();
            }
        }
    }

    /**
     * Holds the section's views, each looked up once by its numeric id when the holder is created.
     */
    private class GameplayViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RelativeLayout root;
        private RelativeLayout clickArea;
        private ImageView icon;
        private TextView firstName;
        private TextView secondName;

        public GameplayViewHolder(View itemView) {
            super(itemView);
            clickArea = (RelativeLayout)itemView.findViewById(1929773084);
            icon = (ImageView)itemView.findViewById(1929773085);
            titleView = (TextView)itemView.findViewById(1929773083);
            root = (RelativeLayout)itemView.findViewById(1929773082);
            firstName = (TextView)itemView.findViewById(1929773086);
            secondName = (TextView)itemView.findViewById(1929773087);
        }
    }
}
