/*
 * Shows speakers as a single-choice list with name, bracketed scene and icon, marking the checked
 * one with a tick. A row tap unchecks every item, checks the tapped one, refreshes all rows and
 * then passes the position and item to the optional OnItemClickListener. The checked flag lives on
 * the CheckableSpeeker objects themselves, so the list given to setItems carries the selection
 * both in and out.
 */
package com.solneto.wordtovoice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.wordtovoice.model.CheckableSpeeker;
import com.solneto.wordtovoice.util.SpeekerUtil;
import com.solneto.xbqcore.base.BindingViewHolder;
import com.solneto.xbqcore.utils.Linq;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.RvSpeekerSimpleBinding;

import java.util.ArrayList;
import java.util.List;

public class SimpleSpeekerListAdapter extends RecyclerView.Adapter<BindingViewHolder<RvSpeekerSimpleBinding>> {

    LayoutInflater layoutInflater;
    /**
     * Starts empty, so nothing is shown until setItems. The given list is kept as is, not copied.
     */
    List<CheckableSpeeker> items = new ArrayList<>();
    OnItemClickListener onItemClickListener;
    private Context context;

    public SimpleSpeekerListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BindingViewHolder<RvSpeekerSimpleBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.rv_speeker_simple, parent, false);
        return new BindingViewHolder<RvSpeekerSimpleBinding>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<RvSpeekerSimpleBinding> holder, final int position) {
        final CheckableSpeeker item = items.get(position);
        RvSpeekerSimpleBinding itemBinding = holder.itemBinding;
        itemBinding.tvSpeekerName.setText(item.getSpeeker().getName());
        // A scene value X is shown as [X].
        itemBinding.tvScene.setText("[" + item.getSpeeker().getScene() + "]");
        itemBinding.ivSpeekerIcon.setImageResource(SpeekerUtil.getSpeekerIconRes(context, item.getSpeeker().getIcon()));
        if (item.isChecked()) {
            itemBinding.ivChecked.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space in the layout.
            itemBinding.ivChecked.setVisibility(View.INVISIBLE);
        }
        itemBinding.rlItem.setOnClickListener(v -> {
            // Clearing every item first leaves exactly one checked after the tap, even if the list
            // passed to setItems had several checked.
            Linq.of(items).forEach(c -> c.setChecked(false));
            item.setChecked(true);
            // A full refresh is needed because the previously checked row, wherever it is in the
            // list, must rebind to hide its tick.
            notifyDataSetChanged();
            // The listener runs after the state change, so it sees the item already checked.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position,item);
            }
        });
    }

    public void setItems(List<CheckableSpeeker> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CheckableSpeeker item);
    }
}
