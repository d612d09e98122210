/*
 * Shows one row per month string in the recharge detail dialog. Every row shows the same amount
 * page_money, a counter such as "（3/10）" and the month text. The row count is the month list's
 * size.
 */
package com.example.jiayoule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiayoule.R;

import java.util.List;

public class ChongzhiMingxiAdapter extends RecyclerView.Adapter<ChongzhiMingxiAdapter.MyViewHolder>{

    Context context;
    List<String> monthList;
    /**
     * Shown unchanged on every row.
     */
    int page_money;

    public ChongzhiMingxiAdapter(Context context, List<String> monthList,int page_money){
        this.context = context;
        this.monthList = monthList;
        this.page_money = page_money;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mingxi_dialog,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_money_dialog.setText(page_money+"");
        // The denominator is fixed at 10: position 2 gives "（3/10）", whatever the list size.
        holder.tv_position.setText("（"+(position + 1)+"/10）");
        holder.tv_time_dialog.setText(monthList.get(position));
    }

    @Override
    public int getItemCount() {
        return monthList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_money_dialog;
        TextView tv_position;
        TextView tv_time_dialog;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_money_dialog = (TextView) itemView.findViewById(R.id.tv_money_dialog);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_time_dialog = (TextView) itemView.findViewById(R.id.tv_time_dialog);
        }
    }
}
