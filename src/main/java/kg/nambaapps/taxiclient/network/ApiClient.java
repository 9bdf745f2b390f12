/*
 * Wraps the taxi backend's HTTP endpoints behind one lazily created shared instance, so screens
 * call a method with a Retrofit callback instead of building requests themselves. Most methods
 * read the phone number, session token and language from the shared DataStorage singleton. They
 * build a call on one of two Retrofit adapters: one on the configured base URL, the other on the
 * same URL with its "apiv2" segment replaced by "api". Most calls then go through enqueueWithRetry
 * or enqueueWithRetryV3, which wrap them in a retrying callback and forward only the final
 * outcome. Order creation is the most involved path: it stores the order locally in Realm, sends
 * it, reports analytics events, and on any error asks the order-status endpoint whether an order
 * exists before reporting failure. initContext should run before the retrying wrappers are used,
 * since they pass the stored context along.
 */
package kg.nambaapps.taxiclient.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mapbox.geojson.Point;
import com.yandex.metrica.YandexMetrica;

import io.realm.Realm;
import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kg.nambaapps.taxiclient.BuildConfig;
import kg.nambaapps.taxiclient.R;
import kg.nambaapps.taxiclient.interfaces.ConfirmActivityInterface;
import kg.nambaapps.taxiclient.interfaces.PaymentTypeSelectInterface;
import kg.nambaapps.taxiclient.interfaces.SimpleCallback;
import kg.nambaapps.taxiclient.loggers.MonitoringClient;
import kg.nambaapps.taxiclient.loggers.SentryKt;
import kg.nambaapps.taxiclient.models.AddressByCoordModel;
import kg.nambaapps.taxiclient.models.AddressSuggestResponse;
import kg.nambaapps.taxiclient.models.AllCarsModel;
import kg.nambaapps.taxiclient.models.AppVersionModel;
import kg.nambaapps.taxiclient.models.BalanceModel;
import kg.nambaapps.taxiclient.models.BaseResponse;
import kg.nambaapps.taxiclient.models.BaseResponseModel;
import kg.nambaapps.taxiclient.models.BonusForRegistrationResponse;
import kg.nambaapps.taxiclient.models.BonusResponse;
import kg.nambaapps.taxiclient.models.CardSettingsModel;
import kg.nambaapps.taxiclient.models.CashlessDescriptionResponse;
import kg.nambaapps.taxiclient.models.ConfirmModel;
import kg.nambaapps.taxiclient.models.CreateOrderModel;
import kg.nambaapps.taxiclient.models.DemirSettingsModel;
import kg.nambaapps.taxiclient.models.DriverInfoModel;
import kg.nambaapps.taxiclient.models.DriverRouteModel;
import kg.nambaapps.taxiclient.models.ErrorModel;
import kg.nambaapps.taxiclient.models.EstimatedTrip;
import kg.nambaapps.taxiclient.models.EstimatedTripRequestBody;
import kg.nambaapps.taxiclient.models.EstimatedTripRoute;
import kg.nambaapps.taxiclient.models.FavoriteModel;
import kg.nambaapps.taxiclient.models.FreePickupModel;
import kg.nambaapps.taxiclient.models.HistoryModel;
import kg.nambaapps.taxiclient.models.LabelsResponse;
import kg.nambaapps.taxiclient.models.LastOrderModel;
import kg.nambaapps.taxiclient.models.MapStyleModel;
import kg.nambaapps.taxiclient.models.NewTariffModel;
import kg.nambaapps.taxiclient.models.NewsModel;
import kg.nambaapps.taxiclient.models.NewsModelResponse;
import kg.nambaapps.taxiclient.models.OptionsResponse;
import kg.nambaapps.taxiclient.models.OrderModel;
import kg.nambaapps.taxiclient.models.OrderStatusModel;
import kg.nambaapps.taxiclient.models.PayByOrderModel;
import kg.nambaapps.taxiclient.models.PaymentModel;
import kg.nambaapps.taxiclient.models.PointModel;
import kg.nambaapps.taxiclient.models.PreferencesModel;
import kg.nambaapps.taxiclient.models.ProfileModel;
import kg.nambaapps.taxiclient.models.RateDriverModel;
import kg.nambaapps.taxiclient.models.RealmOrderModel;
import kg.nambaapps.taxiclient.models.ResponseChargeZones;
import kg.nambaapps.taxiclient.models.ResponsePaymentHistory;
import kg.nambaapps.taxiclient.models.SavingModel;
import kg.nambaapps.taxiclient.models.SingleHistoryModel;
import kg.nambaapps.taxiclient.models.TariffModel;
import kg.nambaapps.taxiclient.models.TariffTypeModel;
import kg.nambaapps.taxiclient.models.request.AppCheckRequestModel;
import kg.nambaapps.taxiclient.models.request.BaseBodyRequest;
import kg.nambaapps.taxiclient.models.request.CreateEditFavoriteRequest;
import kg.nambaapps.taxiclient.models.request.FixedOrderRequestModel;
import kg.nambaapps.taxiclient.models.response.BaseResponseV3;
import kg.nambaapps.taxiclient.models.response.FavoriteAddressListResponse;
import kg.nambaapps.taxiclient.models.response.FavoriteAddressesResponse;
import kg.nambaapps.taxiclient.models.response.FixedOrderResponseModel;
import kg.nambaapps.taxiclient.utils.DataStorage;
import kg.nambaapps.taxiclient.utils.TrackerAnalytics;
import kg.nambaapps.taxiclient.views.BaseActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Filled on the first get() call; nothing here clears it, so the adapters and context it holds
     * stay in use for every later call.
     */
    private static ApiClient ourInstance;
    /**
     * Set by initContext and passed to every RetryableCallback created through the private enqueue
     * overloads; it is null until initContext is called.
     */
    public Context context;
    public ConfirmActivityInterface confirmActivityInterface;
    public PaymentTypeSelectInterface paymentTypeSelectInterface;

    public String smsCodeForTests = "";

    /**
     * Adapter behind allQuery() and getRegister(). The base URL comes from the system property
     * taxi.api.url, with a built-in default. Field initializers run when the singleton is
     * constructed, so the property is read once and must be set before the first get().
     */
    private Retrofit restAdapter = new Retrofit.Builder()
            .baseUrl(System.getProperty("taxi.api.url", "https://app.example/apiv2/"))
            .client(okHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Adapter behind newAllQuery(): the same base URL with every "apiv2" substring replaced by
     * "api", so requests go to the sibling path on the same host. It gets its own OkHttpClient
     * from a separate okHttpClient() call.
     */
    private Retrofit newRestAdapter = new Retrofit.Builder()
            .baseUrl(System.getProperty("taxi.api.url", "https://app.example/apiv2/").replace("apiv2", "api"))
            .client(okHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ApiClient get() {
        if (ourInstance == null)
            ourInstance = new ApiClient();
        return ourInstance;
    }

    /**
     * Private so that get() is the only way to obtain an instance.
     */
    private ApiClient() {
    }

    public void initContext(Context context) {
        this.context = context;
    }

    /**
     * Builds a fresh client for each adapter. A connection that cannot be made within 10 seconds,
     * or a wait of more than 13 seconds between reads, fails the call and ends in the failure path
     * of whatever callback wraps it.
     */
    private OkHttpClient okHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(13, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.addInterceptor(getHttpLoggingInterceptor());
        return builder.build();
    }

    /**
     * The interceptor is attached at level NONE, so it writes nothing; raising the level here
     * turns on request and response logging for both adapters.
     */
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    /**
     * Coordinates are passed as strings, together with the credentials and the short language
     * code, through the retrying wrapper.
     */
    public void getMyAddress(String latitude, String longitude, retrofit2.Callback<AddressByCoordModel> callback) {
        enqueueWithRetry(allQuery().getMyAddress(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                latitude,
                longitude,
                DataStorage.instance.getShortLang()), callback);
    }

    /**
     * Reads the cab number from DataStorage.instance.driverInfoModel, so that model must already
     * be set before this is called; the rider's own coordinates go along with it.
     */
    public void getDriverRoute(double myLat, double myLng,
                               retrofit2.Callback<DriverRouteModel> callback) {
        enqueueWithRetry(allQuery().getDriverRoute(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                DataStorage.instance.driverInfoModel.getCabNumber(),
                myLat, myLng), callback);
    }

    /**
     * Also used by createOrderChecker to learn whether an order exists after order creation
     * reported an error.
     */
    public void orderStatus(retrofit2.Callback<OrderStatusModel> callback) {
        enqueueWithRetry(allQuery().orderStatus(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getFreePickupCounter(retrofit2.Callback<FreePickupModel> callback) {
        enqueueWithRetry(allQuery().getFreePickupCounter(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getPreferences(retrofit2.Callback<PreferencesModel> callback) {
        enqueueWithRetry(allQuery().getPreferences(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getHistory(retrofit2.Callback<HistoryModel> callback) {
        enqueueWithRetry(allQuery().getHistory(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    /**
     * The archive flag selects which list is paged: true sends "archive", false sends "actual".
     * The page number is passed through unchanged.
     */
    public void getFullHistory(int page, boolean archive, retrofit2.Callback<SingleHistoryModel> callback) {
        enqueueWithRetry(allQuery().getFullHistory(
                page,
                (archive) ? "archive" : "actual",
                DataStorage.instance.getShortLang(),
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    /**
     * Reassigned from the given context on every createOrder call, then used for that call's
     * analytics events.
     */
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Entry point for placing the order held in DataStorage.instance.orderModel. It shows a
     * progress dialog and hands the request to the lower-level createOrder. On every path except a
     * token error it ends by calling simpleCallback; on a token error the activity's
     * showNotValidToken handles the outcome instead.
     */
    public void createOrder(BaseActivity activity,
                            Integer sourceType,
                            SimpleCallback simpleCallback,
                            Boolean useBonus,
                            Double bonusAmount,
                            Double discount,
                            Integer promoId,
                            Double fee) {

        ProgressDialog progressDialog = activity.createProgressDialog(R.string.wait_create, false);

        progressDialog.show();

        createOrder(activity, DataStorage.instance.orderModel, sourceType, new retrofit2.Callback<CreateOrderModel>() {
            @Override
            public void onResponse(Call<CreateOrderModel> call, Response<CreateOrderModel> response) {
                // A 2xx response with a body can still carry success=false, so two levels are
                // checked: transport success first, then the server's own flag.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getSuccess()) {
                        TrackerAnalytics.sendAction(activity, "Create Android Order");

                        // Persists the pickup address, its coordinates and the destination from
                        // the order model to shared preferences, and writes an empty string under
                        // "summ". apply() writes asynchronously, so success() below does not wait
                        // for the disk write.
                        DataStorage.instance.sharedPreferences.edit()
                                .putString("address", DataStorage.instance.orderModel.getAddress())
                                .putFloat("start_lat", DataStorage.instance.orderModel.getStart_lat())
                                .putFloat("start_lng", DataStorage.instance.orderModel.getStart_lng())
                                .putString("destination", DataStorage.instance.orderModel.getDestination())
                                .putString("summ", "").apply();

                        // The last known device location is stored alongside. When it is unknown,
                        // the old keys are removed, so no location from an earlier order remains
                        // under them.
                        if (DataStorage.instance.myLocation != null) {
                            DataStorage.instance.sharedPreferences.edit()
                                    .putString("lastLat", String.valueOf(DataStorage.instance.myLocation.latitude()))
                                    .putString("lastLng", String.valueOf(DataStorage.instance.myLocation.longitude()))
                                    .apply();
                        } else {
                            DataStorage.instance.sharedPreferences.edit()
                                    .remove("lastLat")
                                    .remove("lastLng")
                                    .apply();
                        }
                        // Dismissed before success() runs; the isShowing guard skips the dismiss
                        // when the dialog is already gone.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        simpleCallback.success();
                    } else {
                        // A token error skips the status check entirely: the dialog is closed, the
                        // activity's showNotValidToken runs, and simpleCallback is not called on
                        // this path.
                        if (response.body().isTokenError()) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            activity.showNotValidToken();
                        } else {
                            // Any other server-side refusal is reported to Sentry and the
                            // monitoring client. It is then resolved by createOrderChecker with
                            // the server's message, since the status check can still turn the
                            // outcome into success.
                            SentryKt.sendErrorResponse(response, "create_order");
                            MonitoringClient.Companion.sendError("create_order", response);
                            createOrderChecker(progressDialog, response.body().getMessage(), simpleCallback);
                        }
                    }
                } else {
                    SentryKt.sendErrorResponse(response, "create_order");
                    MonitoringClient.Companion.sendError("create_order", response);
                    // an unsuccessful response usually has no parsed body
                    String errorMessage = response.body() != null ? response.body().getError() : "";
                    createOrderChecker(progressDialog, errorMessage, simpleCallback);
                }
            }

            // Network or parsing failures carry no server message, so the checker gets an empty
            // string and the final decision again rests on the order status.
            @Override
            public void onFailure(Call<CreateOrderModel> call, Throwable t) {
                MonitoringClient.Companion.sendError("create_order", t);
                Sentry.captureException(t, "create_order");
                createOrderChecker(progressDialog, "", simpleCallback);
            }
        }, useBonus, bonusAmount, discount, promoId, fee);
    }

    /**
     * Decides the outcome of an order request that did not clearly succeed by asking orderStatus
     * for the current order. The dialog is dismissed in every branch before the callback runs. The
     * result is failure(errorMessage) when the status call fails, is not 2xx, reports
     * success=false, or returns status -3, -2, -1, 0, 3 or 7; any other status gives success().
     * For example, a create request that timed out but whose status call returns 2 ends in
     * success, while status 0 ends in failure with the original message.
     */
    public void createOrderChecker(ProgressDialog progressDialog, String errorMessage, SimpleCallback simpleCallback) {
        orderStatus(new retrofit2.Callback<OrderStatusModel>() {
            @Override
            public void onResponse(Call<OrderStatusModel> call, Response<OrderStatusModel> response) {
                if (response.isSuccessful()) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    if (response.body().getSuccess()) {
                        // These six codes are the only ones that turn the result into a failure;
                        // any other value, including codes not listed here, counts as success.
                        if (response.body().getStatus() == -3 ||
                                response.body().getStatus() == -2 ||
                                response.body().getStatus() == -1 ||
                                response.body().getStatus() == 0 ||
                                response.body().getStatus() == 3 ||
                                response.body().getStatus() == 7) {
                            simpleCallback.failure(errorMessage);
                        } else {
                            simpleCallback.success();
                        }
                    } else {
                        simpleCallback.failure(errorMessage);
                    }
                } else {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    simpleCallback.failure(errorMessage);
                }
            }

            @Override
            public void onFailure(Call<OrderStatusModel> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                simpleCallback.failure(errorMessage);
            }
        });
    }

    /**
     * Sends an order built from model, passing sourceType and the bonus, discount, promo and fee
     * values straight through to the api-path adapter. Before sending, it replaces the locally
     * stored order. After enqueueing, it logs purchase analytics. Those analytics run right away,
     * whatever the request's later outcome, because enqueue returns before any response arrives.
     */
    public void createOrder(Context context, OrderModel model,
                            Integer sourceType,
                            retrofit2.Callback<CreateOrderModel> callback,
                            Boolean useBonus, Double bonusAmount, Double discount, Integer promoId, Double fee) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // Both flags default to 1 when their key is absent from shared preferences, and are sent
        // as ints.
        int smsNotification = DataStorage.instance.sharedPreferences.getInt("smsNotification", 1);
        int showPhoneToDriver = DataStorage.instance.sharedPreferences.getInt("showPhoneToDriver", 1);

        //проверка на пустую строку
        if (model.getCorporateCode() != null && model.getCorporateCode().isEmpty()) {
            // This changes the shared model itself, not a copy, so the corporate code stays null
            // after this call.
            model.setCorporateCode(null);
        }

        // Inside one transaction, deletes every stored RealmOrderModel and adds one built from
        // this model, so the database then holds only this order. The instance is closed right
        // after because it was opened only for this write.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(RealmOrderModel.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(new RealmOrderModel(model));
            }
        });
        realm.close();

        // Destination coordinates come from the trip-estimate point, not from the model. They are
        // sent only when the destination text is non-empty and that point exists; otherwise both
        // stay null. For example, a typed destination with no estimate point sends the address
        // text with null coordinates.
        Float destLat = null;
        Float destLng = null;
        if (model.getDestination() != null && !model.getDestination().isEmpty() && DataStorage.instance.destinationForTripEsimate != null) {
            destLat = (float) DataStorage.instance.destinationForTripEsimate.latitude();
            destLng = (float) DataStorage.instance.destinationForTripEsimate.longitude();
        }

        // Favorite labels take priority: a non-empty favorite label is sent in place of the raw
        // address, for the pickup and the destination alike.
        String startAddress = (model.getFavoriteAddress().isEmpty())
                ? model.getAddress()
                : model.getFavoriteAddress();

        String destinationAddress = (model.getFavoriteDestination().isEmpty())
                ? model.getDestination()
                : model.getFavoriteDestination();

        // The app's version is also sent by appVersionCheck. Tariff and payment ids are sent as
        // strings.
        enqueueWithRetry(newAllQuery().createOrder(
                sourceType,
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                startAddress,
                model.getStart_lat(),
                model.getStart_lng(),
                destLat,
                destLng,
                destinationAddress,
                model.getComment(),
                DataStorage.instance.sourceOrder,
                "" + model.getTariffId(),
                "" + model.getPaymentId(),
                model.getCorporateCode(),
                model.getOptions(),
                smsNotification,
                showPhoneToDriver,
                DataStorage.instance.getShortLang(),
                BuildConfig.VERSION_NAME,
                TrackerAnalytics.getCid(context),
                useBonus,
                bonusAmount,
                discount,
                promoId,
                fee
        ), callback);

        // The item bundle always carries the phone number as ITEM_ID. Price and name are added
        // only when a tariff is selected, and the cost is cast to double for the PRICE parameter.
        Bundle item = new Bundle();
        item.putString(FirebaseAnalytics.Param.ITEM_ID, DataStorage.instance.mobile);
        if (model.getTariff() != null) {
            item.putDouble(FirebaseAnalytics.Param.PRICE, (double) model.getTariff().getCost());
            item.putString(FirebaseAnalytics.Param.ITEM_NAME, model.getTariff().getName());
        }

        Bundle items = new Bundle();
        items.putBundle(FirebaseAnalytics.Param.ITEMS, item);

        // The user id is first set to the bare number; every tariff branch below replaces it with
        // the prefixed form, so with no tariff the bare number remains.
        firebaseAnalytics.setUserId(DataStorage.instance.mobile);
        // The literal 996 is prepended to the stored number, and the JSON string is built by
        // concatenation with the number unquoted. For example, mobile "555" gives phone "996555"
        // and the payload {"item_id" : 996555 }.
        String phone = "996" + DataStorage.instance.mobile;
        String jsonObject = "{\"item_id\" : " + phone + " }";

        // Yandex Metrica calls are gated by yandexMetricaIsEnable, both here and inside
        // YandexMetricaReportEvent.
        if (DataStorage.instance.yandexMetricaIsEnable)
            YandexMetrica.setUserProfileID(phone);

        // The tariff id picks the event name: ids 1, 21, 2562 and 2902 each have their own name,
        // and every other id gets the other-tariffs name. Every branch then logs that event to
        // both trackers, logs the standard PURCHASE event and sets the user id. Nothing here is
        // logged when no tariff is selected.
        if (model.getTariff() != null) {
            switch (model.getTariff().getId()) {
                case 1:
                    firebaseAnalytics.logEvent("ecommerce_purchase_standard", items);
                    ApiClient.YandexMetricaReportEvent("ecommerce_purchase_standard", jsonObject);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, items);
                    firebaseAnalytics.setUserId(phone);
                    break;
                case 21:
                    firebaseAnalytics.logEvent("ecommerce_purchase_comfort", items);
                    ApiClient.YandexMetricaReportEvent("ecommerce_purchase_comfort", jsonObject);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, items);
                    firebaseAnalytics.setUserId(phone);
                    break;
                case 2562:
                    firebaseAnalytics.logEvent("ecommerce_purchase_airport", items);
                    ApiClient.YandexMetricaReportEvent("ecommerce_purchase_airport", jsonObject);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, items);
                    firebaseAnalytics.setUserId(phone);
                    break;
                case 2902:
                    firebaseAnalytics.logEvent("ecommerce_purchase_comfortplus", items);
                    ApiClient.YandexMetricaReportEvent("ecommerce_purchase_comfortplus", jsonObject);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, items);
                    firebaseAnalytics.setUserId(phone);
                    break;
                default:
                    firebaseAnalytics.logEvent("ecommerce_purchase_other_tariffs", items);
                    ApiClient.YandexMetricaReportEvent("ecommerce_purchase_other_tariffs", jsonObject);
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, items);
                    firebaseAnalytics.setUserId(phone);
                    break;
            }
        }
    }

    /**
     * Static, so it can be called without the instance. It does nothing while
     * yandexMetricaIsEnable is false, so callers need not check the flag themselves.
     */
    public static void YandexMetricaReportEvent(String eventName, String jsonString) {
        if (DataStorage.instance.yandexMetricaIsEnable)
            YandexMetrica.reportEvent(eventName, jsonString);
    }

    public void getDriverInfo(retrofit2.Callback<DriverInfoModel> callback) {
        enqueueWithRetry(allQuery().getDriverInfo(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getLastOrder(retrofit2.Callback<LastOrderModel> callback) {
        enqueueWithRetry(allQuery().getLastOrder(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    /**
     * tag_ids is sent as a list with the free-text comment; order_id is a string here, while
     * rejectOrder and deleteOrder take an int.
     */
    public void rateDriver(String order_id, String comment, ArrayList<Integer> tag_ids, retrofit2.Callback<RateDriverModel> callback) {
        enqueueWithRetry(allQuery().rateDriver(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                order_id, comment, tag_ids), callback);
    }

    public void rejectOrder(int order_id, retrofit2.Callback<ErrorModel> callback) {
        enqueueWithRetry(allQuery().rejectOrder(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                order_id), callback);
    }

    /**
     * Takes an int id and converts it with String.valueOf before sending. The response is the
     * history model, not a plain status.
     */
    public void deleteOrder(int order_id, retrofit2.Callback<HistoryModel> callback) {
        enqueueWithRetry(allQuery().deleteHistoryItem(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                String.valueOf(order_id)), callback);
    }

    public void canPayByOrder(retrofit2.Callback<PayByOrderModel> callback) {
        enqueueWithRetry(allQuery().canPayByOrder(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                DataStorage.instance.getShortLang()), callback);
    }

    public void payByOrder(retrofit2.Callback<PayByOrderModel> callback) {
        enqueueWithRetry(allQuery().payByOrder(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                DataStorage.instance.getShortLang()), callback);
    }

    public void getProfileInfo(retrofit2.Callback<ProfileModel> callback) {
        enqueueWithRetry(allQuery().getProfile(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getBalance(retrofit2.Callback<BalanceModel> callback) {
        enqueueWithRetry(allQuery().getBalance(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    /**
     * Each text value is wrapped as a text/plain RequestBody so it can go in the same multipart
     * request as the image, which is passed through as the caller built it.
     */
    public void saveInfo(String fullName, String firstName, String lastName, RequestBody image, retrofit2.Callback<SavingModel> callback) {

        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), DataStorage.instance.mobile);
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), DataStorage.instance.token);
        RequestBody fullNameInController = RequestBody.create(MediaType.parse("text/plain"), fullName);
        RequestBody firstNameInController = RequestBody.create(MediaType.parse("text/plain"), firstName);
        RequestBody lastNameInController = RequestBody.create(MediaType.parse("text/plain"), lastName);

        enqueueWithRetry(allQuery().saveInfo(
                mobile,
                token,
                fullNameInController,
                firstNameInController,
                lastNameInController, image), callback);
    }

    /**
     * Sends DataStorage.instance.gcm_token, so that field must hold the current push token before
     * this is called.
     */
    public void updateToken(retrofit2.Callback<ConfirmModel> callback) {
        enqueueWithRetry(allQuery().updateDeviceToken(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                DataStorage.instance.gcm_token), callback);
    }

    public void getNews(retrofit2.Callback<NewsModelResponse> callback) {
        enqueueWithRetry(allQuery().getNews(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getNewsDetail(int newId, retrofit2.Callback<NewsModel> callback) {
        enqueueWithRetry(allQuery().getNewsDetail(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                newId, DataStorage.instance.getShortLang()), callback);
    }

    public void logOutTokenMobile(retrofit2.Callback<ErrorModel> callback) {
        enqueueWithRetry(allQuery().logOutTokenMobile(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getMapStyle(retrofit2.Callback<MapStyleModel> callback) {
        enqueueWithRetry(allQuery().getMobileStyleUrl(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getLabels(retrofit2.Callback<LabelsResponse> callback) {
        enqueueWithRetry(allQuery().getLabels(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getOptions(retrofit2.Callback<OptionsResponse> callback) {
        enqueueWithRetry(allQuery().getOptions(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    /**
     * Builds up to two points from the trip-estimate start and destination, skipping whichever is
     * null, so the list can hold zero, one or two points. Unlike getEstimatedTrip, this call uses
     * plain enqueue, so there is no retry and the callback gets the first outcome.
     */
    public void getRoute(retrofit2.Callback<EstimatedTripRoute> callback) {
        Point startPoint = DataStorage.instance.startForTripEsimate;
        Point endPoint = DataStorage.instance.destinationForTripEsimate;

        List<PointModel> points = new ArrayList<>();

        if (startPoint != null)
            points.add(new PointModel(startPoint.latitude(), startPoint.longitude()));
        if (endPoint != null)
            points.add(new PointModel(endPoint.latitude(), endPoint.longitude()));
        PaymentModel paymentModel = DataStorage.instance.orderModel.getSelectedPayment();

        String corporate = null;

        // The payment's type string is sent as the corporate value only for a corporate payment;
        // for a null or non-corporate payment, null is sent.
        if (paymentModel != null && paymentModel.isCorporate()) {
            corporate = paymentModel.type;
        }

        EstimatedTripRequestBody body = new EstimatedTripRequestBody(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                DataStorage.instance.orderModel.getTariffId(),
                points,
                corporate
        );

        newAllQuery().getEstimatedTripWithRoute(body).enqueue(callback);
    }

    /**
     * When the address marker is unset, nothing is sent and the callback is never invoked, so
     * callers must not wait on it in that case. Coordinates go as strings, with no retry.
     */
    public void sendPotencialOrderCoordinate(retrofit2.Callback<BaseResponseV3> callback) {
        Point point = DataStorage.instance.getAddressMarker();
        if (point != null) {
            newAllQuery().sendPotencialOrderCoordinate(
                    DataStorage.instance.mobile,
                    DataStorage.instance.token,
                    String.valueOf(point.latitude()),
                    String.valueOf(point.longitude())
            ).enqueue(callback);
        }
    }

    /**
     * Builds the same point list as getRoute but sends no corporate value, and goes through the
     * retrying wrapper on the api-path adapter.
     */
    public void getEstimatedTrip(retrofit2.Callback<EstimatedTrip> callback) {
        Point startPoint = DataStorage.instance.startForTripEsimate;
        Point endPoint = DataStorage.instance.destinationForTripEsimate;

        List<PointModel> points = new ArrayList<>();

        if (startPoint != null)
            points.add(new PointModel(startPoint.latitude(), startPoint.longitude()));
        if (endPoint != null)
            points.add(new PointModel(endPoint.latitude(), endPoint.longitude()));

        EstimatedTripRequestBody body = new EstimatedTripRequestBody(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                DataStorage.instance.orderModel.getTariffId(),
                points);

        enqueueWithRetry(newAllQuery().getEstimatedTrip(body), callback);
    }

    /**
     * Sends the same zero-to-two point list with the credentials wrapped in one request model,
     * using plain enqueue with no retry.
     */
    public void getFixedOrderTariffs(retrofit2.Callback<FixedOrderResponseModel> callback) {
        Point startPoint = DataStorage.instance.startForTripEsimate;
        Point endPoint = DataStorage.instance.destinationForTripEsimate;

        List<PointModel> points = new ArrayList<>();

        if (startPoint != null)
            points.add(new PointModel(startPoint.latitude(), startPoint.longitude()));
        if (endPoint != null)
            points.add(new PointModel(endPoint.latitude(), endPoint.longitude()));

        newAllQuery().getFixedOrderPrices(new FixedOrderRequestModel(
                points,
                DataStorage.instance.mobile,
                DataStorage.instance.token
        )).enqueue(callback);
    }

    public void getFare(int tariffId, retrofit2.Callback<NewTariffModel> callback) {
        enqueueWithRetry(allQuery().getFare(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                tariffId, DataStorage.instance.getShortLang()), callback);
    }

    /**
     * Bypasses the retrying wrapper and wraps the callback itself. After forwarding a 2xx
     * response, and only when the server flag is true, it sets each favorite's tariffName from the
     * entry in DataStorage.instance.tariffs with the same id, stopping at the first match.
     * Favorites with no matching tariff keep their old name.
     */
    public void getTariffs(retrofit2.Callback<TariffModel> callback) {
        allQuery().getTariffs(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                DataStorage.instance.getShortLang()
        ).enqueue(new retrofit2.Callback<TariffModel>() {

            @Override
            public void onResponse(Call<TariffModel> call, Response<TariffModel> response) {
                if (response.isSuccessful()) {
                    // The caller's callback runs before the names are filled in, so anything it
                    // reads from the favorites at that moment still has the previous names.
                    callback.onResponse(call, response);

                    if (response.body().getSuccess()) {
                        for (FavoriteModel item : DataStorage.instance.favorites) {

                            for (TariffTypeModel type : DataStorage.instance.tariffs) {
                                if (item.tariffId == type.getId()) {
                                    item.tariffName = type.getName();
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // A non-2xx response becomes onFailure with a null Throwable, so the caller's
                    // onFailure has to handle t being null.
                    callback.onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<TariffModel> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    public void getAllDriversWithDirections(retrofit2.Callback<AllCarsModel> callback) {
        enqueueWithRetry(allQuery().getAllDriversWithDirections(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    /**
     * Sends the number twice: once with the literal 996 prefix and once bare, along with the
     * credentials and the sum.
     */
    public void getDemirSettings(int sum, retrofit2.Callback<DemirSettingsModel> callback) {
        enqueueWithRetry(allQuery().getDemirSettings(
                "996" + DataStorage.instance.mobile,
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                sum), callback);
    }

    public void getCardSettings(retrofit2.Callback<CardSettingsModel> callback) {
        enqueueWithRetry(allQuery().getCardSettings(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getChargeZones(retrofit2.Callback<ResponseChargeZones> callback) {
        enqueueWithRetry(allQuery().getChargeZones(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getPaymentsHistory(retrofit2.Callback<ResponsePaymentHistory> callback) {
        enqueueWithRetry(allQuery().getPaymentsHistory(
                DataStorage.instance.mobile,
                DataStorage.instance.token), callback);
    }

    public void getCashlessDescription(retrofit2.Callback<CashlessDescriptionResponse> callback) {
        enqueueWithRetry(allQuery().getCashlessDescription(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                DataStorage.instance.getShortLang()), callback);
    }

    /**
     * Creates a new RegistrationInterface proxy on the original adapter on each call; this method
     * adds no stored credentials to what the caller sends.
     */
    public RegistrationInterface getRegister() {
        return restAdapter.create(RegistrationInterface.class);
    }

    /**
     * Favorite-address calls use the V3 response type and so go through enqueueWithRetryV3. The
     * language is a separate argument, and the credentials travel in a BaseBodyRequest body.
     */
    public void getUserFavorites(retrofit2.Callback<FavoriteAddressListResponse> callback) {
        enqueueWithRetryV3(newAllQuery().getUserFavorites(
                DataStorage.instance.getShortLang(),
                new BaseBodyRequest(
                        DataStorage.instance.mobile,
                        DataStorage.instance.token
                )), callback);
    }

    /**
     * The request object carries whatever the caller put in it; only the language is added here.
     */
    public void createUserFavorite(CreateEditFavoriteRequest request, retrofit2.Callback<FavoriteAddressesResponse> callback) {
        enqueueWithRetryV3(newAllQuery().createUserFavorite(
                DataStorage.instance.getShortLang(),
                request
        ), callback);
    }

    public void editUserFavorite(int favoriteId, CreateEditFavoriteRequest request, retrofit2.Callback<FavoriteAddressesResponse> callback) {
        enqueueWithRetryV3(newAllQuery().editUserFavorite(
                DataStorage.instance.getShortLang(),
                favoriteId,
                request
        ), callback);
    }

    public void removeUserFavorite(int favoriteId, retrofit2.Callback<BaseResponseV3> callback) {
        enqueueWithRetryV3(newAllQuery().removeUserFavorite(
                DataStorage.instance.getShortLang(),
                favoriteId,
                new BaseBodyRequest(
                        DataStorage.instance.mobile,
                        DataStorage.instance.token
                )
        ), callback);
    }

    /**
     * The query is sent as given, with retry, so several quick calls can be in flight at once and
     * their callbacks may arrive in any order.
     */
    public void getSuggestAddress(String query, retrofit2.Callback<AddressSuggestResponse> callback) {
        enqueueWithRetry(allQuery().getAddressSuggest(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                query
        ), callback);
    }

    /**
     * Sends the entered bonus code with the credentials and language through the retrying wrapper.
     */
    public void activateBonus(String code, retrofit2.Callback<BaseResponseModel> callback) {
        enqueueWithRetry(allQuery().activateBonus(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                DataStorage.instance.getShortLang(),
                code
        ), callback);
    }

    public void getUserBonuses(retrofit2.Callback<BonusResponse> callback) {
        enqueueWithRetry(allQuery().getUserBonuses(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                DataStorage.instance.getShortLang()
        ), callback);
    }

    public void getBonusForRegistration(retrofit2.Callback<BonusForRegistrationResponse> callback) {
        enqueueWithRetry(allQuery().getBonusForRegistration(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                DataStorage.instance.getShortLang()
        ), callback);
    }

    /**
     * Sends the app's VERSION_NAME in a request body with the credentials, and the language as a
     * separate argument, to the api-path adapter.
     */
    public void appVersionCheck(retrofit2.Callback<AppVersionModel> callback) {
        AppCheckRequestModel model = new AppCheckRequestModel(
                DataStorage.instance.mobile,
                DataStorage.instance.token,
                BuildConfig.VERSION_NAME);
        enqueueWithRetry(newAllQuery().checkAppVersion(DataStorage.instance.getShortLang(), model), callback);
    }

    /**
     * Each call creates a fresh proxy on the original adapter.
     */
    public AllQueryInterface allQuery() {
        return restAdapter.create(AllQueryInterface.class);
    }

    /**
     * Same as allQuery but on the adapter whose path has "apiv2" replaced by "api"; order
     * creation, trip estimates, favorites and the version check use it.
     */
    public AllQueryInterface newAllQuery() {
        return newRestAdapter.create(AllQueryInterface.class);
    }

    // Call retry extension

    private <T extends BaseResponse> void enqueueWithRetry(Call<T> call,
                                                           retrofit2.Callback<T> callback) {
        // Uses the context stored by initContext.
        enqueueWithRetry(call, callback, context);
    }

    /**
     * Wraps call in a RetryableCallback built with the same call and context. That class decides
     * whether to retry, and only its final response or final failure reaches callback, unchanged.
     */
    public <T extends BaseResponse> void enqueueWithRetry(Call<T> call,
                                                          retrofit2.Callback<T> callback, Context context) {
        call.enqueue(new RetryableCallback<T>(call, context) {
            @Override
            public void onFinalResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFinalFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    private <T extends BaseResponseV3> void enqueueWithRetryV3(Call<T> call,
                                                               retrofit2.Callback<T> callback) {
        // Uses the context stored by initContext.
        enqueueWithRetryV3(call, callback, context);
    }

    /**
     * Same as enqueueWithRetry, but for BaseResponseV3 responses, wrapped in RetryableCallbackV3.
     */
    public <T extends BaseResponseV3> void enqueueWithRetryV3(Call<T> call,
                                                              retrofit2.Callback<T> callback, Context context) {
        call.enqueue(new RetryableCallbackV3<T>(call, context) {
            @Override
            public void onFinalResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }

            @Override
            public void onFinalFailure(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }
        });
    }

    /**
     * Passes the response on only when it is 2xx, has a body and that body's success flag is true.
     * Anything else becomes onFailure with the body's error text, or "unknown server error" when
     * there is no body. For example, a 200 with success=false and error "x" yields onFailure with
     * a Throwable whose message is "x".
     */
    private <T extends BaseResponse> void doOnFinalResponse(retrofit2.Callback<T> callback,
                                                            Call<T> call,
                                                            Response<T> response) {
        if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
            callback.onResponse(call, response);
        } else {
            String error = "unknown server error";
            if (response.body() != null)
                error = response.body().getError();
            callback.onFailure(call, new Throwable(error));
        }
    }

}
