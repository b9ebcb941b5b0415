/*
 * Binds PanoramaListData.Video items to item_vr_panorama as a title and a poster image, with
 * load-more support for paging.
 */
package com.dorvelix.fenvozo.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.PanoramaListData

class VRPanoramaAdapter(data:MutableList<PanoramaListData.Video>):BaseQuickAdapter<PanoramaListData.Video,BaseViewHolder>(R.layout.item_vr_panorama,data),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PanoramaListData.Video) {
        holder.setText(R.id.item_name,item.title)

        // The poster is loaded with GlideImgLoaderUtils on each bind, so a recycled row shows the
        // current video's image.
        GlideImgLoaderUtils.show(
            context,
            holder.getView<ImageView>(R.id.item_img),
            item.poster
        )
    }


}
