package ctrip.android.tour.ttd.oneDayTravel.model;

/**
 * Row kinds reported by the row wrappers' getType. NoType is declared first, so its ordinal is 0,
 * and reordering shifts every ordinal.
 */
public enum OneDayTravelViewHolderType {

    NoType,

    HeadLocation,
    Search,

    AdvertRoasting,//广告图轮播
    ScenicSpotRecommend,//景点推荐
    NearHotCity,//附近热门城市
    GameplayExperience,
    GameplayRecommend,//玩法推荐
    CarRentalTravel,//用车出行
    SelectButton,

    ListItem,

    NoProduct,//暂无产品
    SwitchCityPromptBar,
    NoProductResult,
}
