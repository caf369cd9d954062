package com.solneto.phonerecording.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.ContactUtils;
import com.solneto.phonerecording.databinding.FragmentDialPlateBinding;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.utils.ToastUtils;

/**
 * The keypad builds a number in tvPhoneNumber and passes it to ContactUtils to dial.
 */
public class DialPlateFragment extends BaseFragment<FragmentDialPlateBinding, DialPlateViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dial_plate;
    }

    @Override
    protected void initObservers() {

    }

    @Override
    protected void initView() {
        // All twelve keys share numberClick, which appends the key's own label text. The character
        // comes from the layout, '*' and '#' included.
        viewBinding.tvNumber1.setOnClickListener(this::numberClick);
        viewBinding.tvNumber2.setOnClickListener(this::numberClick);
        viewBinding.tvNumber3.setOnClickListener(this::numberClick);
        viewBinding.tvNumber4.setOnClickListener(this::numberClick);
        viewBinding.tvNumber5.setOnClickListener(this::numberClick);
        viewBinding.tvNumber6.setOnClickListener(this::numberClick);
        viewBinding.tvNumber7.setOnClickListener(this::numberClick);
        viewBinding.tvNumber8.setOnClickListener(this::numberClick);
        viewBinding.tvNumber9.setOnClickListener(this::numberClick);
        viewBinding.tvNumber0.setOnClickListener(this::numberClick);
        viewBinding.tvAsterisk.setOnClickListener(this::numberClick);
        viewBinding.tvNumberSign.setOnClickListener(this::numberClick);
        viewBinding.llDeleteNumber.setOnClickListener(v -> {
            deleteNumber();
        });
        viewBinding.llCall.setOnClickListener(v -> {
            callPhone();
        });
    }

    private void callPhone() {
        // The text is trimmed before the check, so input made only of whitespace counts as empty
        // and gets the prompt instead of a call.
        String phone = viewBinding.tvPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入号码");
            return;
        }
        ContactUtils.callPhone(getContext(), phone);
    }

    private void deleteNumber() {
        CharSequence charSequence = viewBinding.tvPhoneNumber.getText();
        // Drops the last character, so "1385" becomes "138". Empty input is left as it is.
        if (charSequence.length() > 0) {
            viewBinding.tvPhoneNumber.setText(charSequence.subSequence(0, charSequence.length() - 1));
        }
    }

    private void numberClick(View v) {
        String number = ((TextView) v).getText().toString().trim();
        // Joining with + turns the current text into a plain String, so any spans in it are lost.
        viewBinding.tvPhoneNumber.setText(viewBinding.tvPhoneNumber.getText() + number);
    }

    @Override
    public void onResume() {
        super.onResume();
        bindView();
    }

    private void bindView() {

    }
}
