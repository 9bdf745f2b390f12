/*
 * Declares Retrofit calls for phone registration: one form-encoded POST sends mobile, device id
 * and an integer platform code, and another posts mobile with a password to "confirm".
 */
package kg.nambaapps.taxiclient.network;

import kg.nambaapps.taxiclient.models.ConfirmModel;
import kg.nambaapps.taxiclient.models.RegistrationModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegistrationInterface {

    /**
     * Each call returns an unexecuted Call, and the relative path resolves against the Retrofit
     * base URL.
     */
    @FormUrlEncoded
    @POST("registration")
    Call<RegistrationModel> registration(
            @Field("mobile") String mobile,
            @Field("device") String deviceId,
            @Field("platform") int platform);

    @FormUrlEncoded
    @POST("confirm")
    Call<ConfirmModel> confirm(
            @Field("mobile") String mobile,
            @Field("password") String password);
}
