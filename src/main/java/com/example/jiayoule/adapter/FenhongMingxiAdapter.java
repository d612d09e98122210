/*
 * Lists dividend wallet entries, one row per WalletInfo, showing the amount with a leading plus
 * sign and the entry date. Rows have no click handling; the list is held by reference.
 */
package com.example.jiayoule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiayoule.R;
import com.example.jiayoule.bean.WalletInfo;

import java.util.List;

public class FenhongMingxiAdapter extends RecyclerView.Adapter<FenhongMingxiAdapter.MyViewHolder> {
    Context context;
    List<WalletInfo> walletInfoList;

    public FenhongMingxiAdapter(Context context, List<WalletInfo> walletInfoList){
        this.context = context;
        this.walletInfoList = walletInfoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row's XML layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fenhong_mingxi,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // String concatenation adds the sign: a money value of 5 shows as "+5".
        holder.tv_money.setText("+"+walletInfoList.get(position).getMoney());
        holder.tv_time.setText(walletInfoList.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return walletInfoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_type;
        TextView tv_time;
        TextView tv_money;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
