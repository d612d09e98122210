package com.example.jiayoule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jiayoule.R;
import com.example.jiayoule.bean.ZhifubaoInfo;

import java.util.List;

/**
 * Lists the user's Alipay accounts (name and account number) and reports taps and long presses
 * through OnViewClick.
 */
public class ZhifubaoSelectAdapter extends RecyclerView.Adapter<ZhifubaoSelectAdapter.MyViewHolder> {

    Context context;
    List<ZhifubaoInfo> zhifubaoList;
    OnViewClick onViewClick;

    public ZhifubaoSelectAdapter(Context context, List<ZhifubaoInfo> zhifubaoList) {
        this.context = context;
        this.zhifubaoList = zhifubaoList;
    }

    /**
     * Read when a row is pressed, so it may be set before or after the rows are bound.
     */
    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    /**
     * Each callback receives the row view and its current position.
     */
    public interface OnViewClick {
        void OnViewClick(View view, int position);
        void OnViewLongClick(View view, int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_zhifubao_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ZhifubaoInfo zhifubaoInfo = zhifubaoList.get(position);
        holder.tv_name.setText(zhifubaoInfo.getName() + "");
        holder.tv_zhifubao_zhanghao.setText(zhifubaoInfo.getNumber() + "");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when clicked, so the position is the row's current one.
                if (onViewClick != null) {
                    onViewClick.OnViewClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumed only when someone listens, so the long press does not also click.
                if (onViewClick == null) {
                    return false;
                }
                onViewClick.OnViewLongClick(holder.itemView, holder.getLayoutPosition());
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return zhifubaoList == null ? 0 : zhifubaoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_zhifubao_zhanghao;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_zhifubao_zhanghao = (TextView) view.findViewById(R.id.tv_zhifubao_zhanghao);
        }
    }
}
