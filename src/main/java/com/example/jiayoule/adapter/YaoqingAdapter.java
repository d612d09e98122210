/*
 * Binds a list of YaoqingInfo records to RecyclerView rows, one record per row. Each row shows
 * four fields: the phone, two money values and a date. The adapter stores the caller's list
 * reference rather than a copy, so later edits to that list change what getItemCount and
 * onBindViewHolder see. Those edits only appear on screen once the owner sends a notify call.
 */
package com.example.jiayoule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiayoule.R;
import com.example.jiayoule.bean.YaoqingInfo;

import java.util.List;

public class YaoqingAdapter extends RecyclerView.Adapter<YaoqingAdapter.MyViewHolder> {

    Context context;
    List<YaoqingInfo> yaoqingInfoList;

    public YaoqingAdapter(Context context, List<YaoqingInfo> yaoqingInfoList) {
        this.context = context;
        this.yaoqingInfoList = yaoqingInfoList;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent returns the layout root without parent layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_yaoqing,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each line reads the record at this position again; the row's four views are found once
        // in the holder constructor and reused on every bind.
        holder.tv_phone.setText(yaoqingInfoList.get(position).getBuy_phone());
        holder.tv_chongzhi_money.setText(yaoqingInfoList.get(position).getParent_coupon_money());
        holder.tv_hongbao_money.setText(yaoqingInfoList.get(position).getMoney());
        holder.tv_time.setText(yaoqingInfoList.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and onBindViewHolder is then never called.
        return yaoqingInfoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_phone,tv_chongzhi_money,tv_hongbao_money,tv_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_chongzhi_money = itemView.findViewById(R.id.tv_chongzhi_money);
            tv_hongbao_money = itemView.findViewById(R.id.tv_hongbao_money);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
