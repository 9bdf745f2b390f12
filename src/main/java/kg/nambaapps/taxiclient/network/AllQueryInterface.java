/*
 * Declares the taxi client's HTTP API as a Retrofit interface, so Retrofit generates the
 * implementation and each method maps to one server endpoint. Most methods are form-encoded POSTs
 * that repeat the same mobile and token fields, then add their own fields for orders, ratings,
 * payments, bonuses, news and addresses. The v3 methods instead send one serialized request object
 * as the body, and some pass an accept-language header or put ids into the URL path. Every method
 * returns a Call that sends nothing until the caller runs execute or enqueue on it.
 */
package kg.nambaapps.taxiclient.network;

import java.util.ArrayList;
import java.util.List;

import kg.nambaapps.taxiclient.models.AddressByCoordModel;
import kg.nambaapps.taxiclient.models.AddressSuggestResponse;
import kg.nambaapps.taxiclient.models.AllCarsModel;
import kg.nambaapps.taxiclient.models.AppVersionModel;
import kg.nambaapps.taxiclient.models.BalanceModel;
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
import kg.nambaapps.taxiclient.models.FreePickupModel;
import kg.nambaapps.taxiclient.models.HistoryModel;
import kg.nambaapps.taxiclient.models.LabelsResponse;
import kg.nambaapps.taxiclient.models.LastOrderModel;
import kg.nambaapps.taxiclient.models.MapStyleModel;
import kg.nambaapps.taxiclient.models.NewTariffModel;
import kg.nambaapps.taxiclient.models.NewsModel;
import kg.nambaapps.taxiclient.models.NewsModelResponse;
import kg.nambaapps.taxiclient.models.OptionsResponse;
import kg.nambaapps.taxiclient.models.OrderStatusModel;
import kg.nambaapps.taxiclient.models.PayByOrderModel;
import kg.nambaapps.taxiclient.models.PreferencesModel;
import kg.nambaapps.taxiclient.models.ProfileModel;
import kg.nambaapps.taxiclient.models.RateDriverModel;
import kg.nambaapps.taxiclient.models.ResponseChargeZones;
import kg.nambaapps.taxiclient.models.ResponsePaymentHistory;
import kg.nambaapps.taxiclient.models.SavingModel;
import kg.nambaapps.taxiclient.models.SingleHistoryModel;
import kg.nambaapps.taxiclient.models.TariffModel;
import kg.nambaapps.taxiclient.models.request.AppCheckRequestModel;
import kg.nambaapps.taxiclient.models.request.BaseBodyRequest;
import kg.nambaapps.taxiclient.models.request.CreateEditFavoriteRequest;
import kg.nambaapps.taxiclient.models.request.FixedOrderRequestModel;
import kg.nambaapps.taxiclient.models.response.BaseResponseV3;
import kg.nambaapps.taxiclient.models.response.FavoriteAddressListResponse;
import kg.nambaapps.taxiclient.models.response.FavoriteAddressesResponse;
import kg.nambaapps.taxiclient.models.response.FixedOrderResponseModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Paths have no leading slash, so Retrofit resolves each one against the path of the base URL set
 * on the Retrofit instance. A returned Call can run only once, so a retry needs clone() or a new
 * call to the method.
 */
