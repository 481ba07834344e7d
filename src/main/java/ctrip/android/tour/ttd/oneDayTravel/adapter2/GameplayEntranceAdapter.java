/*
 * Shows one entrance card for play experiences, filled from the first EntranceInfo whose type is
 * 1. setEntrances must supply the list before the holder is bound. bindViewHolder runs only while
 * the inherited needsBind flag is true and clears it on entry, so content is written once each
 * time the flag is set. The card is hidden unless that entrance exists, has at least one product
 * and GlobalConfig reports a nonzero product count. Clicking the card opens an H5 play page for
 * the current city.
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
import ctrip.android.tour.ttd.oneDayTravel.model.EntranceInfo;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.ProductDTO;
import ctrip.android.tour.util.image.CTTourImageLoader;
import ctrip.android.view.h5.CtripH5Manager;

import java.util.List;

public class GameplayEntranceAdapter extends BaseViewHolder {

    private List<EntranceInfo> entrances;
    private Typeface typeface;

    private Context context;
    private LayoutInflater inflater;

    /**
     * needsBind goes into an inherited field; passing false makes every bind skip its body until
     * the flag is set true.
     */
    public GameplayEntranceAdapter(Context context, Boolean needsBind,
                                   Typeface typeface) {
        this.context = context;
        this.needsBind = needsBind;
        this.typeface = typeface;

        inflater = LayoutInflater.from(context);
        this.viewType = OneDayTravelViewHolderType.GameplayExperience;
    }

    @Override
    public int getItemType(int position) {
        // Returns the position unchanged as the item type.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new EntranceViewHolder(inflater.inflate(R.layout.tour_odt_gameplay_entrance, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {

        // The flag is cleared before any check, so an entrance list set after this bind is not
        // shown until needsBind is set true again.
        if (needsBind) {
            needsBind = false;

            // Stays -1 when no entrance has type 1, and that hides the card.
            int entranceIndex = -1;
            final EntranceViewHolder tempHolder = (EntranceViewHolder) holder;

            if (tempHolder == null) {
                tempHolder.root.setVisibility(View.GONE);
                return;
            }

            if (entrances == null || entrances.size() == 0) {
                tempHolder.root.setVisibility(View.GONE);
                return;
            }

            // Only the first type-1 entrance is used; later matches are ignored.
            for (int index = 0; index < entrances.size(); index++) {
                if (entrances.get(index).getType() == 1) {
                    entranceIndex = index;
                    break;
                }
            }
            if (entranceIndex != -1) {
                if (entrances.get(entranceIndex).getProducts() != null &&
                        entrances.get(entranceIndex).getProducts().size() != 0 &&
                        GlobalConfig.getProductCount() != 0) {
                    // root is made visible first, so an exception thrown later in this block is
                    // discarded and the card stays shown.
                    try {
                        tempHolder.root.setVisibility(View.VISIBLE);
                        if (typeface != null) {
                            tempHolder.titleText.setTypeface(typeface);
                        }
                        // The first product name always fills the first line. A second product
                        // fills the second line only when present; otherwise that view keeps its
                        // previous text.
                        tempHolder.firstNameText.setText("" + entrances.get(entranceIndex).getProducts().get(0).getName());
                        if (entrances.get(entranceIndex).getProducts().size() > 1) {
                            tempHolder.secondNameText.setText("" + entrances.get(entranceIndex).getProducts().get(1).getName());
                        }
                        // The image is a fixed address and is not taken from the entrance data.
                        CTTourImageLoader.displaySmallImage(tempHolder.image, "https://images.example/dm/activity/suitcase.png");
                        tempHolder.container.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The city code is read when the card is clicked, not when it is
                                // bound.
                                String url = "/destination/play/index.html#Play/" + GlobalConfig.getCityCode() + ".html?isHideNavBar=YES&target=activity&from_native_page=1&isHideNavBar=YES";
                                CtripH5Manager.openUrl(context, url, null);
                            }
                        });

                    } catch (Exception e) {
                        e.toString();
                    }

                } else {
                    tempHolder.root.setVisibility(View.GONE);
                }
            } else {
                tempHolder.root.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holds the card's views, looked up once when the holder is created.
     */
    private class EntranceViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout root;
        public RelativeLayout container;
        public TextView titleText;
        public TextView firstNameText;
        public TextView secondNameText;
        public ImageView image;

        public EntranceViewHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(R.id.gameplay_entrance_container);
            image = (ImageView) v.findViewById(R.id.gameplay_entrance_image);
            titleText = (TextView) v.findViewById(R.id.gameplay_entrance_title);
            root = (RelativeLayout) v.findViewById(R.id.gameplay_entrance_root);
            firstNameText = (TextView) v.findViewById(R.id.gameplay_entrance_item_text);
            secondNameText = (TextView) v.findViewById(R.id.gameplay_entrance_second_item_text);
        }
    }


    /**
     * Stores the list by reference; it takes effect only on a bind that runs while needsBind is
     * true.
     */
    public void setEntrances(List<EntranceInfo> entrances){
        this.entrances = entrances;
    }

}
