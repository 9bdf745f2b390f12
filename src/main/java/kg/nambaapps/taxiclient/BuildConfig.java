package kg.nambaapps.taxiclient;

public final class BuildConfig
{
    public static final String APPLICATION_ID = "kg.nambaapps.taxiclient";
    public static final String BUILD_TYPE = "release";
    public static final String BaseUrl = "https://api.example/apiv2/";
    public static final String ChatBaseUrl = "https://chat.example";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "namba";
    public static final boolean filterDriversByScreenVisibleBounds = true;
    public static final boolean filterDriversOnAllDevices = true;
    public static final int comfortId = 21;
    public static final int standartId = 1;
    public static final String countryCode = "996";
    public static final int mobileLength = 9;
    public static final String phoneNumber = "0555123456";
    public static final double startLat = 42.876583;
    public static final double startLng = 74.58829;
    public static final boolean releaseMode = true;
    public static final int maxCarsInRadius = 4;
    public static final int VERSION_CODE = 199;
    public static final String VERSION_NAME = "5.6.4";

    public BuildConfig() {
    }
}
