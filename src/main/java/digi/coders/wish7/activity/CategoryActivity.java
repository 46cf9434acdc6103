/*
 * Shows categories in one of two ways, chosen by Constaints.ShopByStore. When it equals
 * "ShopByStore", the tabs are hidden and the list shows the categories of
 * ShowShopActivity.shopModel. A tap stores the category in CatModel and swaps the same list to its
 * sub-categories, whose taps open ShopProductActivity. Otherwise the list is hidden, and the
 * sub-categories of HomeFragment.categoryModel become tabs, each backed by the TabFragment at the
 * same index in fragments. Both paths load sub-categories through showSubCategory, which reads the
 * flag again when its reply arrives.
 */
package digi.coders.wish7.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import digi.coders.wish7.R;
import digi.coders.wish7.fragment.HomeFragment;
import digi.coders.wish7.fragment.TabFragment;
import digi.coders.wish7.helper.Constaints;
import digi.coders.wish7.helper.GetDataServices;
import digi.coders.wish7.helper.RetrofitClientInstance;
import digi.coders.wish7.model.CategoryModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * From the home categories: HomeFragment.categoryModel's sub-categories as tabs of products. In the
 * store flow (Constaints.ShopByStore): the shop's categories, then the chosen one's (CatModel)
 * sub-categories, each opening ShopProductActivity.
 */
public class CategoryActivity extends AppCompatActivity {
    /**
     * Set when a shop category is tapped. It is static, so it stays set after this screen closes.
     */
    public static CategoryModel CatModel;
    /**
     * Used only on the home path.
     */
    TabLayout Tabs;
    /**
     * Used only on the store path, first for categories and then for the chosen category's
     * sub-categories.
     */
    ListView List;
    /**
     * Index i holds the fragment for tab i, because showSubCategory adds both in the same loop
     * step.
     */
    ArrayList<TabFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Tabs = findViewById(R.id.tabs);
        List = findViewById(R.id.list);
        // Any other value, including the "" set by HomeFragment, takes the home path.
        if (Constaints.ShopByStore.equals("ShopByStore")) {
            // On this path shopModel must be set before the screen opens, as ShopShopAdapter does.
            getSupportActionBar().setTitle(ShowShopActivity.shopModel.getName());
            Tabs.setVisibility(View.GONE);
            showShopCategory();
        } else {
            getSupportActionBar().setTitle(HomeFragment.categoryModel.getName());
            List.setVisibility(View.GONE);
            // The tab's fragment reads its id from TabFragment.subCategoryIds at the selected
            // position.
            Tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    TabFragment.position = tab.getPosition();
                    TabFragment fragment = fragments.get(tab.getPosition());
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // A fragment that is already added was hidden when its tab was unselected, so
                    // showing it keeps its state and avoids adding it to the container twice.
                    if (fragment.isAdded()) {
                        transaction.show(fragment);
                    } else {
                        transaction.add(R.id.container, fragment);
                    }
                    transaction.commit();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // The fragment is hidden rather than removed, so it stays in the container for
                    // the next show.
                    getSupportFragmentManager().beginTransaction().hide(fragments.get(tab.getPosition())).commit();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // The listener is registered before this load, so the first tab added when the reply
            // arrives is selected through it.
            showSubCategory(HomeFragment.categoryModel.getId());
        }
    }

    public void showShopCategory() {
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // Sends the shop id and the fixed value "1".
        Call<JsonObject> call = service.Shopcategory(ShowShopActivity.shopModel.getId(), "1");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Takes the models under the key "Category"; the ArrayAdapter shows each
                    // item's toString().
                    final ArrayList<CategoryModel> arrayList = CategoryModel.list(response.body(), "Category");
                    List.setAdapter(new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, arrayList));
                    List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The category is stored first, then the same list is reloaded with
                            // its sub-categories.
                            CatModel = arrayList.get(position);
                            showSubCategory(CatModel.getId());
                        }
                    });
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    public void showSubCategory(String categoryId) {
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // Sends the fixed value "2", where the category calls send "1".
        Call<JsonObject> call = service.subcategory(categoryId, "2");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    final ArrayList<CategoryModel> arrayList = CategoryModel.list(response.body(), "SubCategory");
                    // The flag is read when the reply arrives, not when the call was made.
                    if (Constaints.ShopByStore.equals("ShopByStore")) {
                        // Replacing both the adapter and the listener turns the category list into
                        // a sub-category list, where a tap opens products instead of loading
                        // again.
                        List.setAdapter(new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_list_item_1, arrayList));
                        List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getApplicationContext(), ShopProductActivity.class);
                                // Sends the sub-category id under the extra key "id".
                                intent.putExtra("id", arrayList.get(position).getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Empties the static TabFragment.subCategoryIds before this category's
                        // tabs are built.
                        TabFragment.subCategoryIds.clear();
                        for (CategoryModel model : arrayList) {
                            // The fragment must be added to the list before its tab: adding the
                            // first tab selects it, and onTabSelected then reads fragments at that
                            // index.
                            fragments.add(TabFragment.newInstance(model.getId()));
                            Tabs.addTab(Tabs.newTab().setText(model.getName()));
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
