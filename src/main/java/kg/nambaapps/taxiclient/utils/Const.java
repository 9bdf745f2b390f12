/*
 * Named constants with no logic: string keys and event names grouped by prefix, two timing values
 * that are both 2000, and one default map point.
 */
package kg.nambaapps.taxiclient.utils;

import com.mapbox.geojson.Point;

public class Const {
    /**
     * The stored string differs from the field name, so anything matching the raw value must look
     * for "lastRejectedOrderId".
     */
    public static final String rejectedOrderId = "lastRejectedOrderId";

    public static final String staging = "staging";
    public static final String namba = "namba";

    public static final String betaTest = "betaTest";

    /**
     * Each broadcast value equals its constant name, so the string and the identifier can be
     * searched interchangeably.
     */
    public static final String BROADCAST_NEWS = "BROADCAST_NEWS";
    public static final String BROADCAST_CHAT = "BROADCAST_CHAT";
    public static final String BROADCAST_ORDER_STATUS = "BROADCAST_ORDER_STATUS";
    public static final String BROADCAST_ORDER_UPDATE = "BROADCAST_ORDER_UPDATE";
    public static final String BROADCAST_REQUEST_STATUS = "BROADCAST_REQUEST_STATUS";
    public static final String BROADCAST_LOCALE_CHANGED = "BROADCAST_LOCALE_CHANGED";

    public static final int DriverCoordUpdateTime = 2000;
    public static final int DriverAnimationTime = 2000;

    public static final String AppMetricAPI_key = "YOUR_APPMETRICA_API_KEY";

    /**
     * These five are plain payload key strings; the id and type keys are the short "id" and
     * "type".
     */
    public static final String pushTypeKey = "type";
    public static final String pushIdKey = "id";
    public static final String pushDataKey = "custom_data";
    public static final String pushMessageIdKey = "message_id";
    public static final String pushMessageKey = "message";

    public static final String NOTIFICATION_CHANNEL_DEFAULT = "NOTIFICATION_CHANNEL_DEFAULT";

    /**
     * Point.fromLngLat takes longitude first, so 74.60037 is the longitude and 42.869931 the
     * latitude.
     */
    public final static Point bishkekLatLng = Point.fromLngLat(74.60037, 42.869931);

    public final static String ANDROID_VERSION_CONFIG_KEY = "android_version";
    public final static String ANDROID_CRITICAL_VERSION_KEY = "android_critical_version";

    public final static String order_canceled = "order_canceled";

    public final static String ecommerce_purchase_comfortplus = "ecommerce_purchase_comfortplus";
    public final static String ecommerce_purchase_airport = "ecommerce_purchase_airport";
    public final static String ecommerce_purchase_standard = "ecommerce_purchase_standard";
    public final static String ecommerce_purchase_other_tariffs = "ecommerce_purchase_other_tariffs";
    public final static String ecommerce_purchase_comfort = "ecommerce_purchase_comfort";

    public static final String update_tariff_in_rush_hour = "update_tariff_in_rush_hour";

    /**
     * The value ends in "_window_visible" though the field name does not; searches for this key
     * must use the value.
     */
    public static final String update_tariff_rush_hour_visible = "update_tariff_rush_hour_window_visible";

    public static final String update_tariff_window_visible = "update_tariff_window_visible";

}
