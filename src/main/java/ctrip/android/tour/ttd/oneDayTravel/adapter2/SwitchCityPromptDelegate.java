/*
 * Shows a one-time prompt row naming the city being browsed and offering a way back to another
 * city. showPrompt only arms a flag; the next bind that runs while needsBind is set shows the row
 * and clears that flag, so any later bind hides the row again. Tapping the shown row asks the
 * fragment to go back to the last city.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.R;
import ctrip.android.tour.ttd.oneDayTravel.OneDayTravelFragmentV2;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;
import ctrip.android.tour.ttd.oneDayTravel.model.RequestCode;
import ctrip.android.tour.ttd.oneDayTravel.config.TravelConfig;

public class SwitchCityPromptDelegate extends BaseViewHolder {
    private Context context;
    private Typeface typeface;
    /**
     * Armed by showPrompt and consumed by the next bind that passes the needsBind check.
     */
    private boolean pendingPrompt = false;
    private LayoutInflater inflater;

    private OneDayTravelFragmentV2 fragment;

    public SwitchCityPromptDelegate(Context context, OneDayTravelFragmentV2 fragment) {
        this.context = context;
        this.fragment = fragment;

        // The icon font is loaded from assets once per delegate and applied to the icon text each
        // time the prompt is shown.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ct_font_tour.ttf");

        inflater = LayoutInflater.from(context);

        viewType = OneDayTravelViewHolderType.SwitchCityPromptBar;
    }

    @Override
    public int getItemType(int position) {
        return RequestCode.loginRequest;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new PromptHolder(inflater.inflate(R.layout.tour_view_day_travel_switch_city_prompt_bar, parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // A bind runs only while needsBind is set and clears it, so repeated binds without a new
        // request leave the row as it is.
        if(needsBind == false) return;
        needsBind = false;

        PromptHolder promptHolder = (PromptHolder) holder;
        if(promptHolder == null) return;

        if(pendingPrompt){
            promptHolder.container.setVisibility(View.VISIBLE);
            pendingPrompt = false;

            // The colour span starts just after the first 回 and runs to the end of the string, so
            // only the return-city name at the end is coloured, as long as the origin city name
            // does not contain that character.
            String promptString = "您当前正在浏览" + TravelConfig.getOriginCity() + "，点击返回" + TravelConfig.getCityName();
            SpannableString spannable = new SpannableString(promptString);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#1B9EE1")),
                    promptString.indexOf("回") + 1, promptString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            promptHolder.text.setText(spannable);

            promptHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fragment != null)
                        fragment.backLastCity();
                }
            });

            promptHolder.iconText.setTypeface(typeface);
        }else{
            // Without a pending prompt the row is hidden, including on the first bind after a
            // prompt was shown and its flag consumed.
            promptHolder.container.setVisibility(View.GONE);
        }
    }

    private class PromptHolder extends RecyclerView.ViewHolder{
        private RelativeLayout container;
        private TextView text;
        private TextView iconText;

        public PromptHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.tour_view_day_travel_switch_city_prompt_bar_container);
            text = itemView.findViewById(R.id.tour_view_day_travel_switch_city_prompt_text);
            iconText = itemView.findViewById(R.id.tour_view_day_travel_switch_city_prompt_bar_icon_text);

        }
    }

    /**
     * Must be called before the bind that should show the prompt; it only sets the flag and does
     * not itself cause a rebind.
     */
    public void showPrompt(){
        pendingPrompt = true;
    }
}
