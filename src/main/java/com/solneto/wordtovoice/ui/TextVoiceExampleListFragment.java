/*
 * Shows the bundled sample voices. initView sets up the list, then reads example.json from assets
 * on a background thread, parses it with Gson into a list of TextVoiceTask and posts it to the
 * view model. The observer set in initObservers hands each posted list to the adapter, so the data
 * crosses back to the main thread through LiveData.
 */
package com.solneto.wordtovoice.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.solneto.wordtovoice.database.TextVoiceTask;
import com.solneto.wordtovoice.ui.adapter.ExampleListAdapter;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseFragment;
import com.solneto.xbqcore.utils.gson.GsonUtil;
import com.pribevel.textvoice.R;
import com.pribevel.textvoice.databinding.TextvoiceFragmentExampleListBinding;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class TextVoiceExampleListFragment
        extends BaseFragment<TextvoiceFragmentExampleListBinding, TextVoiceExampleListViewModel> {

    ExampleListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.textvoice_fragment_example_list;
    }

    @Override
    protected void initView() {
        setTitle("样音示例");
        adapter = new ExampleListAdapter(getContext());
        viewBinding.rvlist.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.rvlist.setAdapter(adapter);
        // Reading and parsing the asset stay off the main thread, so the result must be delivered
        // with postValue.
        AppExecutors.runNetworkIO(()->{
            String exampleJson = readExampleJson();
            // The anonymous TypeToken subclass keeps the generic type List<TextVoiceTask>, which
            // erasure would otherwise lose, so Gson builds TextVoiceTask elements.
            Type type = new TypeToken<List<TextVoiceTask>>(){}.getType();
            List<TextVoiceTask> exampleList = GsonUtil.fromJson(exampleJson,type);
            viewModel.exampleList.postValue(exampleList);
        });
    }

    /**
     * Returns the whole asset as a UTF-8 string, or null if opening or reading throws; errors are
     * only logged, and the caller parses the result as it is.
     */
    public String readExampleJson() {
        String result = null;
        InputStream is = null;
        try {
            is = getContext().getResources().getAssets().open("example.json");
            // The buffer is sized from available() and filled by a single read call, so the whole
            // file is read at once.
            int length = is.available();
            //创建byte数组
            byte[] buffer = new byte[length];
            //读取数据
            is.read(buffer);
            //依据数组字节流创建字符串
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is null here only when open failed. Closing it in finally runs on both
            // the success and error paths.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected void initObservers() {
        // Passing the fragment as lifecycle owner stops delivery once the fragment is destroyed.
        viewModel.exampleList.observe(this, new Observer<List<TextVoiceTask>>() {
            @Override
            public void onChanged(List<TextVoiceTask> taskList) {
                adapter.addDatas(taskList);
            }
        });
    }
}
