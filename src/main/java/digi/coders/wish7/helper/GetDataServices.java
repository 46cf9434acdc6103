/*
 * Declares the Retrofit calls to the backend's PHP scripts; each returns a Call that callers
 * enqueue. Most are form-encoded POSTs where one script serves several actions and the Flag field
 * picks the action, so the same path appears under several methods. Reply types vary between
 * JsonObject, JsonArray and String, and callers must parse with the matching shape. Field names
 * are sent exactly as written, so their case has to match what the server reads.
 */
package digi.coders.wish7.helper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface GetDataServices {
    /**
     * Returns Call<String>, unlike the other register.php calls, which expect a JsonArray.
     */
    @FormUrlEncoded
    @POST("register.php")
    Call<String> check(@Field("UserId") String id, @Field("Flag") String flag);

    /**
     * Ten form fields, with ReferredId and Flag after the user details; the caller must pass them
     * in this order.
     */
    @FormUrlEncoded
    @POST("register.php")
    Call<JsonArray> sendRegister(@Field("Name") String name, @Field("Email") String email, @Field("Mobile") String mobile,
                                 @Field("City") String city, @Field("Pincode") String pincode, @Field("Area") String area,
                                 @Field("Address") String address, @Field("Password") String password,
                                 @Field("ReferredId") String referredId, @Field("Flag") String flag);

    /**
     * Login identifies the user by UserName plus Password on the same register.php script, told
     * apart by Flag.
     */
    @FormUrlEncoded
    @POST("register.php")
    Call<JsonArray> sendLogin(@Field("UserName") String name, @Field("Password") String password, @Field("Flag") String flag);


    /**
     * The three reset_password.php calls all key on Mobile and differ only in their extra field
     * (none, NewPassword, OTP) and Flag.
     */
    @FormUrlEncoded
    @POST("reset_password.php")
    Call<JsonArray> forgetresendOtp(@Field("Mobile") String mobile, @Field("Flag") String flag);

    @FormUrlEncoded
    @POST("reset_password.php")
    Call<JsonArray> forgetchangepassword(@Field("Mobile") String mobile, @Field("NewPassword") String password, @Field("Flag") String flag);

    @FormUrlEncoded
    @POST("reset_password.php")
    Call<JsonArray> forgetverifyOtp(@Field("Mobile") String mobile, @Field("OTP") String otp, @Field("Flag") String flag);

    /**
     * Same field set as forgetresendOtp but posted to register.php instead of reset_password.php.
     */
    @FormUrlEncoded
    @POST("register.php")
    Call<JsonArray> resendOtp(@Field("Mobile") String mobile, @Field("Flag") String flag);


    @FormUrlEncoded
    @POST("register.php")
    Call<JsonArray> verifyOtp(@Field("Mobile") String mobile, @Field("OTP") String otp, @Field("Flag") String flag);


    /**
     * MyFirebaseMessagingService sends the new FCM token here with Flag "token", and only while a
     * user is logged in.
     */
    @FormUrlEncoded
    @POST("register.php")
    Call<JsonArray> sendToken(@Field("Token") String token, @Field("UserId") String id, @Field("Flag") String flag);


    @FormUrlEncoded
    @POST("category.php")
    Call<JsonObject> category(@Field("Flag") String flag);

    /**
     * slider and banner are plain GETs with no parameters.
     */
    @GET("slider.php")
    Call<JsonObject> slider();


    @GET("banner.php")
    Call<JsonObject> banner();


    /**
     * Same script as category, with CategoryId added to select the parent.
     */
    @FormUrlEncoded
    @POST("category.php")
    Call<JsonObject> subcategory(@Field("CategoryId") String id, @Field("Flag") String flag);

    @FormUrlEncoded
    @POST("trending_products.php")
    Call<JsonObject> favourite(@Field("UserId") String id);


    @FormUrlEncoded
    @POST("shopcategory.php")
    Call<JsonObject> Shopcategory(@Field("ShopId") String id, @Field("Flag") String flag);

    /**
     * Takes no Flag; TabFragment sends ShopId "0" and an empty UserId for logged-out users.
     */
    @FormUrlEncoded
    @POST("products.php")
    Call<JsonObject> product(@Field("CategoryId") String categoryId, @Field("SubCategoryId") String subCategoryId, @Field("ShopId") String shopId, @Field("UserId") String userId);

    /**
     * "Shopid" differs in case from "ShopId" elsewhere and is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("cart.php")
    Call<JsonArray> Addtocart(@Field("UserId") String userId, @Field("ProductId") String productId, @Field("Shopid") String shopId,
                              @Field("Quantity") String quantity, @Field("Flag") String flag);

    /**
     * ShowCartItem returns a String, while ShowCart and DeleteCart on the same path return
     * JsonArray.
     */
    @FormUrlEncoded
    @POST("cart.php")
    Call<String> ShowCartItem(@Field("UserId") String id, @Field("Flag") String flag);

    @FormUrlEncoded
    @POST("cart.php")
    Call<JsonArray> ShowCart(@Field("UserId") String id,@Field("AreaId") String areaId, @Field("Flag") String flag);

    @FormUrlEncoded
    @POST("cart.php")
    Call<JsonArray> DeleteCart(@Field("UserId") String id, @Field("Flag") String flag);

    @FormUrlEncoded
    @POST("search.php")
    Call<JsonObject> searchproduct(@Field("ShopId") String shopId, @Field("Flag") String flag);

    /**
     * ProfileFragment calls this with Flag "1" and UpdateProfile with Flag "2" on the same script.
     */
    @FormUrlEncoded
    @POST("profile.php")
    Call<JsonObject> ShowProfile(@Field("UserId") String id, @Field("Flag") String flag);

    @FormUrlEncoded
    @POST("profile.php")
    Call<JsonObject> UpdateProfile(@Field("UserId") String id, @Field("Name") String name, @Field("Email") String email,
                                   @Field("Address") String address, @Field("City") String city, @Field("Pincode") String pincode,
                                   @Field("Flag") String flag);

    /**
     * Address fields go as separate strings; addAddress and DeleteAddress both return JsonArray.
     */
    @FormUrlEncoded
    @POST("add_address.php")
    Call<JsonArray> addAddress(@Field("UserId") String UserId, @Field("Name") String Name,
                               @Field("Email") String Email, @Field("Mobile") String Mobile, @Field("City") String City,
                               @Field("Pincode") String Pincode, @Field("Address") String Address,@Field("Flag") String flag);

    @FormUrlEncoded
    @POST("add_address.php")
    Call<JsonArray> DeleteAddress(@Field("AddressId") String AddressId,@Field("Flag") String flag);

    /**
     * Takes no Flag; amounts, charge and wallet amount are strings, so the caller decides their
     * formatting.
     */
    @FormUrlEncoded
    @POST("checkout.php")
    Call<JsonArray> CheckOut(@Field("UserId") String UserId, @Field("AddressId") String AddressId, @Field("PaymentMode") String PaymentMode,
                             @Field("Amount") String Amount, @Field("Charge") String Charge, @Field("TxnId") String TxnId,@Field("WalletAmount") String WalletAmount);

    @GET ("shopkeeper.php")
    Call<JsonObject> showShop();

    @FormUrlEncoded
    @POST("single_product.php")
    Call<JsonObject> ProductDetail(@Field("ProductId") String ProductId,@Field("UserId") String id );

    @FormUrlEncoded
    @POST("wallet.php")
    Call<JsonArray> ShowWallet(@Field("UserId") String id,@Field("Flag") String flag );

    @FormUrlEncoded
    @POST("point.php")
    Call<JsonArray> ShowPoints(@Field("UserId") String id,@Field("Flag") String flag );

    @FormUrlEncoded
    @POST("point.php")
    Call<JsonArray> WithdrwPoints(@Field("UserId") String id,@Field("Point") String point,@Field("Flag") String flag );

    @FormUrlEncoded
    @POST("claim.php")
    Call<JsonArray> ClaimPoints(@Field("UserId") String id,@Field("Point") String point,@Field("AddressId") String AddressId,@Field("Flag") String flag );



    /**
     * ShowAddress and manageAddress share add_address.php with addAddress and DeleteAddress but
     * expect a JsonObject reply.
     */
    @FormUrlEncoded
    @POST("add_address.php")
    Call<JsonObject> ShowAddress(@Field("AddressId") String id,@Field("Flag") String flag );



    /**
     * pincode sends a City and loclity sends a PinId to the same address.php script, each with its
     * own Flag.
     */
    @FormUrlEncoded
    @POST("address.php")
    Call<JsonObject> pincode(@Field("City") String id,@Field("Flag")String flag );

    @FormUrlEncoded
    @POST("address.php")
    Call<JsonObject> loclity(@Field("PinId") String PinId,@Field("Flag") String flag );


    @FormUrlEncoded
    @POST("order_history.php")
    Call<JsonObject> ShowMyorder(@Field("UserId") String UserId,@Field("Flag") String flag );

    @FormUrlEncoded
    @POST("order_history.php")
    Call<JsonObject> ShowMyorderDetail(@Field("OrderId") String OrderId,@Field("Flag") String flag );

    /**
     * Unlike the order history calls, cancellation takes OrderId and UserId with no Flag.
     */
    @FormUrlEncoded
    @POST("cancelorder.php")
    Call<JsonObject> OrderCancel(@Field("OrderId") String OrderId,@Field("UserId") String UserId);

    @FormUrlEncoded
    @POST("refund.php")
    Call<JsonObject> OrderRefund(@Field("CartId") String CartId,@Field("Type") String Type,@Field("Flag") String flag );

    @FormUrlEncoded
    @POST("add_address.php")
    Call<JsonObject> manageAddress(@Field("UserId") String UserId,@Field("Flag") String flag );

    @FormUrlEncoded
    @POST("address.php")
    Call<JsonObject> City(@Field("Flag") String flag);

    @GET("search_product.php")
    Call<JsonObject> Location ();


}
