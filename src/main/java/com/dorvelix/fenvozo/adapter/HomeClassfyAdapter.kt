/*
 * Lists CategoryData entries in item_home_classfy, showing each category's name and its one_image
 * picture, with load-more support.
 */
package com.dorvelix.fenvozo.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.CategoryData

class HomeClassfyAdapter(data: MutableList<CategoryData>):BaseQuickAdapter<CategoryData,BaseViewHolder>(R.layout.item_home_classfy,data),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CategoryData) {
        holder.setText(R.id.tv_title,item.cname);

        // The image is set again on every bind, so a recycled row never keeps the previous
        // category's picture.
        GlideImgLoaderUtils.show(
            context,holder.getView<ImageView>(R.id.img),
            item.one_image
        );

    }
}
