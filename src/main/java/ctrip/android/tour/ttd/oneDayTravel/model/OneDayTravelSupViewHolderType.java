package ctrip.android.tour.ttd.oneDayTravel.model;

/**
 * Three section kinds, each with an End counterpart, plus NoType as the default.
 */
public enum OneDayTravelSupViewHolderType {
    DayRecommend,
    Ticket,
    DayOtherNew,

    DayRecommendEnd,
    TicketEnd,
    DayOtherNewEnd,

    NoType
}
