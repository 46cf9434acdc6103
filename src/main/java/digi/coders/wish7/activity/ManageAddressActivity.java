/*
 * Lists the stored user's addresses and, on a tap, claims reward points for that address. ids and
 * rows are filled in step, so list position i maps to ids[i] in the tap listener. The claim sends
 * RewardActivity.addamount, which must be set before this screen opens. On a success reply it
 * finishes this screen and RewardActivity.reward, so that static must point to the reward screen
 * that is open.
 */
package digi.coders.wish7.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import digi.coders.wish7.R;
import digi.coders.wish7.helper.GetDataServices;
import digi.coders.wish7.helper.RetrofitClientInstance;
import digi.coders.wish7.helper.SharedPrefManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's addresses. A tap claims RewardActivity.addamount points to that address; on success
 * this screen and RewardActivity close.
 */
public class ManageAddressActivity extends AppCompatActivity {
    /**
     * Reuses activity_category's list; that layout's tabs are hidden in onCreate.
     */
    ListView List;
    /**
     * Address ids in list order, read by position when a row is tapped.
     */
    ArrayList<String> ids = new ArrayList<>();
    /**
     * The shown text for each address, at the same index as its id.
     */
    ArrayList<String> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Address");
        findViewById(R.id.tabs).setVisibility(View.GONE);
        List = findViewById(R.id.list);
        // The listener is set before any data loads; with no rows there is nothing to tap.
        List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                claim(ids.get(position));
            }
        });
        showAddress();
    }

    public void showAddress() {
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // Sends the stored user's id and the fixed value "1".
        Call<JsonObject> call = service.manageAddress(SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId(), "1");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // This reply is a single object, while the claim reply is an array.
                    JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                    if (object.getString("res").equalsIgnoreCase("success")) {
                        JSONArray Msg = object.getJSONArray("msg");
                        for (int i = 0; i < Msg.length(); i++) {
                            JSONObject o = Msg.getJSONObject(i);
                            ids.add(o.getString("AddressId"));
                            // Name "A", Address "B", City "C" and Pincode "1" give the row "A, B,
                            // C 1".
                            rows.add(o.getString("Name") + ", " + o.getString("Address") + ", " + o.getString("City") + " " + o.getString("Pincode"));
                        }
                    }
                    // The adapter is set even when res is not success, which gives an empty list.
                    List.setAdapter(new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, rows));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    public void claim(String addressId) {
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // Sends the user id, RewardActivity.addamount, the tapped address id and the action
        // "claim".
        Call<JsonArray> call = service.ClaimPoints(SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId(), RewardActivity.addamount, addressId, "claim");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONObject jsonObject = new JSONArray(new Gson().toJson(response.body())).getJSONObject(0);
                    // The server's msg is shown before res is checked, so failure messages appear
                    // too.
                    Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    if (jsonObject.getString("res").equalsIgnoreCase("success")) {
                        // Closing this screen and then the reward screen returns the user past
                        // both.
                        finish();
                        RewardActivity.reward.finish();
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
