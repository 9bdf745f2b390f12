/*
 * Keeps app-wide session and order state in one process-wide instance created by init(Context),
 * mirroring part of it into a private SharedPreferences file. The constructor loads credentials,
 * balance, map style URL and last location from preferences. Setters update the public field and
 * write the same key back, mostly with apply(). Markers, unread news ids, the chat counter and
 * chat links live only in preferences and are read on each call. Static helpers, setToken and
 * logOut reach through instance or ChatSingleton.instance, so both must exist first.
 */
package kg.nambaapps.taxiclient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import kg.nambaapps.taxiclient.models.BonusModel;
import kg.nambaapps.taxiclient.models.BookingHistoryModel;
import kg.nambaapps.taxiclient.models.ChatModel;
import kg.nambaapps.taxiclient.models.DemirSettingsModel;
import kg.nambaapps.taxiclient.models.DriverInfoModel;
import kg.nambaapps.taxiclient.models.FavoriteModel;
import kg.nambaapps.taxiclient.models.LabelModel;
import kg.nambaapps.taxiclient.models.OptionModel;
import kg.nambaapps.taxiclient.models.OrderModel;
import kg.nambaapps.taxiclient.models.PaymentModel;
import kg.nambaapps.taxiclient.models.ProfileModel;
import kg.nambaapps.taxiclient.models.TariffTypeModel;
import kg.nambaapps.taxiclient.network.ChatSingleton;

public class DataStorage {
    private static final String CHAT_PREFERENCE_KEY = "CHAT_PREFERENCE_KAY";

    public SharedPreferences sharedPreferences;
    public String mobile;
    public String token;
    public String access_key;
    public String gcm_token;
    /**
     * -1 when no balance was stored or the stored value is not a float; setBalance persists it as
     * a float, so it round-trips through float precision.
     */
    public double balance;

    public String mapStyleUrl;


    public ProfileModel profile;
    public List<BookingHistoryModel> myHistory = new ArrayList<>();
    public List<TariffTypeModel> tariffs = new ArrayList<>();
    public List<TariffTypeModel> promoTariffs = new ArrayList<>();
    public List<FavoriteModel> favorites = new ArrayList<>();
    public ArrayList<LabelModel> labels = new ArrayList<>();
    public ArrayList<OptionModel> options = new ArrayList<>();
    public DriverInfoModel driverInfoModel = new DriverInfoModel();
    public OrderModel orderModel = new OrderModel();
    public boolean smsReadEnable = false;
    public boolean yandexMetricaIsEnable = false;
    public Point myLocation;
    public int surge = 0;

    /**
     * Null means no point has been chosen; removeAddressTrip and removeDestinationTrip reset these
     * together with the order text and stored markers.
     */
    @Nullable
    public Point startForTripEsimate = null;
    @Nullable
    public Point destinationForTripEsimate = null;
    public String phoneNumber = "";
    public String sourceOrder = "Android";
    public DemirSettingsModel cardPaymentData;
    public boolean mainActivityCreated = false;
    public boolean zdcEnabled;
    public boolean hasNewMessages = false;
    public boolean isFromTariffChoice = false;

    public List<BonusModel> bonusList = new ArrayList<>();
    /**
     * Defaults to true when the "favoriteOnStart" key is absent.
     */
    public boolean favoriteOnStart;

    @Nullable
    public Point getAddressMarker() {
        // Zero in either coordinate is the "no marker" sentinel, so a point exactly on the equator
        // or prime meridian reads back as null; values come back at float precision.
        Float lat = sharedPreferences.getFloat("addressMarkerlat", 0);
        Float lng = sharedPreferences.getFloat("addressMarkerlng", 0);
        if (lat != 0 && lng != 0)
            return Point.fromLngLat(lng, lat);
        else
            return null;
    }

    public void setAddressMarker(Point addressMarker) {
        // A null marker is stored as 0/0, which getAddressMarker then reports as null; coordinates
        // are narrowed from double to float.
        float lat = addressMarker != null ? (float) addressMarker.latitude() : 0;
        float lng = addressMarker != null ? (float) addressMarker.longitude() : 0;
        sharedPreferences.edit().putFloat("addressMarkerlat", lat).putFloat("addressMarkerlng", lng).apply();
    }

