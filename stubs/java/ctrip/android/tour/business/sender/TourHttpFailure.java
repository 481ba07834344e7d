// Stand-in for the host app's HTTP failure of a tour request: the HTTP status (-1 when no answer
// came) and what went wrong.
package ctrip.android.tour.business.sender;

public class TourHttpFailure {

    private final int statusCode;
    private final String message;

    public TourHttpFailure(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "TourHttpFailure{statusCode=" + statusCode + ", message=" + message + "}";
    }
}
