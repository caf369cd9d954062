/*
 * Lists speakers grouped into scene tabs and returns the one the user taps. initView starts the
 * load, and the observer wraps each speaker in CheckableSpeeker, builds the tabs from the scene
 * names and shows the first scene. Switching tabs refilters the full list through bindList, and a
 * speakerApiName passed in the intent marks the current speaker there. Tapping an item returns it
 * in the "speaker" extra and closes the screen.
 */
package com.solneto.wordtovoice.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solneto.wordtovoice.model.CheckableSpeeker;
import com.solneto.wordtovoice.ui.adapter.SimpleSpeekerListAdapter;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.textvoice.SpeakerListVO;
import com.solneto.xbqcore.utils.CollectionUtils;
import com.solneto.xbqcore.utils.Linq;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.ActivityChooseSpeakerBinding;

public class ChooseSpeakerActivity extends BaseActivity<ActivityChooseSpeakerBinding, ChooseSpeakerViewModel>
        implements SimpleSpeekerListAdapter.OnItemClickListener {

    SimpleSpeekerListAdapter adapter;
    /**
     * Holds the wrapped speakers of every scene, so check flags set while one tab is shown persist
     * when tabs switch.
     */
    Linq<CheckableSpeeker> speekers;
    Linq<String> sceneLinq;
    String speakerApiName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_speaker;
    }

    @Override
    protected void initObservers() {
        viewModel.speakersLiveData.observe(this, new Observer<DataResponse<SpeakerListVO>>() {
            @Override
            public void onChanged(DataResponse<SpeakerListVO> speakerListVODataResponse) {
                if (speakerListVODataResponse.success()) {
                    // Each speaker from the response is wrapped once here; later tab switches
                    // filter these wrappers and do not rebuild them.
                    speekers = Linq.of(speakerListVODataResponse.getData().getSpeakers())
                            .map(speakerVO -> new CheckableSpeeker(speakerVO));
                    sceneLinq = Linq.of(speakerListVODataResponse.getData().getScenes());
                    if (sceneLinq.size() > 0) {
                        // By default the first speaker of the first scene is checked; bindList
                        // replaces this when an api name was passed in.
                        CheckableSpeeker checkable = speekers.first(speeker -> speeker.getSpeeker().getScene().equals(sceneLinq.get(0)));
                        if (checkable != null) {
                            checkable.setChecked(true);
                        }

                        // Tabs follow the order of the scene list, so a tab position maps directly
                        // to an index in sceneLinq.
                        viewBinding.stSpeakerGroup.setTabData(CollectionUtils.toArray(sceneLinq.toList()));
                        bindList(sceneLinq.get(0));
                    } else {
                        // An empty scene list shows a toast and leaves the tabs and the list
                        // unset.
                        showToast("没有数据");
                    }
                } else {
                    showToast(speakerListVODataResponse.getMessage());
                }
            }
        });
    }

    private void bindList(String scene) {
        // The adapter is created in initView, so calls made before then bind nothing.
        if (adapter != null) {
            Linq<CheckableSpeeker> filtered = speekers.where(speeker -> speeker.getSpeeker().getScene().equals(scene));
            // With a passed-in api name, all checks in the scene are cleared, then only the
            // matching speaker is checked, so at most one item per scene is checked. Without one,
            // the default check on the first scene's first speaker stays.
            if (!TextUtils.isEmpty(speakerApiName)) {
                filtered.forEach(speeker -> speeker.setChecked(false));
                CheckableSpeeker item = filtered.first(speeker -> speeker.getSpeeker().getApiName().equals(speakerApiName));
                if (item != null) {
                    item.setChecked(true);
                }
            }
            // The adapter gets only the speakers whose scene equals the selected tab.
            adapter.setItems(filtered.toList());
        }
    }


    private void getBundle() {
        speakerApiName = getIntent().getStringExtra("speakerApiName");
    }

    @Override
    protected void initView() {
        getBundle();
        setTitle("选择发音人");
        showBackArrow();
        adapter = new SimpleSpeekerListAdapter(this);
        viewBinding.rvSpeakers.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvSpeakers.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        viewBinding.rvSpeakers.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        viewBinding.stSpeakerGroup.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Scenes are null until the first successful response, so tab taps before then are
                // ignored.
                if (sceneLinq != null) {
                    String scene = sceneLinq.get(position);
                    bindList(scene);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Loading starts only after the adapter and the tab listener exist, because the observer
        // uses both.
        viewModel.loadSpeekers();
    }

    @Override
    public void onItemClick(int position, CheckableSpeeker item) {
        Intent intent = new Intent();
        // The raw speaker, without its check wrapper, goes back to the caller with RESULT_OK.
        intent.putExtra("speaker", item.getSpeeker());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