    @Nullable
    public Point getDestinationMarker() {
        // Same zero sentinel as getAddressMarker, under the destination keys.
        Float lat = sharedPreferences.getFloat("destinationMarkerlat", 0);
        Float lng = sharedPreferences.getFloat("destinationMarkerlng", 0);
        if (lat != 0 && lng != 0)
            return Point.fromLngLat(lng, lat);
        else
            return null;
    }

    public void setDestinationMarker(Point destinationMarker) {
        // Null is stored as 0/0 so getDestinationMarker returns null for it.
        float lat = destinationMarker != null ? (float) destinationMarker.latitude() : 0;
        float lng = destinationMarker != null ? (float) destinationMarker.longitude() : 0;
        sharedPreferences.edit().putFloat("destinationMarkerlat", lat).putFloat("destinationMarkerlng", lng).apply();
    }

    private DataStorage(Context context) {
        // Every key this class persists lives in this one private file, which logOut clears.
        sharedPreferences = context.getSharedPreferences("kg.nambaapps.taxiclient", Context.MODE_PRIVATE);
        favoriteOnStart = sharedPreferences.getBoolean("favoriteOnStart", true);
        mobile = sharedPreferences.getString("mobile", "");
        token = sharedPreferences.getString("token", "");
        access_key = sharedPreferences.getString("access_key", "");
        gcm_token = sharedPreferences.getString("gcm_token", "");
        mapStyleUrl = sharedPreferences.getString("mapStyleUrl", "https://maps.tiles.example/styles/basic.json");
        // getFloat throws ClassCastException if the key holds another type, so the balance falls
        // back to -1 instead of failing construction.
        try {
            balance = sharedPreferences.getFloat("balanceFloat", -1);
        } catch (ClassCastException e) {
            balance = -1;
        }
        zdcEnabled = sharedPreferences.getBoolean("zdcEnabled", false);
        // Last location is kept as two decimal strings; both must be non-empty or myLocation stays
        // null. Point takes longitude first.
        if (!sharedPreferences.getString("lastLat", "").isEmpty() && !sharedPreferences.getString("lastLng", "").isEmpty()) {
            double lat = Double.parseDouble(sharedPreferences.getString("lastLat", ""));
            double lon = Double.parseDouble(sharedPreferences.getString("lastLng", ""));
            myLocation = Point.fromLngLat(lon, lat);
        }
    }

    /**
     * Assigned only by init; every static method here dereferences it, so calling them before init
     * throws NullPointerException.
     */
    public static DataStorage instance;

    public static void init(Context context) {
        instance = new DataStorage(context);
    }

    public static void setZDCEnabled(boolean zdcEnabled) {
        instance.zdcEnabled = zdcEnabled;
        instance.sharedPreferences.edit().putBoolean("zdcEnabled", instance.zdcEnabled).apply();
    }

    public boolean setMapStyleUrl(String mapStyleUrl) {
        // Returns true only when a non-null, non-empty URL differs from the current one: setting
        // the same URL twice gives true, then false. Nothing is written when it returns false.
        if (mapStyleUrl != null && !mapStyleUrl.isEmpty()) {
            if (!this.mapStyleUrl.equals(mapStyleUrl)) {
                this.mapStyleUrl = mapStyleUrl;
                sharedPreferences.edit().putString("mapStyleUrl", this.mapStyleUrl).apply();
                return true;
            }
        }
        return false;
    }

    public boolean setStandardPaymentType() {
        // Clears the corporate code whenever an order exists, before the tariff is inspected.
        if (orderModel != null) {
            orderModel.setCorporateCode("");
            if (orderModel.getTariff() != null
                    && orderModel.getTariff().paymentTypes != null
                    && orderModel.getTariff().paymentTypes.size() > 0) {
                // Picks the first non-corporate payment, and only if none was selected before;
                // once set, later iterations skip.
                for (PaymentModel paymentModel : orderModel.getTariff().paymentTypes) {
                    if (orderModel.getSelectedPayment() == null)
                        if (!paymentModel.isCorporate())
                            orderModel.setSelectedPayment(paymentModel);
                }
                // True whenever the tariff has any payment types, even if nothing was selected,
                // e.g. when all types are corporate or a payment was already chosen.
                return true;
            }
        }
        return false;
    }

