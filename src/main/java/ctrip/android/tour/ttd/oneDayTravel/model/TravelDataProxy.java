/*
 * Each proxy makes its own HomePageLoader, and registerCallback starts a home page request right
 * away, handing it the given listener.
 */
package ctrip.android.tour.ttd.oneDayTravel.model;

import ctrip.android.tour.ttd.oneDayTravel.contract.HomePageListener;
import ctrip.android.tour.ttd.oneDayTravel.request.HomePageLoader;

public class TravelDataProxy {
    private HomePageLoader dataManager;

    public TravelDataProxy() {
        this.dataManager = new HomePageLoader();
    }

    public void registerCallback(HomePageListener homePageListener) {
        this.dataManager.requestHomePage(homePageListener);
    }
}
