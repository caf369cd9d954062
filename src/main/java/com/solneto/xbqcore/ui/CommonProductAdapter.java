/*
 * RecyclerView adapter that binds checkable products to rv_product_item rows through view binding.
 * The list and layoutInflater come from BaseBindingAdapter.
 */
package com.solneto.xbqcore.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.solneto.xbqcore.R;
import com.solneto.xbqcore.base.BaseBindingAdapter;
import com.solneto.xbqcore.base.BindingViewHolder;
import com.solneto.xbqcore.base.CheckableBean;
import com.solneto.xbqcore.databinding.RvProductItemBinding;
import com.solneto.xbqcore.net.common.vo.ProductVO;
import com.solneto.xbqcore.utils.Linq;

/** Products to buy; a tap checks that product and unchecks the others. */
public class CommonProductAdapter extends BaseBindingAdapter<RvProductItemBinding, CheckableBean<ProductVO>> {
    public CommonProductAdapter(Context context) {
        super(context);
    }

    @Override
    public BindingViewHolder<RvProductItemBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(layoutInflater.inflate(R.layout.rv_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<RvProductItemBinding> holder, int position) {
        CheckableBean<ProductVO> item = list.get(position);
        holder.itemBinding.tvName.setText(item.getData().getName());
        // stripTrailingZeros then toPlainString shows 12.00 as "12" and 9.90 as "9.9". It also
        // keeps 100, which stripping turns into 1E+2, printed as "100". A null price throws here.
        holder.itemBinding.tvPrice.setText("￥" + item.getData().getPrice().stripTrailingZeros().toPlainString());
        holder.itemBinding.ivCheck.setImageResource(item.isChecked() ? R.drawable.ic_round_checked : R.drawable.ic_round_unchecked);
        holder.itemBinding.getRoot().setOnClickListener(v -> {
            // Unchecks every item and then checks the tapped one, so after a tap exactly one item
            // is checked. notifyDataSetChanged redraws every row because the row that was checked
            // before is not tracked.
            Linq.of(list).forEach(c -> c.setChecked(false));
            item.setChecked(true);
            notifyDataSetChanged();
        });
    }
}
