// Stand-in for the host app's location service: the device's cached coordinate comes from the
// setting host.location ("lat,lon"); without it there is none.
package ctrip.android.location;

public class CTLocationUtil {

    public static Coordinate getCachedCoordinate() {
        String location = System.getProperty("host.location");
        if (location == null || location.trim().isEmpty()) {
            return null;
        }
        String[] parts = location.split(",");
        return new Coordinate(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    public static class Coordinate {
        public final double latitude;
        public final double longitude;

        public Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
