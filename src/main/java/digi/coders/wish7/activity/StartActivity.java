/*
 * A login screen. It sends the typed mobile and password with the action "login" and reads the
 * first object of the reply. On success it builds a UserDetail from thirteen string fields of that
 * object, stores it through SharedPrefManager and finishes, returning to the screen that opened
 * it. The server's msg is shown either way.
 */
package digi.coders.wish7.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.wish7.R;
import digi.coders.wish7.helper.GetDataServices;
import digi.coders.wish7.helper.RetrofitClientInstance;
import digi.coders.wish7.helper.SharedPrefManager;
import digi.coders.wish7.model.UserDetail;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login by mobile and password. On success the user is stored and the screen closes.
 */
public class StartActivity extends AppCompatActivity {
    /**
     * Their text is sent as typed, with no trimming or checks first.
     */
    EditText Mobile, Password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Mobile = findViewById(R.id.mobile);
        Password = findViewById(R.id.password);
        Button login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read when the button is pressed, not when the screen is created.
                login(Mobile.getText().toString(), Password.getText().toString());
            }
        });
    }

    /**
     * The reply is an array whose first object carries "res", "msg" and, on success, the user.
     */
    public void login(String mobile, String password) {
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        Call<JsonArray> call = service.sendLogin(mobile, password, "login");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Gson writes the body back to JSON text for org.json; only element 0 is read.
                    JSONObject o = new JSONArray(new Gson().toJson(response.body())).getJSONObject(0);
                    Toast.makeText(getApplicationContext(), o.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (o.getString("res").equalsIgnoreCase("success")) {
                        // The user fields sit beside res and msg in the same object. org.json's
                        // getString throws when a key is missing, so a reply without any one of
                        // them stores nothing and the screen stays open.
                        SharedPrefManager.getInstance(getApplicationContext()).userLogin(new UserDetail(o.getString("UserId"),
                                o.getString("UserName"), o.getString("UserEmail"), o.getString("UserMobile"), o.getString("UserPinCode"),
                                o.getString("UserAddress"), o.getString("UserCityId"), o.getString("UserLocalityId"), o.getString("UserCityName"),
                                o.getString("UserLocality"), o.getString("UserPinCodeId"), o.getString("UserReferal"), o.getString("UserWallet")));
                        // The user is stored before finishing, so the screen that opened this one
                        // sees isLoggedIn true when it resumes.
                        finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
    }
}
