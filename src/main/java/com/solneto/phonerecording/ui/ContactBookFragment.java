package com.solneto.phonerecording.ui;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Environment;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.ContactBean;
import com.solneto.phonerecording.core.ContactUtils;
import com.solneto.phonerecording.databinding.FragmentContactBookBinding;
import com.solneto.xbqcore.base.BaseFragment;

import java.io.File;

import omrecorder.AudioRecordConfig;
import omrecorder.PullableSource;

/**
 * Lists the contacts loaded by the view model and acts as the adapter's call listener. It dials
 * from here and records the outgoing call.
 */
public class ContactBookFragment extends BaseFragment<FragmentContactBookBinding, ContactBookViewModel> implements ContactBookAdapter.ContactBookItemListener {
    ContactBookAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_book;
    }

    @Override
    protected void initObservers() {

        viewModel.loadContactLiveData.observe(this, beans -> {
            adapter.addDatas(beans);
        });
    }

    @Override
    protected void initView() {
        adapter = new ContactBookAdapter(getContext());
        adapter.setListener(this);
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.recyclerview.setAdapter(adapter);
        viewBinding.recyclerview.setEmptyView(viewBinding.tvEmptyView);
        viewBinding.recyclerview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The load starts last, so the adapter and its listener already exist when results reach
        // the observer that feeds the adapter.
        viewModel.loadContact(getContext());
    }

    /**
     * The dialer opens first, then the outgoing record is saved. Nothing waits for the call, so
     * the record is stored whether or not the call connects.
     */
    @Override
    public void onCallClick(ContactBean bean) {
        // 1.唤醒拨号界面
        ContactUtils.callPhone(getContext(), bean.getPhone());
        // 2.存储呼出通话记录
        viewModel.saveCallOutRecord(bean);
    }

    /**
     * This is always the same path, demo.wav at the root of external storage.
     */
    private File file() {
        return new File(Environment.getExternalStorageDirectory(), "demo.wav");
    }

    /**
     * 16-bit mono PCM at 44100 Hz is 44100 × 2 = 88200 bytes per second. Noise suppression wraps
     * the raw source, and gain control wraps that, so gain control works on the denoised signal.
     */
    private PullableSource mic() {
        return new PullableSource.AutomaticGainControl(
                new PullableSource.NoiseSuppressor(
                        new PullableSource.Default(
                                new AudioRecordConfig.Default(
                                        MediaRecorder.AudioSource.MIC, AudioFormat.ENCODING_PCM_16BIT,
                                        AudioFormat.CHANNEL_IN_MONO, 44100
                                )
                        )
                )
        );
    }
}
