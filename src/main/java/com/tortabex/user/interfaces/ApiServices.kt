/*
 * Declares the Retrofit HTTP endpoints the passenger app calls: sign-in and password handling,
 * ride booking, rating and cancellation, rides booked for friends, profile edits, favourite
 * locations and catalogue lookups. Retrofit builds the implementation. Each method only returns a
 * Call, and nothing is sent until the caller executes or enqueues it. Most methods take a token
 * that is copied unchanged into the Authorization header, so the caller supplies the whole header
 * value. Even on POST, most arguments travel as URL query parameters; only password fields are
 * form-encoded, and only the profile photo is multipart.
 */
package com.tortabex.user.interfaces

import com.google.gson.JsonObject
import com.tortabex.user.models.AppInfo
import com.tortabex.user.models.District
import com.tortabex.user.models.Locations
import com.tortabex.user.models.Question
import com.tortabex.user.models.Reason
import com.tortabex.user.models.ResponseJson
import com.tortabex.user.models.RideDetail
import com.tortabex.user.models.RideRoute
import com.tortabex.user.models.RideVerify
import com.tortabex.user.models.Services
import com.tortabex.user.models.User
import com.tortabex.user.models.Vehicles
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Relative paths here resolve against the base URL set when the Retrofit instance that creates
 * this interface is built, so a leading slash added to any path would change how it resolves.
 */
interface ApiServices {

    /* Auth */

    @FormUrlEncoded
    @POST("passenger/login")
    fun login(@Query("email")email:String, @Field("password")password:String,
              @Query("device")device:String, @Query("fcm_token")fcm_token:String) : Call<ResponseJson<User>>

    @FormUrlEncoded
    @POST("auth/password/reset")
    fun resetAccount(@Header("Authorization")bearer_token:String,
                     @Query("id")id:Int, @Field("password")password:String) : Call<ResponseJson<User>>

    /**
     * Logout carries no parameters at all; the session is identified only by the Authorization
     * header.
     */
    @POST("passenger/logout")
    fun logout(@Header("Authorization")bearer_token:String) : Call<ResponseJson<User>>

    /**
     * There is no Authorization header, so this can be called before sign-in; the payload is typed
     * as a plain String.
     */
    @POST("passenger/validate")
    fun validateEmail(@Query("email")email:String) : Call<ResponseJson<String>>

    /**
     * No user id is sent; the account whose password changes is identified by the token alone.
     */
    @FormUrlEncoded
    @POST("passenger/change/password")
    fun changePassword(@Header("Authorization")bearer_token:String, @Field("password")password:String) : Call<ResponseJson<String>>

    /** App **/

    @GET("app_info")
    fun appInfo(@Query("type")type : String) : Call<ResponseJson<AppInfo>>

    /* Ride */

    @GET("directions/json")
    fun getRouteMaps(@Query("origin")origin:String, @Query("destination")destination:String,
                     @Query("key")api_key:String) : Call<JsonObject?>

    /**
     * Coordinates are Strings, so their text (precision, decimal separator) is whatever the
     * caller's conversion produced and is sent unchanged.
     */
    @POST("passenger/rides/route")
    fun getAvailableRoute(@Header("Authorization")bearer_token:String, @Query("origin_lat")originLatitude:String,
                          @Query("origin_lng")originLongitude:String, @Query("email")email:String,
                          @Query("destination_lat")destinationLatitude:String, @Query("destination_lng")destinationLongitude:String,
                          @Query("service_id")service_id:Int) : Call<ResponseJson<RideRoute>>

    /**
     * All sixteen parameters go in the query string, and several adjacent ones are Strings, so
     * swapping origin and destination still compiles; named arguments help. Doubles are sent via
     * toString, e.g. price 12.5 becomes "12.5". The Kotlin parameter reference is sent under the
     * key "references".
     */
    @POST("passenger/rides")
    fun createRide(@Header("Authorization")bearer_token:String, @Query("origin_address")originAddress:String,
                   @Query("destination_address")destinationAddress:String, @Query("origin_lat")originLatitude:String,
                   @Query("origin_lng")originLongitude:String, @Query("destination_lat")destinationLatitude:String,
                   @Query("destination_lng")destinationLongitude:String, @Query("service_id")service_id:Int,
                   @Query("vehicle_id")vehicle_id:Int, @Query("airline")airline:String,
                   @Query("flight_number")flight_number:String, @Query("date_rides")date_rides:String,
                   @Query("price")price:Double, @Query("distance")distance:Double,
                   @Query("duration")duration:Double, @Query("references")reference:String) : Call<ResponseJson<RideDetail>>

