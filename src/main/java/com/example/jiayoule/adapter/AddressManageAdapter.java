/*
 * Lists shipping addresses in a RecyclerView. Each row shows the consignee, phone, full address
 * and a radio button marking the default address. Clicks on the row, the default button, edit and
 * delete are forwarded to one OnViewClickLitener with the row position. Handlers are attached only
 * while binding and only if a listener is set, so setOnItemClickLitener must be called before rows
 * are bound.
 */
package com.example.jiayoule.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.jiayoule.R;
import com.example.jiayoule.bean.AddressInfo;

import java.util.List;

public class AddressManageAdapter extends RecyclerView.Adapter<AddressManageAdapter.MyViewHolder> {

    Activity context;
    /**
     * Kept by reference, not copied: after the caller changes this list it must notify the
     * adapter.
     */
    List<AddressInfo> addressList;
    /**
     * When null, onBindViewHolder attaches no click handlers at all.
     */
    public OnViewClickLitener onViewClick;



    public AddressManageAdapter(Activity context,List<AddressInfo> addressList){
        this.context=context;
        this.addressList=addressList;
    }

    public void setOnItemClickLitener(OnViewClickLitener onViewClick)
    {
        this.onViewClick = onViewClick;
    }

    public interface OnViewClickLitener
    {
        void viewClick(View view, int position);
        /**
         * Called when the radio button is clicked, but it receives the tv_defult view, not the
         * button.
         */
        void tv_defultClick(TextView tv_defult, int position);
        void tv_editClick(TextView tv_edit, int position);
        void tv_deleteClick(TextView tv_delete, int position);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false lets the row's XML layout params apply
        // without adding the view twice.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recieve_adress_manage, parent, false));

    }

    @Override
    public void onBindViewHolder(final  MyViewHolder holder, final int position) {
        AddressInfo addressInfo = addressList.get(position);
        holder.tv_name.setText(addressInfo.getConsignee());
        holder.tv_tel.setText(addressInfo.getPhone());
        // The four parts are joined with no separators, e.g. "A"+"B"+"C"+"12 D St" gives "ABC12 D
        // St".
        holder.tv_adress_item.setText(addressInfo.getProvince()+addressInfo.getCity()+addressInfo.getArea()+addressInfo.getAddress());
        // Only is_default == 1 marks the default. Both branches set checked state and text because
        // holders are recycled and would otherwise keep an earlier row's state.
        if (addressInfo.getIs_default()==1){
            holder.rb_default_address.setChecked(true);
            holder.rb_default_address.setText("默认地址");
        }else{
            holder.rb_default_address.setChecked(false);
            holder.rb_default_address.setText("设为默认");
        }

            if (onViewClick != null)
            {
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The row handler reads the holder's position at click time, while the
                        // three button handlers pass the position captured when the row was bound.
                        int position = holder.getLayoutPosition();
                        onViewClick.viewClick(holder.itemView, position);
                    }
                });

                holder.rb_default_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onViewClick.tv_defultClick(holder.tv_defult, position);
                    }
                });
                holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onViewClick.tv_editClick(holder.tv_edit, position);
                    }
                });

                holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onViewClick.tv_deleteClick(holder.tv_delete, position);
                    }
                });
            }

    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_tel;
        TextView tv_adress_item;
        RadioButton rb_default_address;
        TextView tv_edit;
        TextView tv_delete;
        LinearLayout ll_edit;
        TextView tv_defult;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_tel = (TextView) view.findViewById(R.id.tv_tel);
            tv_adress_item = (TextView) view.findViewById(R.id.tv_adress_item);
            rb_default_address = (RadioButton) view.findViewById(R.id.rb_default_address);
            tv_edit = (TextView) view.findViewById(R.id.tv_edit);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);
            tv_defult = (TextView) view.findViewById(R.id.tv_defult);
        }

    }

}
