// Stand-in for the host app's HTTP callback of the tour senders: the answer or the failure of a
// TourServerSenderManager request, delivered on the main thread.
package ctrip.android.tour.business.sender;

public interface TourHttpCallBack {

    void onResponse(String response);

    void onFailure(TourHttpFailure failure);
}
