/*
 * Lists the products returned for a category id, the intent's "id" extra and a shop id, and shows
 * a cart count in the toolbar. onCreate picks the category id from one of several static models
 * according to flags in Constaints, then calls getProduct. getProduct fills a shared list and
 * rebuilds the adapter when the reply arrives. The cart badge is fetched when the options menu is
 * created and again through refresh(), which this activity provides as a Referesh. The cart icon
 * opens the cart when logged in and the start screen otherwise.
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
import digi.coders.wish7.adapter.BestDealAdapter;
import digi.coders.wish7.fragment.HomeFragment;
import digi.coders.wish7.helper.Constaints;
import digi.coders.wish7.helper.GetDataServices;
import digi.coders.wish7.helper.Referesh;
import digi.coders.wish7.helper.RetrofitClientInstance;
import digi.coders.wish7.helper.SharedPrefManager;
import digi.coders.wish7.model.ProductModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopProductActivity extends AppCompatActivity implements Referesh {

    RecyclerView product_recycler;
    TextView Badge;
    /**
     * Shared with each adapter built in getProduct, and cleared at the start of every request.
     */
    ArrayList<ProductModel> arrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        product_recycler = findViewById(R.id.product_recycler);
        // The same four-way choice appears in both branches. The logged-in branch also sets a
        // title and sends the user id; the other sends an empty user id and leaves the title
        // unset.
        if (SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn()) {
            // Flags are tested in this order, so ProductFromDrawer wins when several are set. Only
            // this flag is reset here, so it applies to a single opening; ShopByStore and
            // HomeCategory keep whatever value they already have.
            if (Constaints.ProductFromDrawer.equals("ProductFromDrawer")) {
                Constaints.ProductFromDrawer = "";
                getSupportActionBar().setTitle("Wish7 Product");
                // A shop id of "0" is passed whenever the ShopByStore branch is not taken; only
                // that branch passes a real shop id.
                getProduct(HomeActivity.cmodel.getId(), getIntent().getExtras().getString("id"),"0", SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId());
            } else if (Constaints.ShopByStore.equals("ShopByStore")) {
                // The title and shop id both come from the static ShowShopActivity.shopModel,
                // while the category id still comes from CategoryActivity.CatModel.
                getSupportActionBar().setTitle(ShowShopActivity.shopModel.getName());
                getProduct(CategoryActivity.CatModel.getId(), getIntent().getExtras().getString("id"), ShowShopActivity.shopModel.getId(), SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId());
            } else if (Constaints.HomeCategory.equals("HomeCategory")) {
                getSupportActionBar().setTitle("Wish7 Product");
                getProduct(HomeFragment.categoryModel.getId(), getIntent().getExtras().getString("id"),"0", SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId());
            }else{
                // Fallback when no flag matches, using the same category source as the ShopByStore
                // branch.
                getSupportActionBar().setTitle("Wish7 Product");
                getProduct(CategoryActivity.CatModel.getId(), getIntent().getExtras().getString("id"),"0", SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId());
            }
        }else {
            if(Constaints.ProductFromDrawer.equals("ProductFromDrawer")){
                Constaints.ProductFromDrawer = "";
                // Logged out, the same choice is made with an empty user id, and the toolbar keeps
                // its default title.
                getProduct(HomeActivity.cmodel.getId(), getIntent().getExtras().getString("id"),"0", "");
            }else if (Constaints.ShopByStore.equals("ShopByStore")) {
                getProduct(CategoryActivity.CatModel.getId(), getIntent().getExtras().getString("id"),ShowShopActivity.shopModel.getId(),"");
            }else if (Constaints.HomeCategory.equals("HomeCategory")) {
                getProduct(HomeFragment.categoryModel.getId(), getIntent().getExtras().getString("id"),"0", "");
            }else {
                getProduct(CategoryActivity.CatModel.getId(), getIntent().getExtras().getString("id"),"0","");
            }
        }

    }

    /**
     * Expects an object with "res" and a "msg" array. Each row needs all ten keys; a missing one
     * throws, and the adapter is then not set for this response and the error is shown.
     */
    public void getProduct(String categoryId, String subCategoryId, String shopId, String userId) {
        // Clearing here, before the reply, means the list is empty while the request runs and rows
        // from an earlier load are not kept.
        arrayList.clear();
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        Call<JsonObject> call = service.product(categoryId, subCategoryId, shopId, userId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // A null body serializes to "null", which JSONObject rejects; the catch then
                    // shows that parse error as a toast.
                    JSONObject obj = new JSONObject(new Gson().toJson(response.body()));
                    String res = obj.getString("res");
                    if (res.equalsIgnoreCase("success")) {
                        JSONArray jsonArray = obj.getJSONArray("msg");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ProductModel model = new ProductModel(jsonObject.getString("ProductId"), jsonObject.getString("ProductImage"), jsonObject.getString("ProductName"), jsonObject.getString("ProductTitle"), jsonObject.getString("ProductBrand"), jsonObject.getString("ProductOfferPrice"), jsonObject.getString("ProductPrice"), jsonObject.getString("ProductDiscount"), jsonObject.getString("CartProductQuantity"),jsonObject.getString("Shop_id"));
                            arrayList.add(model);
                        }
                    }
                    // Also reached on a non-success reply, so the adapter is then set with an
                    // empty list and the recycler shows no rows.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    product_recycler.setLayoutManager(layoutManager);
                    product_recycler.setHasFixedSize(true);
                    // The activity is passed as the context and again as the third argument. It
                    // implements Referesh, whose refresh() below reloads the cart count.
                    BestDealAdapter adapter = new BestDealAdapter(ShopProductActivity.this, arrayList, ShopProductActivity.this);
                    product_recycler.setItemAnimator(new DefaultItemAnimator());
                    product_recycler.setAdapter(adapter);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // ""+ shows "null" as the text when the failure carries no message.
                Toast.makeText(getApplicationContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        MenuItem item = menu.findItem(R.id.cart);
        FrameLayout rootView = item.getActionView().findViewById(R.id.cart_menu);
        Badge = item.getActionView().findViewById(R.id.menu_badge);
        // Badge is shown whenever logged in, until showCartItem hides it for a zero count. The
        // cart count is requested only when logged in, and only here, once Badge exists.
        if (SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn()) {
            Badge.setVisibility(View.VISIBLE);
            showCartItem(SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId());
        } else {
            Badge.setVisibility(View.GONE);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time, so signing in after the menu was built still
                // leads to the cart.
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
        // The reply is a plain string holding the count; "4" is sent as given.
        Call<String> call = service.ShowCartItem(userid, "4");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Badge.setText(response.body().toString());
                    // This is an exact string match: "0" hides the badge, while "00" or " 0" would
                    // keep it visible. A null body throws, and the empty catch leaves the badge as
                    // it was.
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

    @Override
    public void refresh() {
        // Uses Badge, so it relies on onCreateOptionsMenu having run first. When logged out it
        // only hides the badge.
        if (SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn()) {
            showCartItem(SharedPrefManager.getInstance(getApplicationContext()).getUser().getUserId());
        } else {
            Badge.setVisibility(View.GONE);
        }
    }
}