    /**
     * Same fields as createRide plus ride_id but without service_id and vehicle_id, so service and
     * vehicle cannot be changed through this call.
     */
    @POST("passenger/rides/update")
    fun updateRide(@Header("Authorization")bearer_token:String, @Query("ride_id")ride_id:Int,
                   @Query("date_rides")date_rides:String, @Query("origin_address")originAddress:String,
                   @Query("destination_address")destinationAddress:String, @Query("origin_lat")originLatitude:String,
                   @Query("origin_lng")originLongitude:String, @Query("destination_lat")destinationLatitude:String,
                   @Query("destination_lng")destinationLongitude:String, @Query("price")price:Double,
                   @Query("distance")distance:Double, @Query("duration")duration:Double,
                   @Query("airline")airline:String, @Query("flight_number")flight_number:String,
                   @Query("references")reference:String) : Call<ResponseJson<RideDetail>>

    /**
     * The ride id fills the path segment, e.g. ride 42 requests passenger/rides/42 with type added
     * as a query parameter.
     */
    @GET("passenger/rides/{id}")
    fun getRide(@Header("Authorization")bearer_token:String, @Path("id")ride_id:Int, @Query("type")type: String) : Call<ResponseJson<RideDetail>>

    /**
     * Same base path as getRide without the id segment, returning a list instead of a single ride.
     */
    @GET("passenger/rides")
    fun getRides(@Header("Authorization")bearer_token:String, @Query("type")type:String) : Call<ResponseJson<ArrayList<RideDetail>>>

    /**
     * Takes only the token; the payload is a RideVerify rather than a RideDetail.
     */
    @GET("passenger/verification/ride")
    fun verificationRides(@Header("Authorization")bearer_token:String) : Call<ResponseJson<RideVerify>>

    /**
     * No Authorization header is sent for this lookup.
     */
    @GET("question")
    fun getAllQuestion(@Query("type")type:String) : Call<ResponseJson<ArrayList<Question>>>

    /**
     * rating is passed through as an Int; no range is checked here.
     */
    @POST("passenger/ride/qualification")
    fun qualifyRide(@Header("Authorization")bearer_token: String, @Query("ride_id")ride_id: Int,
                    @Query("rating")rating: Int, @Query("commentary")commentary: String) : Call<ResponseJson<String>>

    /**
     * Returns every reason in one list; there is no paging parameter.
     */
    @GET("passenger/reasons")
    fun getAllReasons(@Header("Authorization")bearer_token: String) : Call<ResponseJson<ArrayList<Reason>>>

    /**
     * The ride id goes in the path and the reason as a query Int, e.g.
     * passenger/ride/cancel/42?reason_id=3; note the singular "ride" in this path.
     */
    @POST("passenger/ride/cancel/{id}")
    fun cancelRide(@Header("Authorization")bearer_token: String, @Path("id")ride_id: Int, @Query("reason_id")reason_id: Int) : Call<ResponseJson<String>>

    /* Ride Friends */

    @POST("passenger/rides/friend")
    fun createRideToFriend(@Header("Authorization")bearer_token: String, @Query("ride_id")ride_id: Int,
                           @Query("friend_id")friend_id: String, @Query("passenger_name")passenger_name:String,
                           @Query("origin_address")originAddress:String, @Query("destination_address")destinationAddress:String,
                           @Query("origin_lat")originLatitude:String, @Query("origin_lng")originLongitude:String,
                           @Query("destination_lat")destinationLatitude:String, @Query("destination_lng")destinationLongitude:String,
                           @Query("references")references:String) : Call<ResponseJson<RideDetail>>

