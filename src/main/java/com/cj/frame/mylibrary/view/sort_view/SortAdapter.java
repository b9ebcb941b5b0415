/*
 * A RecyclerView adapter that shows each SortModel's name in an item_name row. It looks up
 * positions by first letter, in both directions, over the current list. It passes row clicks to an
 * optional listener, and updateList swaps in a new list and redraws every row.
 */
package com.cj.frame.mylibrary.view.sort_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.frame.mylibrary.R;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView imgBrand;
        public ImageView imgSelect;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Kept by reference as given; updateList replaces it.
     */
    private List<SortModel> mData;

    public SortAdapter(Context mContext, List<SortModel> mData) {
        super();
        this.mInflater = LayoutInflater.from(mContext);
        this.mData = mData;
        this.mContext = mContext;
    }

    /**
     * Reports the row's root view, not the clicked view, and the position captured at bind time;
     * it needs a listener, which onBindViewHolder checks.
     */
    private void dispatchItemClick(final ViewHolder holder, final int position, View view) {
        mOnItemClickListener.onItemClick(holder.itemView, position);
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    /**
     * 根据分类首字母的Char ascii值获取第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan comparing the upper-cased first letter with section as a char code. Example:
        // section 66 ('B') matches the first item whose letters start with 'b' or 'B'. Returns -1
        // when nothing matches or the list is empty; each letters string must be non-empty.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 根据列表的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the raw first char without upper-casing; letters "A" gives 65.
        return mData.get(position).getLetters().charAt(0);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void updateList(List<SortModel> list) {
        // The new list is used as given and is not sorted here.
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A click handler is only attached while a listener is set, so a listener set later
        // reaches only rows bound afterwards.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener((v) -> {
                dispatchItemClick(holder, position, v);
            });
        }
        holder.tvName.setText(mData.get(position).getName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
        // With attachToRoot false, the parent supplies layout params, but RecyclerView adds the
        // view itself.
        View view = mInflater.inflate(R.layout.item_name, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        vh.tvName = view.findViewById(R.id.tvName);
        return vh;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
