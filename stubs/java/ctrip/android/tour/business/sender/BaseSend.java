// Stand-in for the host app's base class of the tour senders (the module uses none of its members).
package ctrip.android.tour.business.sender;

public class BaseSend {
}
