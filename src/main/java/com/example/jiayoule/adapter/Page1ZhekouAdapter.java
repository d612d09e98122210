/*
 * Shows a fixed list of six selectable rows. Row text comes from two parallel arrays: a double
 * formatted with "折", and an int formatted with "*10个月". The row whose position equals index is
 * drawn in the green style and all others in the white style. After calling setIndex, the owner
 * must refresh the list (for example with notifyDataSetChanged) for the highlight to move.
 */
package com.example.jiayoule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jiayoule.R;

public class Page1ZhekouAdapter extends BaseAdapter{

    Context context;
    /**
     * Read by position 0–5 in getView, so it needs at least six entries or that call throws
     * ArrayIndexOutOfBoundsException.
     */
    double[] ZheKou;
    /**
     * Parallel to ZheKou and indexed the same way, so it also needs at least six entries.
     */
    int[] moneyMouth;
    /**
     * Defaults to 0, so the first row is highlighted until setIndex is called.
     */
    int index;

    public Page1ZhekouAdapter(Context context, double[] ZheKou, int[] moneyMouth) {
        this.context = context;
        this.ZheKou = ZheKou;
        this.moneyMouth = moneyMouth;
    }

    @Override
    public int getCount() {
        // The count is hard-coded and ignores both array lengths.
        return 6;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Changing the index only affects rows drawn after this call; rows already on screen keep
     * their old style until they are rebound.
     */
    public void setIndex(int index) {
        this.index = index;
    }


    /**
     * convertView为ListView中的每一个item的实例，初始值为null
     * parent为ListView实例，及容器
     * 选中项（index）以绿色样式显示，其余为白色样式
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder is built on every call, but when the view is recycled it is replaced by
        // the holder stored in the view's tag.
        MyViewHolder holder = new MyViewHolder();
        if(convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_page1_zhekou_select,null);
            holder.ll_item = convertView.findViewById(R.id.ll_item);
            holder.tv_zhekou = convertView.findViewById(R.id.tv_zhekou);
            holder.tv_fenqi = convertView.findViewById(R.id.tv_fenqi);
            convertView.setTag(holder);
        }else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // Both branches set all three styles because a recycled view still carries the colors from
        // its previous position.
        if(index == position){
            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.shape_green));
            holder.tv_zhekou.setTextColor(context.getResources().getColor(R.color.green_light));
            holder.tv_fenqi.setTextColor(context.getResources().getColor(R.color.green_light));
        }else{
            holder.ll_item.setBackground(context.getResources().getDrawable(R.drawable.shape_white));
            holder.tv_zhekou.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_fenqi.setTextColor(context.getResources().getColor(R.color.gray));
        }

        // The double is concatenated as Java prints it, so 9.5 shows as "9.5折" and 9.0 shows as
        // "9.0折".
        holder.tv_zhekou.setText(ZheKou[position]+"折");
        // For example, 120 renders as "120*10个月".
        holder.tv_fenqi.setText(moneyMouth[position]+"*10个月");

        return convertView;
    }

    class MyViewHolder{
        View ll_item;
        TextView tv_zhekou,tv_fenqi;
    }
}
