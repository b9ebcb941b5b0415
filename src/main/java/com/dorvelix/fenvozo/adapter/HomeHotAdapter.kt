/*
 * Shows StreetView items in item_home_hot as a poster and a title. Unlike the other adapters here,
 * it does not mix in LoadMoreModule.
 */
package com.dorvelix.fenvozo.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.utils.GlideImgLoaderUtils
import com.cj.frame.mylibrary.utils.log.EliudLog
import com.dorvelix.fenvozo.R
import com.dorvelix.fenvozo.data.StreetView

class HomeHotAdapter(data: MutableList<StreetView>): BaseQuickAdapter<StreetView,BaseViewHolder>(R.layout.item_home_hot,data){

    override fun convert(holder: BaseViewHolder, item: StreetView) {

        GlideImgLoaderUtils.show(
            context,
            holder.getView<ImageView>(R.id.item_img),
            item.poster
        );
        holder.setText(R.id.item_title,item.title);

        // Logs the holder's adapter position under the TEST tag each time a row is bound.
        EliudLog.d("TEST","newPosition3："+holder.adapterPosition);
    }
}