    /**
     * Keys differ from createRideToFriend: the id is sent as ride_friend_id (the Kotlin name is
     * ride_friends_id) and the name as friends_name instead of passenger_name, so check the key,
     * not the parameter name, when editing.
     */
    @POST("passenger/rides/friends/update")
    fun updateRideToFriend(@Header("Authorization")bearer_token: String, @Query("ride_friend_id")ride_friends_id:Int, @Query("friend_id")friend_id:String,
                           @Query("friends_name")friends_name:String, @Query("origin_address")originAddress:String, @Query("destination_address")destinationAddress:String,
                           @Query("origin_lat")originLatitude: String, @Query("origin_lng")originLongitude: String, @Query("destination_lat")destinationLatitude: String,
                           @Query("destination_lng")destinationLongitude:String, @Query("references")references:String) : Call<ResponseJson<RideDetail>>

    /**
     * passenger is a free-text search value; matches come back as User objects.
     */
    @POST("passenger/rides/find")
    fun searchFriend(@Header("Authorization")bearer_token: String, @Query("passenger")passenger: String) : Call<ResponseJson<ArrayList<User>>>

    /* Profile */

    @POST("passenger/profile/update")
    fun updateProfileWithoutPhoto(@Header("Authorization")bearer_token:String, @Query("email")email:String, @Query("document_type_id")document_type_id:Int,
                                  @Query("document_number")document_number:String, @Query("first_name")first_name:String, @Query("last_name")last_name:String,
                                  @Query("phone")phone:String, @Query("cost_center")cost_center:String, @Query("address")address:String,
                                  @Query("coordinates")coordinates:String, @Query("district_id")district_id:String) : Call<ResponseJson<User>>

    @Multipart
    @POST("passenger/profile/update")
    fun updateProfileWithPhoto(@Part photo_url: MultipartBody.Part,
                               @Header("Authorization")bearer_token:String, @Query("email")email:String, @Query("document_type_id")document_type_id:Int,
                               @Query("document_number")document_number:String, @Query("first_name")first_name:String, @Query("last_name")last_name:String,
                               @Query("phone")phone:String, @Query("cost_center")cost_center:String, @Query("address")address:String,
                               @Query("coordinates")coordinates:String, @Query("district_id")district_id:String) : Call<ResponseJson<User>>

    /* Locations */

    @GET("passenger/profile/favoriteLocation")
    fun getAllFavoriteLocations(@Header("Authorization")bearer_token: String) : Call<ResponseJson<ArrayList<Locations>>>

    /**
     * Unlike the ride endpoints, latitude and longitude here are Doubles rather than Strings.
     */
    @POST("passenger/profile/addFavoriteLocation")
    fun addFavoriteLocation(@Header("Authorization")bearer_token: String, @Query("place_id")placeID: String,
                            @Query("name")name: String, @Query("address")address: String,
                            @Query("latitude")latitude: Double, @Query("longitude")longitude: Double) : Call<ResponseJson<Locations>>

    /**
     * The place id is placed in the path and URL-encoded by Retrofit, since encoded is not set.
     */
    @POST("passenger/profile/removeFavoriteLocationByPlaceID/{place_id}")
    fun removeFavoriteLocationByPlaceId(@Header("Authorization")bearer_token: String, @Path("place_id")placeId: String) : Call<ResponseJson<Locations>>

    /**
     * Removes by the numeric id instead of the place id; both removal routes return a Locations
     * payload.
     */
    @POST("passenger/profile/removeFavoriteLocation/{id}")
    fun removeFavoriteLocationById(@Header("Authorization")bearer_token: String, @Path("id")id: Int) : Call<ResponseJson<Locations>>

    /**
     * Returns the full service list for the token's user in one response.
     */
    @GET("passenger/service")
    fun getAllServices(@Header("Authorization")bearer_token: String) : Call<ResponseJson<ArrayList<Services>>>

    /**
     * Despite the name, this lists vehicles for one service; the service id fills the path, e.g.
     * passenger/vehicle/3.
     */
    @GET("passenger/vehicle/{id}")
    fun getAllVehicles(@Header("Authorization")bearer_token: String, @Path("id")service_id: Int) : Call<ResponseJson<ArrayList<Vehicles>>>

    /**
     * District ids are Strings, matching the String district_id taken by both profile update
     * calls.
     */
    @GET("passenger/district")
    fun getAllDistricts(@Header("Authorization")bearer_token: String) : Call<ResponseJson<ArrayList<District>>>

}
