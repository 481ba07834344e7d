/*
 * Shows a one-time list row telling the user which city is being browsed, with a tappable link
 * back to the previous city. showPrompt only sets promptPending. The next bindViewHolder run with
 * needsBind true shows the bar, builds the prompt from GlobalConfig's current and last city names,
 * and clears the flag. Any bind without a pending prompt hides the bar. Tapping the bar calls the
 * fragment's backLastCity.
 */
package ctrip.android.tour.ttd.oneDayTravel.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.tour.ttd.oneDayTravel.OneDayTravelFragmentV2;
import ctrip.android.tour.ttd.oneDayTravel.city.GlobalConfig;
import ctrip.android.tour.ttd.oneDayTravel.model.ItemViewTypes;
import ctrip.android.tour.ttd.oneDayTravel.model.OneDayTravelViewHolderType;

public class SwitchCityBar
  extends BaseViewHolder
{
  private Context context;
  private OneDayTravelFragmentV2 fragment;
  private LayoutInflater inflater;
  /**
   * Set by showPrompt and consumed by one bind, so the prompt appears at most once per call.
   */
  private boolean promptPending = false;
  
  public SwitchCityBar(Context context, OneDayTravelFragmentV2 fragment)
  {
    this.context = context;
    this.fragment = fragment;
    this.inflater = LayoutInflater.from(context);
    this.viewType = OneDayTravelViewHolderType.SwitchCityPromptBar;
  }
  
  @Override
  public int getItemType(int position)
  {
    return ItemViewTypes.SWITCH_CITY_BAR;
  }
  
  @Override
  public RecyclerView.ViewHolder createViewHolder(ViewGroup parent)
  {
    return new SwitchCityBarHolder(this.inflater.inflate(1929576477, parent, false));
  }
  
  @Override
  public void bindViewHolder(RecyclerView.ViewHolder holder)
  {
    if (this.needsBind)
    {
      this.needsBind = false;
      SwitchCityBarHolder barHolder = (SwitchCityBarHolder)holder;
      if (barHolder != null)
      {
        if (this.promptPending)
        {
          barHolder.barLayout.setVisibility(View.VISIBLE);
          // Cleared right away, so a later bind hides the bar unless showPrompt is called again.
          this.promptPending = false;
          String promptString = "您当前正在浏览" + GlobalConfig.getCity() + "，点击返回" + GlobalConfig.getLastCityName();
          SpannableString spannable = new SpannableString(promptString);
          // Highlight the city name after the last prompt character
          spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#1B9EE1")), promptString.indexOf("回") + 1, promptString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          barHolder.promptText.setText(spannable);
          barHolder.barLayout.setOnClickListener(new View.OnClickListener()
          {
            @Override
            public void onClick(View view)
            {
              if (SwitchCityBar.this.fragment != null) {
                SwitchCityBar.this.fragment.backLastCity();
              }
            }
          });
        }
        else
        {
          barHolder.barLayout.setVisibility(View.GONE);
        }
      }
    }
  }
  
  /**
   * Does not set needsBind, so the prompt appears only when a bind that is allowed to run happens
   * next.
   */
  public void showPrompt()
  {
    this.promptPending = true;
  }
  
  private class SwitchCityBarHolder
    extends RecyclerView.ViewHolder
  {
    private RelativeLayout barLayout;
    private TextView promptText;
    
    public SwitchCityBarHolder(View view)
    {
      super(view);
      this.barLayout = ((RelativeLayout)view.findViewById(1929773159));
      this.promptText = ((TextView)view.findViewById(1929773160));
    }
  }
}
