package com.solneto.phonerecording.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.ContactBean;
import com.solneto.phonerecording.databinding.RvContactBookBinding;
import com.solneto.xbqcore.base.BaseBindingAdapter;
import com.solneto.xbqcore.base.BindingViewHolder;

/**
 * Shows ContactBean rows from the inherited list in rv_contact_book rows. A tap on the call icon
 * is passed to the optional listener.
 */
public class ContactBookAdapter extends BaseBindingAdapter<RvContactBookBinding, ContactBean> {
    private ContactBookItemListener listener;

    public ContactBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BindingViewHolder<RvContactBookBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_contact_book, parent, false);
        return new BindingViewHolder<>(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<RvContactBookBinding> holder, int position) {
        ContactBean bean = list.get(position);
        RvContactBookBinding itemBinding = holder.itemBinding;
        // A null bean still clears the name, the number and the click handler. Otherwise a
        // recycled row would keep showing, and dialing, the contact it held before.
        if (null != bean) {
            itemBinding.tvContactName.setText(bean.getName());
            itemBinding.tvPhoneNumber.setText(bean.getPhone());
            itemBinding.ivCall.setOnClickListener(view -> {
                callPhone(bean);
            });
        } else {
            itemBinding.tvContactName.setText("");
            itemBinding.tvPhoneNumber.setText("");
            itemBinding.ivCall.setOnClickListener(null);
        }
    }

    /**
     * If no listener is set, a call tap does nothing.
     */
    private void callPhone(ContactBean bean) {
        if (null != listener) {
            listener.onCallClick(bean);
        }
    }

    public ContactBookItemListener getListener() {
        return listener;
    }

    public void setListener(ContactBookItemListener listener) {
        this.listener = listener;
    }

    public interface ContactBookItemListener {
        void onCallClick(ContactBean bean);
    }
}
