/*
 * Shows picked pictures in a list whose data is plain strings, where the sentinel "Add" marks the
 * cell that draws an add icon. addData and setNewData keep that sentinel as the last entry only
 * while fewer than maxPicCount entries are present, and remove puts it back whenever it is absent.
 * getPicPaths returns the data without the sentinel.
 */
package com.cj.frame.mylibrary.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cj.frame.mylibrary.R;
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChoosePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * 最多显示多少张图片
     */
    public static final int maxPicCount = 12;
    public static final String addButtonTag = "Add";

    public ChoosePicAdapter(List data) {
        super(R.layout.adapter_choose_pic, data);

    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.img);
        // The sentinel gets the add icon stretched to the view; any other string starting with
        // "http" is loaded as a remote URL, and everything else is treated as a local file path.
        if (item.equals(addButtonTag)) {
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageResource(R.mipmap.icon_add_pic);
        } else if (item.startsWith("http")) {

            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImgLoaderUtils.show(getContext(), img, item);
        } else {
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImgLoaderUtils.show(getContext(), img, new File(item));

        }

    }

    @Override
    public void addData(@NonNull Collection<? extends String> newData) {
        super.addData(newData);
        // Dropping the sentinel first moves it to the end and keeps it out of the count: [a, Add]
        // plus [b] becomes [a, Add, b], then [a, b], then [a, b, Add].
        removeAddButton();
        if (getData().size() < maxPicCount) {
            addAddButton();
        } else {
            removeAddButton();
        }
    }

    @Override
    public void remove(int position) {
        super.remove(position);
        // A list holding 12 pictures has no sentinel, so deleting one brings the add cell back;
        // removing the sentinel itself also re-appends it at the end.
        if (!getData().contains(addButtonTag)) {
            addAddButton();
        }
    }

    public void addAddButton() {
        getData().add(addButtonTag);
        notifyDataSetChanged();
    }

    public void removeAddButton() {
        // List.remove(Object) drops only the first matching entry and leaves the list unchanged
        // when none is present.
        getData().remove(addButtonTag);
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        super.setNewData(data);
        if (getData().size() < maxPicCount) {
            addAddButton();
        } else {
            removeAddButton();
        }
    }

    /**
     * 获取选择的图片
     */
    public List<String> getPicPaths() {
        // Builds a new list in the adapter's order, skipping every sentinel entry.
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (!getData().get(i).equals(addButtonTag)) {
                paths.add(getData().get(i));
            }
        }
        return paths;
    }
}
