/*
 * Keeps a chosen location's id and name in its own preferences file, separate from
 * SharedPrefManager's, through a singleton built the same way. userLocation saves both values,
 * isLoggedIn reports whether an id is stored, locationModel rebuilds a LocationModel, and logout
 * erases both.
 */
package digi.coders.wish7.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import digi.coders.wish7.model.LocationModel;

public class SharedPrefManagerLocation{

    private static final String SHARED_PREF_NAME = "simplifiedcodingsharedpreffff";
    @SuppressLint("StaticFieldLeak")
    private static Context mCtx;
    /**
     * Same key strings as SharedPrefManager, but in a different file name, so the two stores never
     * overwrite each other.
     */
    private static final String KEY_ID = "keyid";
    private static final String KEY_NAME = "keyname";
    @SuppressLint("StaticFieldLeak")
    private static SharedPrefManagerLocation mInstance;

    private SharedPrefManagerLocation(Context context) {
        mCtx = context;
    }

    public static synchronized SharedPrefManagerLocation getInstance(Context context)
    {
        if (mInstance == null) {
            mInstance = new SharedPrefManagerLocation(context);
        }
        return mInstance;
    }


    /**
     * A null id removes the key instead of storing it, so isLoggedIn then returns false.
     */
    public void userLocation(LocationModel location)
    {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_ID,location.getId());
        editor.putString(KEY_NAME,location.getName());
        editor.apply();
    }


    //this method will checker whether user is already logged in or not
    public boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // True once an id is stored; a saved name alone does not count.
        return sharedPreferences.getString(KEY_ID, null) != null;
    }

    public LocationModel locationModel() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Both values are null when nothing has been saved yet.
        return new LocationModel(
                sharedPreferences.getString(KEY_ID, null),
                sharedPreferences.getString(KEY_NAME, null)
        );
    }

    //this method will logout the user
    public void logout()
    {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

    }


}
