/*
 * Subclasses supply the row layouts and binding; this base class keeps the item list and handles
 * the count and bulk changes. Every change method notifies the whole data set.
 */
package com.solneto.xbqcore.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over data items whose rows are data-binding layouts. */
public abstract class BaseBindingAdapter<VB extends ViewDataBinding, T> extends RecyclerView.Adapter<BindingViewHolder<VB>> {
    protected List<T> list = new ArrayList<>();
    protected Context context;
    protected LayoutInflater layoutInflater;

    public BaseBindingAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the live list; changes made through it do not notify the view.
     */
    public List<T> getList() {
        return list;
    }

    public void addDatas(List<T> datas) {
        list.addAll(datas);
        // Redraws every row, not just the added ones.
        notifyDataSetChanged();
    }

    public void insertData(int position, T data) {
        // position must be between 0 and the list size, or List.add throws
        // IndexOutOfBoundsException.
        list.add(position, data);
        notifyDataSetChanged();
    }

    public void insertDatas(int position, List<T> datas) {
        list.addAll(position, datas);
        notifyDataSetChanged();
    }

    public interface OnItemListener<VB, T> {
    }
}
