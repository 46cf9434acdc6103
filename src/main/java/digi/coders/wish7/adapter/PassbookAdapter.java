/*
 * Binds each PassbookModel to a row_passbook row: its message, point, date and time, and type. It
 * reads the list it was given for both binding and count, and handles no taps.
 */
package digi.coders.wish7.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import digi.coders.wish7.R;
import digi.coders.wish7.model.PassbookModel;

import java.util.ArrayList;

/**
 * Reward point history rows.
 */
public class PassbookAdapter extends RecyclerView.Adapter<PassbookAdapter.ViewHolder> {
    Context context;
    /**
     * Read directly, not copied, on every bind and count.
     */
    ArrayList<PassbookModel> arrayList;

    public PassbookAdapter(Context context, ArrayList<PassbookModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_passbook, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PassbookModel model = arrayList.get(position);
        holder.Message.setText(model.getMessage());
        holder.Point.setText(model.getPoint());
        // Date and time share one view, separated by a single space.
        holder.Date.setText(model.getDate() + " " + model.getTime());
        holder.Type.setText(model.getType());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the four TextViews, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Message, Point, Date, Type;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Message = itemView.findViewById(R.id.message);
            Point = itemView.findViewById(R.id.point);
            Date = itemView.findViewById(R.id.date);
            Type = itemView.findViewById(R.id.type);
        }
    }
}
