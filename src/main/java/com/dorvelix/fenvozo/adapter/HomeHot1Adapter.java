/*
 * Shows a list of StreetView items as a RecyclerView that seems endless: while the list has items
 * the reported count is Integer.MAX_VALUE, and each adapter position is wrapped onto a real item
 * by modulo. Rows are inflated from item_home_hot and get their title and poster, loaded through
 * the Glide helper. A tap sends the wrapped item to the optional ItemClickListener. updateStreets
 * swaps in a new list and rebinds every row.
 */
package com.dorvelix.fenvozo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvelix.fenvozo.R;
import com.dorvelix.fenvozo.data.StreetView;

import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils;

import io.reactivex.annotations.NonNull;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeHot1Adapter extends RecyclerView.Adapter<HomeHot1Adapter.ViewHolder> {

    public Context context;

    public List<StreetView> streets;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView poster;
        public TextView title;
        public ViewHolder(View view){
            super(view);
            poster = view.findViewById(R.id.item_img);
            title = view.findViewById(R.id.item_title);
        }
    }

    public HomeHot1Adapter(Context context, List<StreetView> streets){
        this.context = context;
        this.streets = streets;
    }

    /**
     * Keeps the given list reference, not a copy; the full refresh is needed because the item
     * count can jump between 0 and Integer.MAX_VALUE.
     */
    public void updateStreets(@NotNull List<StreetView> streetViews) {
        this.streets = streetViews;
        notifyDataSetChanged();
    }

    private ItemClickListener listener;

    public interface ItemClickListener{
        void onItemClick(StreetView street);
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_hot,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Wraps the huge adapter position onto the real list, e.g. with 3 streets position 7 gives
        // index 1; an empty list never gets here because the count is then 0.
        int pos = position % streets.size();
        holder.title.setText(streets.get(pos).getTitle());
        GlideImgLoaderUtils.show(context, holder.poster, streets.get(pos).getPoster());

        //点击事件
        holder.itemView.setOnClickListener(v -> handleItemClick(pos, v));
    }

    /**
     * Gets the already wrapped index, so it is always inside the list; taps do nothing until a
     * listener is set.
     */
    private void handleItemClick(int position, View view){
        if(listener != null){
            listener.onItemClick(streets.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list reports 0 so the modulo in onBindViewHolder never divides by zero.
        return streets.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

}
