/*
 * Binds product rows and turns a row's Add press into a cart request. A logged-out press opens
 * StartActivity. A logged-in press posts a quantity one higher than the model's. On success it
 * updates the model and the shown count, then calls the host's refresh, which for CartActivity
 * reloads the whole list.
 */
package digi.coders.wish7.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import digi.coders.wish7.R;
import digi.coders.wish7.activity.StartActivity;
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

/**
 * Product rows with an Add button. After a cart change the host's Referesh is called.
 */
public class BestDealAdapter extends RecyclerView.Adapter<BestDealAdapter.ViewHolder> {
    /**
     * Used to inflate rows, read prefs, show toasts and start StartActivity.
     */
    Context context;
    /**
     * Held as passed; binding and getItemCount read it directly.
     */
    ArrayList<ProductModel> arrayList;
    /**
     * Called once after each successful add.
     */
    Referesh referesh;

    public BestDealAdapter(Context context, ArrayList<ProductModel> arrayList, Referesh referesh) {
        this.context = context;
        this.arrayList = arrayList;
        this.referesh = referesh;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Final so the click listener keeps this row's model from bind time.
        final ProductModel model = arrayList.get(position);
        holder.Name.setText(model.getName());
        // An offer price of 90 and a price of 100 show "Rs 90 (MRP Rs 100)".
        holder.Price.setText("Rs " + model.getOfferPrice() + " (MRP Rs " + model.getPrice() + ")");
        holder.Quantity.setText(model.getQuantity());
        holder.Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefManager.getInstance(context).isLoggedIn()) {
                    addToCart(model, holder);
                } else {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                    // Activity.
                    context.startActivity(new Intent(context, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }

    /**
     * Posts the quantity one higher than the row shows, with flag "1" (add or change).
     */
    public void addToCart(final ProductModel model, final ViewHolder holder) {
        // The model's quantity must parse as an int; a shown "2" posts "3".
        final String quantity = "" + (Integer.parseInt(model.getQuantity()) + 1);
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // Sends the user id, product id, shop id, new quantity and the flag.
        Call<JsonArray> call = service.Addtocart(SharedPrefManager.getInstance(context).getUser().getUserId(), model.getId(), model.getShopId(), quantity, "1");
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                try {
                    JSONObject jsonObject = new JSONArray(new Gson().toJson(response.body())).getJSONObject(0);
                    if (jsonObject.getString("res").equalsIgnoreCase("success")) {
                        // The model and the view change only on success, so after a failure the
                        // next press starts from the old count again.
                        model.setQuantity(quantity);
                        holder.Quantity.setText(quantity);
                        // Runs after the local update; for CartActivity it reloads the list and
                        // replaces this adapter.
                        referesh.refresh();
                    }
                    // The server's msg is shown whether or not res is success.
                    Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row_product views, found once for each inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Name, Price, Quantity;
        Button Add;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.name);
            Price = itemView.findViewById(R.id.price);
            Quantity = itemView.findViewById(R.id.quantity);
            Add = itemView.findViewById(R.id.add);
        }
    }
}