    /**
     * Only the stored markers are removed; the order model and estimate points stay as they are.
     */
    public void clearMarkers() {
        removeAddressMarker();
        removeDestinationMarker();
    }

    public void removeAddressMarker() {
        // commit() writes synchronously, so the keys are gone from storage before the method
        // returns.
        sharedPreferences.edit().remove("addressMarkerlat").commit();
        sharedPreferences.edit().remove("addressMarkerlng").commit();
    }

    public void removeDestinationMarker() {
        sharedPreferences.edit().remove("destinationMarkerlat").commit();
        sharedPreferences.edit().remove("destinationMarkerlng").commit();
    }

    /**
     * Unread ids are one string of "%id%" tokens, e.g. "%3%%5%". Removing an existing token before
     * appending keeps each id once and moves it to the end: adding 3 gives "%5%%3%". Because each
     * id is wrapped on both sides, removing "%1%" never touches "%11%".
     */
    public void addNews(int id) {
        Log.d("apiclient", "unread id from push " + id);
        String unreadNews = sharedPreferences.getString("news_ids", "").replace("%" + id + "%", "") + "%" + id + "%";
        sharedPreferences.edit().putString("news_ids", unreadNews).apply();
    }

    public void readNews(int id) {
        String unreadNews = sharedPreferences.getString("news_ids", "").replace("%" + id + "%", "");
        // Writes only when the id was actually present.
        if (!unreadNews.equals(sharedPreferences.getString("news_ids", "")))
            sharedPreferences.edit().putString("news_ids", unreadNews).apply();
    }

    public ArrayList<Integer> getUnreadNewsIds() {
        ArrayList<Integer> result = new ArrayList<>();
        Log.d("apiclient", "unread ids " + sharedPreferences.getString("news_ids", ""));
        // Splitting "%5%%3%" on "%%" gives "%5" and "3%"; stripping non-digits yields 5 and 3. An
        // empty string splits into one empty piece, which is skipped, giving an empty list.
        for (String idS : sharedPreferences.getString("news_ids", "").split("%%")) {
            Log.d("apiclient", "unread id " + idS);
            if (!idS.replaceAll("[^0-9]", "").isEmpty())
                result.add(Integer.parseInt(idS.replaceAll("[^0-9]", "")));
        }
        return result;
    }

    public int getUnreadedChatCount() {
        return sharedPreferences.getInt("chat_unreaded", 0);
    }

    public void setUnreadedChatCount(int chatCount) {
        sharedPreferences.edit().putInt("chat_unreaded", chatCount).apply();
    }

    /**
     * Replaces the whole unread set with the given ids in list order, in the same "%id%" format;
     * an empty list stores an empty string, and the write is skipped when nothing changed.
     */
    public void updateNewsIds(List<Integer> newsList) {
        String stringId = "";
        for (int id : newsList)
            stringId += "%" + id + "%";
        if (!stringId.equals(sharedPreferences.getString("news_ids", "")))
            sharedPreferences.edit().putString("news_ids", stringId).apply();
    }

    /**
     * Resets the in-memory login fields and wipes every stored key except language; an Editor
     * applies clear() before its puts, so the re-added language survives. The chat connection is
     * then logged out.
     */
    public void logOut() {
        token = "";
        mobile = "";
        access_key = "";
        profile = null;
        favorites = new ArrayList<>();
        myHistory = new ArrayList<>();
        String lang = sharedPreferences.getString("language", "");
        sharedPreferences.edit().clear().putString("language", lang).apply();
        ChatSingleton.instance.logOut();
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        sharedPreferences.edit().putString("mobile", mobile).apply();
    }

    public void setToken(String token) {
        this.token = token;
        sharedPreferences.edit().putString("token", token).apply();
        // Saving a token also asks the chat singleton to connect, so ChatSingleton.instance must
        // exist before this is called.
        ChatSingleton.instance.connect(true);
    }

