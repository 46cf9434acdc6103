/*
 * Stores the logged-in user's details in one private SharedPreferences file and rebuilds them as a
 * UserDetail. userLogin writes all thirteen fields, isLoggedIn treats a saved mobile number as
 * proof of a session, getUser reads the fields back, and logout empties the file. One instance is
 * shared app-wide and keeps the Context from the first getInstance call, so contexts passed on
 * later calls are ignored.
 */
package digi.coders.wish7.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import digi.coders.wish7.model.UserDetail;

public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "simplifiedcodingsharedpref";
    /**
     * Assigned only when the single instance is created; every read and write goes through this
     * context.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mCtx;
    private static final String KEY_ID = "keyid";
    private static final String KEY_MOBILE = "keymobile";
    private static final String KEY_EMAIL = "keyEmail";
    private static final String KEY_NAME = "keyname";
    private static final String KEY_PINCODE = "keypincode";
    private static final String KEY_ADDRESS = "keyaddress";
    private static final String KEY_CITY = "keycity";
    private static final String KEY_CITYID = "keycityid";
    private static final String KEY_PINCODEID = "keypincodeid";
    private static final String KEY_LOCALITY = "keylocality";
    private static final String KEY_LOCALITYID = "keylocalityid";
    private static final String KEY_REFERAL = "keyreferal";
    private static final String KEY_WALLET = "keywallet";

    @SuppressLint("StaticFieldLeak")
    private static SharedPrefManager mInstance;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so two threads cannot both see null and create two instances with different
     * contexts.
     */
    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context);
        }
        return mInstance;
    }


    public void userLogin(UserDetail user) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // putString with a null value removes the key, so a user with a null mobile leaves
        // isLoggedIn false after this call.
        editor.putString(KEY_MOBILE, user.getMobile());
        editor.putString(KEY_ID, user.getUserId());
        editor.putString(KEY_EMAIL, user.getEmail());
        editor.putString(KEY_NAME, user.getName());
        editor.putString(KEY_PINCODE, user.getPincode());
        editor.putString(KEY_ADDRESS, user.getAddress());
        editor.putString(KEY_CITYID, user.getCityid());
        editor.putString(KEY_LOCALITYID, user.getLocalityid());
        editor.putString(KEY_CITY, user.getCity());
        editor.putString(KEY_LOCALITY, user.getLocality());
        editor.putString(KEY_PINCODEID, user.getPincodeid());
        editor.putString(KEY_REFERAL, user.getUserReferal());
        editor.putString(KEY_WALLET, user.getWallet());
        // apply() writes to disk in the background but updates the in-memory values at once, so an
        // isLoggedIn call right after sees the new state.
        editor.apply();
    }


    //this method will checker whether user is already logged in or not
    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Only the mobile key decides this; a stored id with no mobile still reads as logged out.
        return sharedPreferences.getString(KEY_MOBILE, null) != null;
    }

    public UserDetail getUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Argument order must match the UserDetail constructor: id, name, email, mobile, pincode,
        // address, city id, locality id, city, locality, pincode id, referral, wallet. Absent keys
        // come back null, so getUser().getUserId() while logged out yields null.
        return new UserDetail(
                sharedPreferences.getString(KEY_ID, null),
                sharedPreferences.getString(KEY_NAME, null),
                sharedPreferences.getString(KEY_EMAIL, null),
                sharedPreferences.getString(KEY_MOBILE, null),
                sharedPreferences.getString(KEY_PINCODE, null),
                sharedPreferences.getString(KEY_ADDRESS, null),
                sharedPreferences.getString(KEY_CITYID, null),
                sharedPreferences.getString(KEY_LOCALITYID, null),
                sharedPreferences.getString(KEY_CITY, null),
                sharedPreferences.getString(KEY_LOCALITY, null),
                sharedPreferences.getString(KEY_PINCODEID, null),
                sharedPreferences.getString(KEY_REFERAL, null),
                sharedPreferences.getString(KEY_WALLET, null)
        );
    }

    //this method will logout the user
    public void logout() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in this file; the location file kept by SharedPrefManagerLocation is
        // separate and untouched.
        editor.clear();
        editor.apply();
    }
}
