/*
 * Loads the top-level categories with the fixed value "1" and lists them. A tap stores the chosen
 * category in the static categoryModel and clears Constaints.ShopByStore so CategoryActivity takes
 * its tab path. It then starts that activity, which reads categoryModel for its title and
 * sub-categories. Each onCreateView starts a new load.
 */
package digi.coders.wish7.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;

import digi.coders.wish7.R;
import digi.coders.wish7.activity.CategoryActivity;
import digi.coders.wish7.helper.Constaints;
import digi.coders.wish7.helper.GetDataServices;
import digi.coders.wish7.helper.RetrofitClientInstance;
import digi.coders.wish7.model.CategoryModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen's categories. A tap keeps the category in categoryModel for the screens that
 * follow and opens its sub-categories.
 */
public class HomeFragment extends Fragment {
    /**
     * Static so CategoryActivity can read it; it keeps the last tapped category until the next
     * tap.
     */
    public static CategoryModel categoryModel;
    ListView List;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        List = view.findViewById(R.id.list);
        // The load starts before the view is returned; the reply fills List later.
        showCategory();
        return view;
    }

    public void showCategory() {
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        Call<JsonObject> call = service.category("1");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    final ArrayList<CategoryModel> arrayList = CategoryModel.list(response.body(), "Category");
                    // The ArrayAdapter shows each model's toString(), using the host activity as
                    // its context.
                    List.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, arrayList));
                    List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            categoryModel = arrayList.get(position);
                            // The empty string sends CategoryActivity down its tab path and undoes
                            // a store choice that ShopShopAdapter made earlier.
                            Constaints.ShopByStore = "";
                            startActivity(new Intent(getActivity(), CategoryActivity.class));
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
}
