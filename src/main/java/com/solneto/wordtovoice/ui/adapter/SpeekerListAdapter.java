/*
 * Single-choice speaker list with name, bracketed scene and icon, where the checked row gets an
 * accent background and a tick and every other row stays black. Taps are taken by a mask view over
 * the row. A tap unchecks all items, checks the tapped one, refreshes every row and then calls the
 * optional OnItemClickListener with position and item. Selection state is kept only on the
 * CheckableSpeeker objects in the list passed to setItems.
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
import com.pribevel.textvoice.databinding.RvSpeekerBinding;

import java.util.ArrayList;
import java.util.List;

public class SpeekerListAdapter extends RecyclerView.Adapter<BindingViewHolder<RvSpeekerBinding>> {

    LayoutInflater layoutInflater;
    /**
     * Starts empty, so nothing is shown until setItems. The given list is kept as is, not copied.
     */
    List<CheckableSpeeker> items = new ArrayList<>();
    OnItemClickListener onItemClickListener;
    private Context context;

    public SpeekerListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public BindingViewHolder<RvSpeekerBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.rv_speeker, parent, false);
        return new BindingViewHolder<RvSpeekerBinding>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<RvSpeekerBinding> holder, final int position) {
        final CheckableSpeeker item = items.get(position);
        RvSpeekerBinding itemBinding = holder.itemBinding;
        itemBinding.tvSpeekerName.setText(item.getSpeeker().getName());
        itemBinding.tvScene.setText("[" + item.getSpeeker().getScene() + "]");
        itemBinding.ivSpeekerIcon.setImageResource(SpeekerUtil.getSpeekerIconRes(context, item.getSpeeker().getIcon()));
        // Both branches set the background and the tick, because a recycled row may still carry
        // the other state from its earlier item.
        if (item.isChecked()) {
            itemBinding.rlItem.setBackgroundColor(context.getResources().getColor(R.color.accent));
            itemBinding.ivChecked.setVisibility(View.VISIBLE);
        } else {
            itemBinding.rlItem.setBackgroundColor(context.getResources().getColor(R.color.black));
            itemBinding.ivChecked.setVisibility(View.INVISIBLE);
        }
        // Clicks are taken by vMaskLayer rather than rlItem.
        itemBinding.vMaskLayer.setOnClickListener(v -> {
            // Example: with items A (checked) and B, tapping B leaves only B checked.
            // notifyDataSetChanged then rebinds A to black with no tick and B to accent with the
            // tick.
            Linq.of(items).forEach(c -> c.setChecked(false));
            item.setChecked(true);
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
