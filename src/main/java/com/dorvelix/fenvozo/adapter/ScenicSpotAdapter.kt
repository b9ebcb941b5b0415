/*
 * Binds RegionData to item_scenic_spot, showing the region name, its scenic-area count and its
 * picPath image, with load-more support.
 */
package com.dorvelix.fenvozo.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.RegionData

class ScenicSpotAdapter(data:MutableList<RegionData>):BaseQuickAdapter<RegionData,BaseViewHolder>(R.layout.item_scenic_spot,data),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: RegionData) {

        // The count goes into a fixed template, so a scenicCount of 12 shows "12个景区".
        holder.setText(R.id.item_num_scenic_spot,"${item.scenicCount}个景区")
            .setText(R.id.item_name,item.name)

        GlideImgLoaderUtils.show(
                context,
                holder.getView<ImageView>(R.id.item_img),
                item.picPath
            )

    }
}
