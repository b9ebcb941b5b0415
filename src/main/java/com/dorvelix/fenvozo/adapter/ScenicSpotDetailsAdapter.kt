/*
 * Binds ScenicSpotData.Data items to item_scenic_spot_details, showing the spot name and its
 * thumbnail image, with load-more support.
 */
package com.dorvelix.fenvozo.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.ScenicSpotData

class ScenicSpotDetailsAdapter(data:MutableList<ScenicSpotData.Data>):BaseQuickAdapter<ScenicSpotData.Data, BaseViewHolder>(R.layout.item_scenic_spot_details,data),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ScenicSpotData.Data) {

        holder.setText(R.id.item_name,item.name)

        // The picThumb URL is used rather than a full-size picture, and it is reloaded on every
        // bind.
        GlideImgLoaderUtils.show(
            context,
            holder.getView<ImageView>(R.id.item_img),
            item.picThumb
        )
    }
}
