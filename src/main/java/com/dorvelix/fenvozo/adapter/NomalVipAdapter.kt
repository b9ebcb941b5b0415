/*
 * Renders MenberCenterData.Vip plans in item_member_nomal with the level name, the oil text, the
 * sale price and a struck-through market price. The select flag on each item decides whether the
 * row draws in its highlighted or its default style.
 */
package com.dorvelix.fenvozo.adapter

import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cj.frame.mylibrary.bean.MenberCenterData
import com.dorvelix.fenvozo.R

class NomalVipAdapter(data:MutableList<MenberCenterData.Vip>):BaseQuickAdapter<MenberCenterData.Vip,BaseViewHolder>(R.layout.item_member_nomal,data),LoadMoreModule {



    override fun convert(holder: BaseViewHolder, item: MenberCenterData.Vip) {

         // The prices are built from the raw values: a sale_price of 98 shows "¥98", and a
         // market_price of 198 shows "原价：198元".
         holder.setText(R.id.item_title,item.level_name)
             .setText(R.id.item_desc,item.buy_oil)
             .setText(R.id.item_price,"¥"+item.sale_price)
             .setText(R.id.item_old_price,"原价："+item.market_price+"元")

        val textView:TextView=holder.getView(R.id.item_old_price);

        // Adding the strike flag with a bitwise or keeps the paint's other flags, such as
        // antialiasing.
        textView.paint.flags = textView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // Both branches set the background and both text colours, so a recycled holder cannot
        // carry over the previous item's selected look.
        if(item.select){
            holder.setBackgroundResource(R.id.btn_vip_1,R.drawable.bg_4dp_view_vip_on)
                .setTextColor(R.id.item_price,Color.parseColor("#DC1D1D"))
                .setTextColor(R.id.item_desc,Color.parseColor("#DC1D1D"))
         }else{
            holder.setBackgroundResource(R.id.btn_vip_1,R.drawable.bg_4dp_view_vip_def)
                .setTextColor(R.id.item_price,Color.parseColor("#3E3E3E"))
                .setTextColor(R.id.item_desc,Color.parseColor("#A17E44"))
        }
    }
}
