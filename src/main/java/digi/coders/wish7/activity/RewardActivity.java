/*
 * Shows a reward point total and a list of point entries, and opens a dialog to claim or withdraw
 * points. onCreate starts two separate requests to the same ShowPoints endpoint: one with
 * "total_point" fills the Points text and WalletAmount, and one with "point" fills the list or the
 * empty layout. Both buttons set the shared static Constaints.Claim before opening the dialog,
 * which reads it once for its labels and again when proceed is pressed. A claim hands off to
 * ManageAddressActivity with the typed amount in the static addamount. A withdraw request, on
 * success, reruns both loads and closes the dialog.
 */
package digi.coders.wish7.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.wish7.R;
import digi.coders.wish7.adapter.PassbookAdapter;
import digi.coders.wish7.helper.Constaints;
import digi.coders.wish7.helper.GetDataServices;
import digi.coders.wish7.helper.RetrofitClientInstance;
import digi.coders.wish7.helper.SharedPrefManager;
import digi.coders.wish7.model.PassbookModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardActivity extends AppCompatActivity {

    TextInputEditText Amount;
    /**
     * Public and static, it holds the most recently created instance, assigned in onCreate.
     */
    public static Activity reward;
    TextView Points;
    TextView popupAmount;
    /**
     * Holds the text typed in the dialog's amount field. It is written on each proceed press
     * before the balance check, so it keeps the typed text even when the toast blocks the action.
     * Being static, it outlives the dialog and is still readable after ManageAddressActivity
     * starts.
     */
    public static String addamount = "";
    CardView Withdraw;
    ArrayList<PassbookModel> arrayList = new ArrayList<>();
    RecyclerView recyclerView;
    CardView Claim;
    LinearLayout Empty_lyt;
    TextView Empty_txt, Empty_Des;
    /**
     * Stays "" until a "total_point" request succeeds. The proceed checks block "" as they do any
     * form of zero.
     */
    String WalletAmount = "";
    /**
     * alert is replaced by every showInputDialog call, and withdrawAmount dismisses whichever
     * dialog it holds when the reply arrives.
     */
    AlertDialog alert, alert1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        reward = RewardActivity.this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Reward Points");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Empty_lyt = findViewById(R.id.llEmpty);
        Empty_txt = findViewById(R.id.tvEmptyTitle);
        Empty_Des = findViewById(R.id.tvEmptyDesc);
        Empty_txt.setText("No Recent Reward");
        Empty_Des.setText("Browse our store and take a look at other services ");

        Points = findViewById(R.id.points);
        recyclerView = findViewById(R.id.recycler);
        Claim = findViewById(R.id.clain);
        Withdraw = findViewById(R.id.withdraw);
        Withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty selects the withdraw labels and branch, as would any text other than
                // "claim" ignoring case.
                Constaints.Claim = "";
                showInputDialog();
            }
        });

        Claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constaints.Claim = "claim";
                showInputDialog();
            }
        });
        // The two loads run in parallel and neither waits for the other. A failure of either is
        // silent and leaves its views as the layout set them.
        Points();
        showPoints();
    }

    public void Points() {

        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // The user id comes from the stored session; "total_point" makes the reply carry a single
        // value in "msg".
        Call<JsonArray> call = service.ShowPoints(SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId(), "total_point");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // The body is re-serialized with Gson and reparsed with org.json. A null body
                    // becomes "null", which JSONArray rejects, so the empty catch swallows it and
                    // nothing changes.
                    String postJson = new Gson().toJson(response.body());
                    JSONArray jsonArray = new JSONArray(postJson);
                    // Only the first element is read, so the reply is expected as an array holding
                    // one object.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String res = jsonObject.getString("res");

                    if (res.equalsIgnoreCase("success")) {
                        Points.setText(jsonObject.getString("msg"));
                        // Stored as the raw string, e.g. "150" or "0". It is never parsed as a
                        // number, only matched against the zero pattern in the dialog.
                        WalletAmount = jsonObject.getString("msg");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
    }

    public void showPoints() {
        // A new list before the request, so a reload does not append duplicate rows and the adapter
        // on show keeps its own rows until the reply replaces it.
        arrayList = new ArrayList<>();
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // Same endpoint with "point", where "msg" is an array of entries rather than a single
        // value.
        Call<JsonArray> call = service.ShowPoints(SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId(), "point");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    String postJson = new Gson().toJson(response.body());
                    JSONArray jsonArray = new JSONArray(postJson);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String res = jsonObject.getString("res");
                    if (res.equalsIgnoreCase("success")) {
                        JSONArray jsonArray1 = jsonObject.getJSONArray("msg");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                            // The first two fields are given as empty strings. All five keys must
                            // be present; a missing one throws, the catch drops the rest of the
                            // reply, and the screen stays as it was.
                            PassbookModel model = new PassbookModel("", "", jsonObject1.getString("Message"), jsonObject1.getString("Point"), jsonObject1.getString("Date"), jsonObject1.getString("Time"), jsonObject1.getString("Type"));
                            arrayList.add(model);
                        }
                    }

                    // Also runs for a non-success reply: the list then stays empty and the empty
                    // layout is shown. A new layout manager and adapter replace the old ones on
                    // each reload.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    PassbookAdapter adapter = new PassbookAdapter(getApplicationContext(), arrayList);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    Empty_lyt.setVisibility(View.GONE);
                    // Example: 3 rows leave the list visible, while 0 rows swap it for the empty
                    // layout set up in onCreate.
                    if (arrayList.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        Empty_lyt.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
    }

    protected void showInputDialog() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(RewardActivity.this);
        View view = layoutInflaterAndroid.inflate(R.layout.withdraw_reward, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(RewardActivity.this);
        alertDialogBuilderUserInput.setView(view);
        alert = alertDialogBuilderUserInput.create();
        TextView txt = view.findViewById(R.id.txt);
        popupAmount = view.findViewById(R.id.wallet_amount);
        // Copies the text Points holds when the dialog opens; a total that arrives later does not
        // update this dialog.
        popupAmount.setText(Points.getText().toString());
        Amount = view.findViewById(R.id.amount);
        Button proceed = view.findViewById(R.id.proceed);
        // Both these labels and the branch in the click handler read Constaints.Claim. It must
        // therefore be set before this method runs, as both buttons do.
        if (Constaints.Claim.equalsIgnoreCase("claim")) {
            txt.setText("Claim Reward");
            proceed.setText("Proceed to Claim Rewards");
        } else {
            txt.setText("Withdraw Coins from");
            proceed.setText("Proceed to Withdraw Rewards");
        }

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constaints.Claim.equalsIgnoreCase("claim")) {
                    // The claim path sends no request here; it only starts ManageAddressActivity,
                    // which can read addamount.
                    addamount = Amount.getText().toString();
                    // Blocks "" (total not loaded) and any zero such as "0" or "0.0".
                    if (WalletAmount.matches("[0.]*")) {
                        Toast.makeText(RewardActivity.this, "You have not sufficient Points", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getApplicationContext(), ManageAddressActivity.class);
                        startActivity(intent);
                    }
                } else {
                    addamount = Amount.getText().toString();
                    // Same gate as the claim branch. When it passes, the typed text goes to
                    // withdrawAmount unchanged.
                    if (WalletAmount.matches("[0.]*")) {
                        Toast.makeText(RewardActivity.this, "You have not sufficient Points", Toast.LENGTH_SHORT).show();
                    } else {
                        withdrawAmount(addamount);
                    }
                }
            }
        });
        alert.show();
    }


    public void withdrawAmount(final String amount) {

        // The progress dialog is dismissed in both callbacks, after the success, error and
        // exception paths alike.
        final ProgressDialog pd = new ProgressDialog(RewardActivity.this);
        pd.setMessage("Loading...");
        pd.show();
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // Sends the amount as a string with the action "withdraw". When the server refuses it, its
        // "msg" is shown as a toast and the input dialog stays open.
        Call<JsonArray> call = service.WithdrwPoints(SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId(), amount, "withdraw");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    String postJson = new Gson().toJson(response.body());
                    JSONArray jsonArray = new JSONArray(postJson);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String res = jsonObject.getString("res");
                    if (res.equalsIgnoreCase("success")) {
                        // The total and the list are both requested again. The new balance
                        // replaces WalletAmount only when that reply lands; until then the old
                        // value still gates the dialog.
                        Points();
                        showPoints();
                        alert.dismiss();
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // ""+ turns a null exception message into the text "null" instead of failing.
                    Toast.makeText(getApplicationContext(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
                }

                pd.dismiss();
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                // A network failure only closes the progress dialog; the input dialog stays open
                // and no message is shown.
                pd.dismiss();
            }
        });
    }

}
