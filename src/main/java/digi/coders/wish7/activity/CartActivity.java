/*
 * Loads the stored user's cart from the server and lists it with BestDealAdapter, which gets this
 * activity as its Referesh. The user id and locality id come from SharedPrefManager, so a user
 * must be stored before this screen opens. Each showCart run clears arrayList and sets a new
 * adapter over it, so a reload after an Add press replaces the whole list instead of adding to it.
 */
package digi.coders.wish7.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.wish7.R;
import digi.coders.wish7.adapter.BestDealAdapter;
import digi.coders.wish7.helper.GetDataServices;
import digi.coders.wish7.helper.Referesh;
import digi.coders.wish7.helper.RetrofitClientInstance;
import digi.coders.wish7.helper.SharedPrefManager;
import digi.coders.wish7.model.ProductModel;
import digi.coders.wish7.model.UserDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in user's cart; it reloads as BestDealAdapter's Referesh after each change.
 */
public class CartActivity extends AppCompatActivity implements Referesh {
    /**
     * Set to a vertical LinearLayoutManager in onCreate before the first load.
     */
    RecyclerView recyclerView;
    /**
     * Every load shares this list: it is cleared and refilled in place, then handed to a new
     * adapter.
     */
    ArrayList<ProductModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_shop);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Cart");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The first load runs only after the list has its layout manager; later loads come through
        // refresh.
        showCart();
    }

    /**
     * The reply is an array whose first object carries "res" and the product rows in "msg".
     */
    public void showCart() {
        UserDetail user = SharedPrefManager.getInstance(getApplicationContext()).getUser();
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // Sends the user id, the locality id and the fixed value "2".
        Call<JsonArray> call = service.ShowCart(user.getUserId(), user.getLocalityid(), "2");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    // Gson writes the body back to JSON text so org.json can parse it; only
                    // element 0 of the array is read.
                    JSONObject object = new JSONArray(new Gson().toJson(response.body())).getJSONObject(0);
                    // The list is cleared before res is checked, so a reply other than success
                    // shows an empty cart.
                    arrayList.clear();
                    if (object.getString("res").equalsIgnoreCase("success")) {
                        JSONArray jsonArray = object.getJSONArray("msg");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject o = jsonArray.getJSONObject(i);
                            // Each row maps ten string fields in the order of ProductModel's
                            // constructor; CartProductQuantity becomes the count the row shows and
                            // the count addToCart steps up from.
                            arrayList.add(new ProductModel(o.getString("ProductId"), o.getString("ProductImage"), o.getString("ProductName"), o.getString("ProductTitle"), o.getString("ProductBrand"), o.getString("ProductOfferPrice"), o.getString("ProductPrice"), o.getString("ProductDiscount"), o.getString("CartProductQuantity"), o.getString("Shop_id")));
                        }
                    }
                    // Passing this activity as both Context and Referesh means a successful Add
                    // press calls refresh and reruns showCart.
                    recyclerView.setAdapter(new BestDealAdapter(CartActivity.this, arrayList, CartActivity.this));
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
    }

    @Override
    public void refresh() {
        // Reloads from the server, so the list shows the server's quantities, not only the one
        // changed model.
        showCart();
    }
}