    public void setAccessKey(String access_key) {
        this.access_key = access_key;
        sharedPreferences.edit().putString("access_key", this.access_key).apply();
    }

    public String getGcmToken() {
        return gcm_token;
    }

    public void setGcmToken(String gcm_token) {
        Log.d(getClass().getSimpleName(), "gcm token received");
        // An empty token is ignored and the previous one kept; null throws, since isEmpty is
        // called on it.
        if (gcm_token.isEmpty()) return;
        this.gcm_token = gcm_token;
        sharedPreferences.edit().putString("gcm_token", this.gcm_token).apply();
    }

    public int comfortFareID() {
        return 21;
    }

    /**
     * Chooses one of three word forms from n1's last digits. The tens digit is checked first: 12
     * gives tens digit 1, so mny. Otherwise the last digit decides: 21 gives one, 3 gives few, 25
     * or 30 give mny. Java division truncates toward zero, so any negative n1 ends with a digit of
     * 0 or less and returns mny.
     */
    public String okonchA(int n1, String one, String few, String mny) {
        int n = n1;
        n = n / 10;
        if (((n - (n / 10) * 10) == 1)) {
            return mny; // 10-19
        }
        n = n1;
        int result = (n1 - (n / 10 * 10));
        if (result == 1) {
            return one; // 1
        }
        if (result >= 2 && result <= 4) {
            return few; // 2-4
        } else {
            return mny; // 0,5-9
        }

    }

    public String getShortLang() {
        // An unset language falls back to the device locale; anything other than ky or en maps to
        // ru.
        String lng = sharedPreferences.getString("language", "");
        if (lng.isEmpty()) lng = Locale.getDefault().getLanguage();
        switch (lng) {
            case ("ky"):
                return "ky";
            case ("en"):
                return "en";
            default:
                return "ru";
        }
    }

    public void setBalance(double balance) {
        this.balance = balance;
        // Stored as float, so the value read back on next start may differ slightly from the
        // double set here.
        sharedPreferences.edit().putFloat("balanceFloat", (float) balance).apply();
    }

    public TariffTypeModel getComfortFare() {
        // Linear search for the tariff whose id equals comfortFareID(); null if the list is empty
        // or has no match.
        for (TariffTypeModel tariffModel : tariffs) {
            if (tariffModel.getId() == comfortFareID()) {
                return tariffModel;
            }
        }
        return null;
    }

    public boolean isTourAvailable() {
        // True until setTourAvailable(false) is called, and again after logOut clears preferences.
        return sharedPreferences.getBoolean("tour_available", true);
    }

    public void setTourAvailable(boolean isTourAvailable) {
        sharedPreferences.edit().putBoolean("tour_available", isTourAvailable).apply();
    }

    public void removeDestinationTrip() {
        // Clears the destination in the order, the estimate point and the stored marker so all
        // three agree.
        orderModel.setDestination("");
        destinationForTripEsimate = null;
        removeDestinationMarker();
    }

    public void removeAddressTrip() {
        orderModel.setAddress("");
        startForTripEsimate = null;
        // Start coordinates go to 0, the same value the stored-marker code treats as absent.
        orderModel.setStart_lat(0);
        orderModel.setStart_lng(0);
        removeAddressMarker();
    }

    public static void setChatLinks(ChatModel chatModelObject) {
        Gson gson = new Gson();
        // Serialised to JSON with Gson; static, so it goes through instance.
        String json = gson.toJson(chatModelObject);
        instance.sharedPreferences.edit().putString(CHAT_PREFERENCE_KEY, json).apply();
    }

    @Nullable
    public static ChatModel getChatLinks() {
        Gson gson = new Gson();
        // Null when nothing was saved or after logOut cleared preferences; otherwise Gson rebuilds
        // the object from the stored JSON.
        String json = instance.sharedPreferences.getString(CHAT_PREFERENCE_KEY, null);
        if (json != null) {
            return gson.fromJson(json, ChatModel.class);
        }

        return null;
    }
}
