/*
 * Declares the Retrofit endpoints for the review service: each method is a form-encoded POST whose
 * path is resolved against the base URL of the Retrofit instance that creates it, and returns a
 * Call that does nothing until it is executed or enqueued.
 */
package com.talronex.reviewmanagersystem.Network;

import com.talronex.reviewmanagersystem.Model.CompleteReviewResponse;
import com.talronex.reviewmanagersystem.Model.LocationResponse;
import com.talronex.reviewmanagersystem.Model.LoginResponse;
import com.talronex.reviewmanagersystem.Model.PendingReviewResponse;
import com.talronex.reviewmanagersystem.Model.RequestSentResponse;
import com.talronex.reviewmanagersystem.Model.ReviewStatusResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReviewManagerAPIService {
    @FormUrlEncoded
    @POST("sign-in")
    Call<LoginResponse> loginreq(@Field("email") String email, @Field("pass") String psw);

    @FormUrlEncoded
    @POST("location-list")
    Call<LocationResponse> getLocationList(@Field("userid") String id);

    @FormUrlEncoded
    @POST("total-reviews")
    Call<ReviewStatusResponse> getTotalReviews(@Field("userid") String id);

    @FormUrlEncoded
    @POST("review-request")
    Call<RequestSentResponse> reviewRequest(@Field("userid") String id, @Field("email") String email, @Field("first_name") String fname, @Field("last_name") String lname, @Field("phone") String phone, @Field("location_id") String locationid, @Field("request_type") String requesttype);

    /**
     * Offset and limit are sent as form strings, so callers turn numbers into text first, for
     * example "20" and "10".
     */
    @FormUrlEncoded
    @POST("pending-request")
    Call<PendingReviewResponse> getPendingReviews(@Field("userid") String id, @Field("offset") String offset, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("completed-review")
    Call<CompleteReviewResponse> getCompleteReviews(@Field("userid") String id, @Field("offset") String offset, @Field("limit") String limit);

    /**
     * The key here is "id", not the "userid" the other calls use.
     */
    @FormUrlEncoded
    @POST("resend-request")
    Call<RequestSentResponse> resendReviewRequest(@Field("id") String id);

}
