/*
 * Lists recharge records, each row showing discount, total price, return status and payment date.
 * Every row gets a click handler that calls onItemClickLitener without a null check, so the
 * listener must be set before any row is clicked. The list is held by reference, so changes to it
 * need a notify call on the adapter.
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

public class ChongzhiListAdapter extends RecyclerView.Adapter<ChongzhiListAdapter.MyViewHolder> {
    Context context;
    List<ChongzhiInfo> chongzhiInfos;

    public ChongzhiListAdapter(Context context, List<ChongzhiInfo> chongzhiInfos){
        this.context = context;
        this.chongzhiInfos = chongzhiInfos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row root's layout_* attributes from XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chongzhi_list,null);
        return new MyViewHolder(view);
    }

    public OnItemClickLitener onItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public interface OnItemClickLitener {
        void OnItemClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Appending "" turns the values into text; an int passed alone would be taken as a string
        // resource id.
        holder.tv_zhekou.setText(chongzhiInfos.get(position).getDiscount()+"");
        holder.tv_chongzhi_money.setText(chongzhiInfos.get(position).getPrice_total()+"");
        // Only is_return == 1 shows the "returned" label; any other value, including 0, shows the
        // "returning" label. Both branches set the text because holders are recycled.
        if (chongzhiInfos.get(position).getIs_return()==1){
            holder.tv_state.setText("已经返回");

        }else{

            holder.tv_state.setText("返回中");
        }
        holder.tv_time.setText(chongzhiInfos.get(position).getPay_date()+"");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time, not the holder's current position.
                onItemClickLitener.OnItemClick(holder.itemView,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chongzhiInfos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_zhekou;
        TextView tv_chongzhi_money;
        TextView tv_state;
        TextView tv_time;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_zhekou = (TextView) itemView.findViewById(R.id.tv_zhekou);
            tv_chongzhi_money = (TextView) itemView.findViewById(R.id.tv_chongzhi_money);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