public interface AllQueryInterface {
    @FormUrlEncoded
    @POST("logout")
    Call<ErrorModel> logOutTokenMobile(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("profile/get/")
    Call<ProfileModel> getProfile(@Field("mobile") String mobile, @Field("token") String token);

    @Multipart
    @POST("profile/save/")
    Call<SavingModel> saveInfo(@Part("mobile") RequestBody mobile,
                               @Part("token") RequestBody token,
                               @Part("first_name") RequestBody first_name,
                               @Part("last_name") RequestBody last_name,
                               @Part("email") RequestBody email,
                               @Part("avatar\"; filename=\"picture.jpg") RequestBody avatar);

    @FormUrlEncoded
    @POST("driver_info")
    Call<DriverInfoModel> getDriverInfo(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("order_status")
    Call<OrderStatusModel> orderStatus(@Field("mobile") String mobile, @Field("token") String token);

    /**
     * Retrofit turns each element of labels into its own repeated labels[] field, so a list of 3
     * and 7 sends labels[]=3&labels[]=7. An empty list sends no labels[] field at all, and null
     * elements are skipped.
     */
    @FormUrlEncoded
    @POST("rate_driver")
    Call<RateDriverModel> rateDriver(@Field("mobile") String mobile,
                                     @Field("token") String token,
                                     @Field("rate") String rate,
                                     @Field("comment") String comment,
                                     @Field("labels[]") ArrayList<Integer> labels);

    @FormUrlEncoded
    @POST("orders/short_history/")
    Call<HistoryModel> getHistory(@Field("mobile") String mobile, @Field("token") String token);

    /**
     * The order id here is a String that the caller formats, while rejectOrder below takes an int.
     */
    @FormUrlEncoded
    @POST("order/remove/")
    Call<HistoryModel> deleteHistoryItem(@Field("mobile") String mobile, @Field("token") String token, @Field("order_id") String order_id);

    /**
     * Because order_id is a primitive int it is always sent; 0 goes out as "0" and is never left
     * out.
     */
    @FormUrlEncoded
    @POST("order/reject/")
    Call<ErrorModel> rejectOrder(@Field("mobile") String mobile,
                                 @Field("token") String token,
                                 @Field("order_id") int order_id);

    @FormUrlEncoded
    @POST("preferences")
    Call<PreferencesModel> getPreferences(@Field("mobile") String mobile, @Field("token") String token);

    /**
     * The coordinates are Strings, so the caller controls their decimal format and precision.
     * Retrofit sends the text exactly as given.
     */
    @FormUrlEncoded
    @POST("get_from_location/")
    Call<AddressByCoordModel> getMyAddress(@Field("mobile") String mobile,
                                           @Field("token") String token,
                                           @Field("lat") String lat,
                                           @Field("lng") String lng,
                                           @Field("lang") String lang);

    /**
     * The address text is form-encoded by Retrofit, so spaces and non-ASCII letters are escaped
     * for the caller.
     */
    @FormUrlEncoded
    @POST("address_suggest/")
    Call<AddressSuggestResponse> getAddressSuggest(@Field("mobile") String mobile,
                                           @Field("token") String token,
                                           @Field("address") String address);

    @FormUrlEncoded
    @POST("update_device_token")
    Call<ConfirmModel> updateDeviceToken(@Field("mobile") String mobile,
                                         @Field("token") String token,
                                         @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST("tariffs")
    Call<TariffModel> getTariffs(@Field("mobile") String mobile,
                                 @Field("token") String token,
                                 @Field("lang") String lang);

    /**
     * Annotation order does not matter to Retrofit. The boxed parameters (surge, the four Float
     * coordinates, the Boolean and the fixed_* values) may be null, and each null field is left
     * out of the form. The ints send_sms and show_phone_number_to_driver are always sent, for
     * example 1 as "1". The Java parameter pre_calculated goes out under the field name
     * create_as_fixed as "true" or "false". driver_requirements[] repeats once per element, just
     * like labels[] in rateDriver.
     */
    @POST("v3/order/create")
    @FormUrlEncoded
    Call<CreateOrderModel> createOrder(@Field("surge") Integer surge,
                                       @Field("mobile") String mobile,
                                       @Field("token") String token,
                                       @Field("address") String address,
                                       @Field("start_lat") Float start_lat,
                                       @Field("start_lng") Float start_lng,
                                       @Field("end_lat") Float end_lat,
                                       @Field("end_lng") Float end_lng,
                                       @Field("destination") String destination,
                                       @Field("comment") String comment,
                                       @Field("source") String source,
                                       @Field("tariff_type") String tariff_type,
                                       @Field("payment_method") String payment_method,
                                       @Field("corporate_code") String corporate_code,
                                       @Field("driver_requirements[]") List<Integer> driver_requirements,
                                       @Field("send_sms") int send_sms,
                                       @Field("show_phone_number_to_driver") int show_phone_number_to_driver,
                                       @Field("lang") String lang,
                                       @Field("app_version") String app_version,
                                       @Field("cid") String cid,
                                       @Field("create_as_fixed") Boolean pre_calculated,
                                       @Field("fixed_price") Double fixed_price,
                                       @Field("fixed_total_km") Double fixed_total_km,
                                       @Field("fixed_duration_secs") Integer fixed_duration_secs,
                                       @Field("fixed_total_surcharges_cost") Double fixed_total_surcharges_cost);

    /**
     * payByOrder and canPayByOrder send the same three fields and return the same model type, and
     * they differ only in the endpoint path.
     */
    @FormUrlEncoded
    @POST("pay_by_order/")
    Call<PayByOrderModel> payByOrder(@Field("mobile") String mobile, @Field("token")String token, @Field("lang")String lang);

    @FormUrlEncoded
    @POST("can_pay_by_order/")
    Call<PayByOrderModel> canPayByOrder(@Field("mobile") String mobile, @Field("token")String token, @Field("lang")String lang);

    @FormUrlEncoded
    @POST("map_style_url/")
    Call<MapStyleModel> getMobileStyleUrl(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("labels/")
    Call<LabelsResponse> getLabels(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("cashless_html_description/")
    Call<CashlessDescriptionResponse> getCashlessDescription(@Field("mobile") String mobile, @Field("token") String token, @Field("lang")String lang);

    /**
     * The primitive doubles are turned into text with their string form, so a lat of 42.5 is sent
     * as "42.5". Both coordinates are always present.
     */
    @FormUrlEncoded
    @POST("driver/route/")
    Call<DriverRouteModel> getDriverRoute(@Field("mobile") String mobile, @Field("token") String token, @Field("cab_number") String cabNumber, @Field("route_lat")double lat, @Field("route_lng")double lng);

    @FormUrlEncoded
    @POST("fare_info/")
    Call<NewTariffModel> getFare(@Field("mobile")String mobile, @Field("token")String token, @Field("fare_id")int fare_id, @Field("lang")String lang);

    /**
     * This request carries both a phone field and a mobile field. init_amount is a primitive int
     * and is always sent.
     */
    @FormUrlEncoded
    @POST("payment/demirbank/")
    Call<DemirSettingsModel> getDemirSettings(@Field("phone") String phone, @Field("mobile") String mobile, @Field("token") String token, @Field("init_amount") int initAmount);

    @FormUrlEncoded
    @POST("get_balance")
    Call<BalanceModel> getBalance(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("user_bonuses/")
    Call<BonusResponse> getUserBonuses(@Field("mobile") String mobile, @Field("token") String token, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("bonus_for_registration/")
    Call<BonusForRegistrationResponse> getBonusForRegistration(@Field("mobile") String mobile, @Field("token") String token, @Field("lang") String lang);

    /**
     * The bonus code is sent as a plain form field next to the usual credentials.
     */
    @FormUrlEncoded
    @POST("activate_bonus/")
    Call<BaseResponseModel> activateBonus(@Field("mobile") String mobile, @Field("token") String token, @Field("lang") String lang, @Field("code") String code);

    @FormUrlEncoded
    @POST("payment/demirbank/settings/")
    Call<CardSettingsModel> getCardSettings(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("payments_history/")
    Call<ResponsePaymentHistory> getPaymentsHistory(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("free_pickup_counter")
    Call<FreePickupModel> getFreePickupCounter(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("last_order/")
    Call<LastOrderModel> getLastOrder(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("free_drivers/")
    Call<AllCarsModel> getAllDriversWithDirections(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("driver_requirements_list/")
    Call<OptionsResponse> getOptions(@Field("mobile") String mobile, @Field("token") String token);

    @FormUrlEncoded
    @POST("news_list/")
    Call<NewsModelResponse> getNews(@Field("mobile") String mobile, @Field("token") String token);

    /**
     * news_id is a primitive int, so it is always sent, even when it is 0.
     */
    @FormUrlEncoded
    @POST("news_info/")
    Call<NewsModel> getNewsDetail(@Field("mobile") String mobile, @Field("token") String token, @Field("news_id") int news_id, @Field("lang") String lang);

    @FormUrlEncoded
    @POST("surcharge_zones/")
    Call<ResponseChargeZones> getChargeZones(@Field("mobile") String mobile, @Field("token") String token);

    /**
     * order_id and type are put into the URL, and Retrofit URL-encodes each value, so order_id 15
     * with type "abc" requests order/15/abc/. A null type makes Retrofit throw instead of building
     * the URL. lang, mobile and token still travel as form fields.
     */
    @FormUrlEncoded
    @POST("order/{order_id}/{type}/")
    Call<SingleHistoryModel> getFullHistory(@Path("order_id") int order_id, @Path("type") String orderType, @Field("lang") String lang, @Field("mobile") String mobile, @Field("token") String token);

    @POST("v3/fares/estimate_price/")
    Call<EstimatedTripRoute> getEstimatedTripWithRoute(@Body EstimatedTripRequestBody estimatedTripRequestBody);

    /**
     * Has the same body-only shape as the estimate call above, with its own request and response
     * models.
     */
    @POST("v3/order/fixed_price/")
    Call<FixedOrderResponseModel> getFixedOrderPrices(@Body FixedOrderRequestModel fixedOrderRequestModel);

    /**
     * The header value is set for this call only, and Retrofit drops the accept-language header
     * when language is null.
     */
    @POST("v3/version_checker/")
    Call<AppVersionModel> checkAppVersion(@Header("accept-language") String language,
                                          @Body AppCheckRequestModel requestModel);

    /**
     * This is a different endpoint from the v3/fares/estimate_price/ path above: it sends the same
     * request body type but returns EstimatedTrip instead of EstimatedTripRoute, and its path has
     * no trailing slash.
     */
    @POST("v3/order/estimate_price")
    Call<EstimatedTrip> getEstimatedTrip(@Body EstimatedTripRequestBody estimatedTripRequestBody);

    /**
     * The list request carries only the base request body and the language header.
     */
    @POST("v3/new_favorite/")
    Call<FavoriteAddressListResponse> getUserFavorites(@Header("accept-language") String language, @Body BaseBodyRequest requestModel);

    /**
     * Creating and editing a favorite use the same request model and response type. Editing also
     * needs the favorite's id in the path.
     */
    @POST("v3/new_favorite/create/")
    Call<FavoriteAddressesResponse> createUserFavorite(@Header("accept-language") String language,
                                                       @Body CreateEditFavoriteRequest createEditFavoriteRequest);

    /**
     * PATCH sends the whole CreateEditFavoriteRequest as the body, and favId is put into the path,
     * so favId 9 requests v3/new_favorite/9/edit/.
     */
    @PATCH("v3/new_favorite/{favId}/edit/")
    Call<FavoriteAddressesResponse> editUserFavorite(@Header("accept-language") String language,
                                                       @Path("favId") int favId,
                                                       @Body CreateEditFavoriteRequest createEditFavoriteRequest);

    @HTTP(method = "DELETE", path = "v3/new_favorite/{favId}/delete/", hasBody = true)
    Call<BaseResponseV3> removeUserFavorite(@Header("accept-language") String language,
                                          @Path("favId") int favId,
                                          @Body BaseBodyRequest requestModel);

    /**
     * Latitude and longitude are Strings that the caller formats, and the response is the shared
     * v3 base response rather than a model specific to this endpoint.
     */
    @FormUrlEncoded
    @POST("v3/prospective_order_coordinates/")
    Call<BaseResponseV3> sendPotencialOrderCoordinate(@Field("mobile") String mobile,
                                                      @Field("token") String token,
                                                      @Field("latitude") String latitude,
                                                      @Field("longitude") String longitude);
}
