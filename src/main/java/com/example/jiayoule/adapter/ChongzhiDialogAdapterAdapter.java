/*
 * Shows red-packet amounts in a dialog list, each with a checkbox. The checkbox mirrors each
 * item's isChoosed flag at bind time; a click only reports the row position to OnItemClickLitener,
 * and this adapter never changes the flag itself. The caller must update the item and refresh for
 * the checkbox to change.
 */
package com.example.jiayoule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.jiayoule.R;
import com.example.jiayoule.bean.HongbaoInfo;

import java.util.List;

public class ChongzhiDialogAdapterAdapter extends RecyclerView.Adapter<ChongzhiDialogAdapterAdapter.MyViewHolder> {
    Context context;
    List<HongbaoInfo> hongbaoInfoList;
    public OnItemClickLitener onItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public ChongzhiDialogAdapterAdapter(Context context, List<HongbaoInfo> hongbaoInfoList){
        this.context = context;
        this.hongbaoInfoList = hongbaoInfoList;
    }

    public interface OnItemClickLitener {
        void OnItemClick(View view, int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row root's layout_* attributes from XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chongzhi_dialog,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Appending "" makes the amount text; a bare int would select setText's string-resource
        // overload.
        holder.tv_hongbao.setText(hongbaoInfoList.get(position).getMoney()+"");
        holder.cb_checked.setChecked(hongbaoInfoList.get(position).isChoosed());

        // With no listener set, rows get no click handler.
        if (onItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when clicked, so it stays right if rows moved after
                    // binding.
                    int position = holder.getLayoutPosition();
                    onItemClickLitener.OnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return hongbaoInfoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_hongbao;
        CheckBox cb_checked;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_hongbao = (TextView) itemView.findViewById(R.id.tv_hongbao);
            cb_checked = (CheckBox) itemView.findViewById(R.id.cb_checked);
        }
    }
}
