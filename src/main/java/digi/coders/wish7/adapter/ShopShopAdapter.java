/*
 * Binds shop rows with the shop's name and shopkeeper. A tap stores the shop in
 * ShowShopActivity.shopModel and sets Constaints.ShopByStore to "ShopByStore", then starts
 * CategoryActivity, which reads both in onCreate to take its store path. Both values are static,
 * so they stay set until they are changed again, as HomeFragment does with the flag.
 */
package digi.coders.wish7.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.wish7.R;
import digi.coders.wish7.activity.CategoryActivity;
import digi.coders.wish7.activity.ShowShopActivity;
import digi.coders.wish7.helper.Constaints;
import digi.coders.wish7.model.ShopModel;

import java.util.ArrayList;

/**
 * Shop rows. A tap picks the shop for the store flow and opens its categories.
 */
public class ShopShopAdapter extends RecyclerView.Adapter<ShopShopAdapter.ViewHolder> {
    Context context;
    /**
     * Held as passed; binding and getItemCount read it directly.
     */
    ArrayList<ShopModel> arrayList;

    public ShopShopAdapter(Context context, ArrayList<ShopModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the listener keeps this row's shop.
        final ShopModel model = arrayList.get(position);
        holder.Name.setText(model.getName());
        holder.Shopkeeper.setText(model.getShopkeeperName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both statics must be set before startActivity, because CategoryActivity reads
                // them in onCreate.
                ShowShopActivity.shopModel = model;
                Constaints.ShopByStore = "ShopByStore";
                // ShowShopActivity hands over its application context.
                Intent intent = new Intent(context, CategoryActivity.class);
                // Needed because the context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Name, Shopkeeper;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.name);
            Shopkeeper = itemView.findViewById(R.id.shopkeeper);
        }
    }
}
