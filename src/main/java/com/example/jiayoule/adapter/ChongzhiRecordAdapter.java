/*
 * Lists recharge return records, each with its date and an amount prefixed by a returned or
 * pending label. Returned amounts are shown in green and pending amounts in dark gray.
 */
package com.example.jiayoule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiayoule.R;
import com.example.jiayoule.bean.ChongzhiInfo;

import java.util.List;

public class ChongzhiRecordAdapter extends RecyclerView.Adapter<ChongzhiRecordAdapter.MyViewHolder> {
    Context context;
    List<ChongzhiInfo> chongzhiInfos;

    public ChongzhiRecordAdapter(Context context, List<ChongzhiInfo> chongzhiInfos){
        this.context = context;
        this.chongzhiInfos = chongzhiInfos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row root's layout_* attributes from XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chongzhi_record,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_month.setText(chongzhiInfos.get(position).getDate_ymd());
        // Only is_return == 1 counts as returned, e.g. money 50 shows "已返还50" in green; any other
        // value shows "待返还50" in gray. Both branches set the color because holders are recycled.
        if (chongzhiInfos.get(position).getIs_return()==1){
            holder.tv_fanhui_money.setText("已返还"+chongzhiInfos.get(position).getMoney());
            holder.tv_fanhui_money.setTextColor(context.getResources().getColor(R.color.green_light));
        }else{
            holder.tv_fanhui_money.setText("待返还"+ chongzhiInfos.get(position).getMoney());
            holder.tv_fanhui_money.setTextColor(context.getResources().getColor(R.color.darkgray));
        }
    }

    @Override
    public int getItemCount() {
        return chongzhiInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_month;
        TextView tv_fanhui_money;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_month = (TextView) itemView.findViewById(R.id.tv_month);
            tv_fanhui_money = (TextView) itemView.findViewById(R.id.tv_fanhui_money);
        }
    }
}
