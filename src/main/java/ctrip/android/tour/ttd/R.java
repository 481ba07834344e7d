package ctrip.android.tour.ttd;

public final class R {
}
