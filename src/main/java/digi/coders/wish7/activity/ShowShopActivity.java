/*
 * Shows the list of shops returned by a single request made in onCreate, and puts a cart count
 * badge in the toolbar. showShop fills the shared list and sets the adapter as rows are parsed.
 * The cart count is requested once, when the options menu is created, and this class has no
 * refresh path for it. The cart icon opens the cart when logged in and the start screen otherwise.
 */
package digi.coders.wish7.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import digi.coders.wish7.R;
import digi.coders.wish7.adapter.ShopShopAdapter;
import digi.coders.wish7.helper.GetDataServices;
import digi.coders.wish7.helper.RetrofitClientInstance;
import digi.coders.wish7.helper.SharedPrefManager;
import digi.coders.wish7.model.ShopModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowShopActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ArrayList<ShopModel> arrayList = new ArrayList<>();
    TextView Badge;
    /**
     * Public and static, it is read by ShopProductActivity for the store title and shop id in its
     * ShopByStore branch. No code in this class assigns it, so it holds whatever other code last
     * set.
     */
    public static ShopModel shopModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_shop);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Shop");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView=findViewById(R.id.recycler);
        showShop();
    }

    public void showShop(){

        // Emptied before the request so that a repeat call does not append duplicate rows.
        arrayList.clear();
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        Call<JsonObject> call = service.showShop();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                try {
                    JSONObject obj = new JSONObject(new Gson().toJson(response.body()));
                    String  res = obj.getString("res");
                    if(res.equalsIgnoreCase("success")){
                        JSONArray jsonArray=obj.getJSONArray("msg");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            // All five keys must be present. A missing one throws, the toast shows
                            // the error, and the rows parsed before it stay on screen, because an
                            // adapter was already set for them.
                            ShopModel model=new ShopModel(jsonObject.getString("ShopId"),jsonObject.getString("ShopName"),jsonObject.getString("ShopImage"),
                                    jsonObject.getString("ShopkeeperImage"),jsonObject.getString("ShopkeeperName"));
                            arrayList.add(model);
                            // The layout manager and adapter are rebuilt inside the loop, once per
                            // row. With 3 rows, three adapters are set in turn and the last one
                            // shows all 3 rows. With zero rows or a non-success reply no adapter
                            // is set, and the list stays as it was.
                            LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setHasFixedSize(true);
                            ShopShopAdapter adapter=new ShopShopAdapter(getApplicationContext(),arrayList);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            recyclerView.setAdapter(adapter);
                        }
                    }
                } catch (Exception e) {
                    // ""+ turns a null exception message into the text "null".
                    Toast.makeText(getApplicationContext(),""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        MenuItem item = menu.findItem(R.id.cart);
        FrameLayout rootView = item.getActionView().findViewById(R.id.cart_menu);
        Badge = item.getActionView().findViewById(R.id.menu_badge);
        // Visible when logged in, until showCartItem replaces it with the real count. Asked for
        // here, once Badge exists, as ShopProductActivity does.
        if (SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn()) {
            Badge.setVisibility(View.VISIBLE);
            showCartItem(SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId());
        } else {
            Badge.setVisibility(View.GONE);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time, not when the menu was built.
                if (SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn()) {
                    Intent intent = new Intent(getApplicationContext(), CartActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                    startActivity(intent);
                }
            }
        });
        return true;
    }


    public void showCartItem(String userid) {
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // Same request and badge handling as in ShopProductActivity, with the count sent for the
        // stored user id.
        Call<String> call = service.ShowCartItem(userid, "4");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Badge.setText(response.body().toString());
                    // "0" hides the badge and any other text shows it. A null body throws, and the
                    // empty catch leaves the badge unchanged.
                    if (Badge.getText().toString().equals("0")) {
                        Badge.setVisibility(View.GONE);
                    } else {
                        Badge.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
