/*
 * Lists red packets, using one row layout for the whole list, chosen by the type passed to the
 * constructor. Type 0 inflates item_hongbao_use_no with MyViewHolder; type 1 inflates
 * item_hongbao_use with MyViewHolder2. Both layouts show only the amount. Because getItemViewType
 * returns the same type for every position, all rows share one layout, and binding uses the same
 * switch to cast the holder back to the class that was created.
 */
package com.example.jiayoule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiayoule.R;
import com.example.jiayoule.bean.HongbaoInfo;

import java.util.List;

public class HongbaoAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Must be 0 or 1, the only values with a case; for any other value onCreateViewHolder returns
     * null and binding sets nothing.
     */
    int type = -1;
    List<HongbaoInfo> hongbaoInfoList;

    public HongbaoAdapter(Context context, int type, List<HongbaoInfo> hongbaoInfoList){
        this.context = context;
        this.type = type;
        this.hongbaoInfoList = hongbaoInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view ;
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.item_hongbao_use_no,parent,false);
                holder = new MyViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_hongbao_use,parent,false);
                holder = new MyViewHolder2(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same value as onCreateViewHolder, so each cast matches the holder class created
        // for that type.
        int viewtype = getItemViewType(position);
        switch (viewtype){
            case 0:
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                // Appending "" makes the amount text, so an int is not taken as a resource id.
                myViewHolder.tv_money.setText(hongbaoInfoList.get(position).getMoney()+"");
                break;
            case 1:
                MyViewHolder2 myViewHolder2 = (MyViewHolder2) holder;
                myViewHolder2.tv_money.setText(hongbaoInfoList.get(position).getMoney()+"");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return hongbaoInfoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Same field as MyViewHolder, but a separate class lets binding tell the two layouts apart by
     * type.
     */
    public class MyViewHolder2 extends RecyclerView.ViewHolder {
        TextView tv_money;
        public MyViewHolder2(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

}
