/*
 * Lists the products of one subcategory in a RecyclerView, fetched for the category held in
 * HomeFragment.categoryModel. newInstance records each tab's subcategory id in a static list, and
 * onCreateView picks the id at the static position, so the code that creates the tabs must keep
 * position in step with that list. getProduct sends the request with the stored user id, or an
 * empty one when logged out. It then builds ProductModel rows from the reply and hands them to a
 * BestDealAdapter together with this fragment.
 */
package digi.coders.wish7.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import digi.coders.wish7.R;
import digi.coders.wish7.adapter.BestDealAdapter;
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

public class TabFragment extends Fragment implements Referesh{
    /**
     * Only read in this class; it starts at 0, so every tab reads index 0 unless something outside
     * assigns it before the view is created.
     */
    public static int position = 0;
    /**
     * Grows by one id per newInstance call and is never cleared here. Building three tabs twice
     * leaves six entries, and position 0 still finds the first set's id.
     */
    public static ArrayList<String> subCategoryIds = new ArrayList<>();
    public static TabFragment newInstance(String id) {
        // The instance stores no id of its own; its only link to an id is that id's index in
        // subCategoryIds.
        TabFragment fragment = new TabFragment();
        subCategoryIds.add(id);
        return fragment;
    }
    ArrayList<ProductModel> arrayList = new ArrayList<>();
    RecyclerView Product_Recycler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_tab, container, false);

        Product_Recycler =view.findViewById(R.id.product_recycler);
        if (SharedPrefManager.getInstance(getActivity()).isLoggedIn()) {
            // Picks the id by the static position, so position must be below subCategoryIds.size()
            // and hold this tab's index when the view is created. Otherwise get() throws or another
            // tab's id is used.
            getProduct(subCategoryIds.get(position), SharedPrefManager.getInstance(getActivity()).getUser().getUserId());
        } else {
            // Logged-out users send an empty UserId rather than skipping the request.
            getProduct(subCategoryIds.get(position), "");
        }
        return view;
    }


    public void getProduct(String subCategoryId, String userId) {
        // Cleared so a view created again for this instance does not append to the old rows.
        arrayList.clear();
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // HomeFragment.categoryModel must already be set, or getId() fails before the call is
        // built; ShopId is always "0" from this screen.
        Call<JsonObject> call = service.product(HomeFragment.categoryModel.getId(),subCategoryId, "0",userId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                    if (object.getString("res").equalsIgnoreCase("success")) {
                        JSONArray Msg = object.getJSONArray("msg");
                        for (int i = 0; i < Msg.length(); i++) {
                            JSONObject object1 = Msg.getJSONObject(i);
                            // Values are read in the ProductModel constructor's argument order, so
                            // reordering these lines swaps the model's fields; getString throws on
                            // any absent key.
                            ProductModel model = new ProductModel(object1.getString("ProductId"),object1.getString("ProductImage"),
                                    object1.getString("ProductName"), object1.getString("ProductTitle"), object1.getString("ProductBrand"),
                                    object1.getString("ProductOfferPrice"), object1.getString("ProductPrice"), object1.getString("ProductDiscount"),
                                    object1.getString("CartProductQuantity"), object1.getString("Shop_id") );

                            arrayList.add(model);


                        }
                    }
                    // Reached even when "res" isn't "success", giving an empty list. A missing
                    // product key throws before this, so no adapter is set and the error is shown.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    Product_Recycler.setLayoutManager(layoutManager);
                    Product_Recycler.setHasFixedSize(true);
                    // A fresh adapter is built on every reply, over the same arrayList that
                    // getProduct cleared.
                    BestDealAdapter adapter = new BestDealAdapter(getActivity(), arrayList, TabFragment.this);
                    Product_Recycler.setItemAnimator(new DefaultItemAnimator());
                    Product_Recycler.setAdapter(adapter);
                } catch (Exception e) {
                    Toast.makeText(Product_Recycler.getContext(), ""+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success path and the catch, showing the raw reply body
                // whenever one arrived.
                if (response.body() != null) {
                    Toast.makeText(Product_Recycler.getContext(), response.body().toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport-level failures show only the throwable's message, and the list stays
                // without an adapter.
                Toast.makeText(Product_Recycler.getContext(), ""+t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Required by Referesh; the body is empty, so a call through that interface does not reload
     * the list.
     */
    @Override
    public void refresh() {
    }

}
