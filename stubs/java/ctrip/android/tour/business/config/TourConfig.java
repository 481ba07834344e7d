// Stand-in for the host app's tour environment settings: service URLs from the settings
// tour.server (the backend's base URL) and tour.h5 (the base of H5 links).
package ctrip.android.tour.business.config;

public class TourConfig {

    private static final TourConfig INSTANCE = new TourConfig();

    public static TourConfig getInstance() {
        return INSTANCE;
    }

    public String GetEnvURL(String key) {
        return System.getProperty("tour.server", "http://127.0.0.1:8080/") + key;
    }

    public String GetEnvH5URL() {
        return System.getProperty("tour.h5", "/");
    }
}
