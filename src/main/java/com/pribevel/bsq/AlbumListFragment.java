/*
 * Shows albums in a two-column grid loaded from WebAPI.listAlbum. If that call fails, it reads the
 * bundled album_groups raw resource instead, decodes it with XSEUtils and parses it with fastjson.
 * Either way the result is applied on the UI thread: the adapter's data is replaced and the
 * loading view is hidden. If the fallback parses to null, an alert shows the original exception
 * instead. Tapping an album opens AlbumDetailActivity, except that a VIP-only album tapped by a
 * non-VIP user shows a VIP dialog while the pay switch is on. The adapter uses the same pay switch
 * and VIP flag to show or hide each row's VIP badge.
 */
package com.pribevel.bsq;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.android.vy.XSEUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.normedex.sdk.ui.BaseFragmentV4;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.FileUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.squareup.picasso.Picasso;
import com.pribevel.bsq.databinding.FragAulbumListBinding;
import com.pribevel.bsq.db.LocalCache;
import com.pribevel.bsq.picasso.PicassoCircularTransform;
import com.pribevel.bsq.vo.AlbumVO;
import com.pribevel.bsq.web.WebAPI;
import com.pribevel.bsq.web.WebApiCallback;
import com.pribevel.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AlbumListFragment extends BaseFragmentV4 implements BaseQuickAdapter.OnItemClickListener {


    FragAulbumListBinding viewBinding;
    private AlbumAdapter adapter;
    /**
     * Holds the most recent album list from whichever load path succeeded; the adapter is
     * refreshed through getData() rather than by swapping this reference.
     */
    private ArrayList<AlbumVO> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.frag_aulbum_list, container, false);

        // Built before loadData starts, so the layout manager, click listener and footer are all
        // in place when a callback fills the data.
        adapter = new AlbumAdapter(R.layout.item_album, list);
        adapter.openLoadAnimation();

        // Two spans produce the two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        viewBinding.rv.setLayoutManager(gridLayoutManager);
        adapter.setOnItemClickListener(this);
        viewBinding.rv.setAdapter(adapter);

        // Only the adapter's data list is replaced on each load, so this footer stays attached
        // below the albums.
        View footerView = inflater.inflate(R.layout.footer_vip_tips, null);
        adapter.addFooterView(footerView);

        // Loading is asynchronous: the view is returned at once, and the loading indicator stays
        // visible until a callback hides it.
        loadData();

        return viewBinding.getRoot();


    }

    private void loadData() {
        WebAPI.listAlbum(new WebApiCallback<ArrayList<AlbumVO>>() {
            @Override
            public void onFailure(Call call, final Exception e) {
                // Network failure falls back to the bundled resource: the raw text is decoded by
                // XSEUtils, and the result is parsed as a list of AlbumVO.
                final ArrayList<AlbumVO> cacheList = JSON.parseObject(XSEUtils.decode(ResourceUtils.readRaw2String(R.raw.album_groups,
                        XSEUtils.decode("9ZBcY9ao2GcUtn1x3MUnz8isudEsw%3D%3D"))), new TypeToken<ArrayList<AlbumVO>>() {
                }.getType());

                if (cacheList != null) {
                    // getActivity() is null once the fragment is detached, so the UI update is
                    // skipped in that case.
                    if (getActivity() != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                list = cacheList;
                                // Clearing and refilling the adapter's own list keeps the same
                                // adapter instance; notifyDataSetChanged then redraws every row.
                                adapter.getData().clear();
                                adapter.getData().addAll(list);
                                adapter.notifyDataSetChanged();

                                viewBinding.loading.setVisibility(View.GONE);

                            }
                        });
                    }
                } else {
                    if (getActivity() != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only reached when the fallback parse gives null; the message
                                // includes the network exception, not a parse error.
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("初始化失败，请重启")
                                        .setMessage("失败的原因：" + e.toString())
                                        .setPositiveButton(XSEUtils.decode("EtqKGRVlpJupcL%2B6KnkAXQWtt6Eaw%3D%3D"),
                                                null)
                                        .show();
                            }
                        });
                    }
                }


            }

            @Override
            public void onResponse(final ArrayList<AlbumVO> albums, Call call, Response response) {
                // Same detach guard and data swap as the fallback path, applied to the server's
                // list.
                if (getActivity() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list = albums;
                            adapter.getData().clear();
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();

                            viewBinding.loading.setVisibility(View.GONE);

                        }
                    });
                }
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AlbumVO albumVO = (AlbumVO) adapter.getData().get(position);

        try {
            // With the pay switch off, every album opens directly. If reading the switch throws,
            // execution falls through to the VIP checks below as if the switch were on.
            if (!LocalCache.isPaySwitch()) {
                AlbumDetailActivity.start(getActivity(), (AlbumVO) adapter.getData().get(position));
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A vip value of 0 marks a free album; any other value requires LocalCache.isVIP to be
        // true.
        if (albumVO.getVip() == 0) {
            AlbumDetailActivity.start(getActivity(), (AlbumVO) adapter.getData().get(position));
        } else {
            if (LocalCache.isVIP(getActivity())) {
                AlbumDetailActivity.start(getActivity(), (AlbumVO) adapter.getData().get(position));
            } else {
                DialogUtil.showVIPJumpDialog(getActivity());
            }
        }

        // Reporting runs after every tap, including the VIP-dialog case, and any exception it
        // throws is swallowed so it cannot affect navigation.
        try {
            BaseUtils.reportEvent("打开专辑", albumVO.getName());
            AdSwitchUtils.reportEvent(getActivity(), "打开专辑", albumVO.getName());
        } catch (Exception ex) {

        }
    }

    /**
     * Opens JsWebUI with two values decoded by XSEUtils.
     */
    public void onViewClicked() {
        JsWebUI.start(getActivity(),
                XSEUtils.decode("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"),
                XSEUtils.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));
    }


    /**
     * Binds each AlbumVO to item_album: name, author, formatted play count, cover and author
     * images, and the VIP badge.
     */
    public class AlbumAdapter extends BaseQuickAdapter<AlbumVO, BaseViewHolder> {


        public AlbumAdapter(int res, @Nullable List<AlbumVO> data) {
            super(res, data);
        }

        @Override

        protected void convert(BaseViewHolder helper, AlbumVO item) {

            helper.setText(R.id.tv_album_name, item.getName());
            helper.setText(R.id.tv_album_author, item.getAuthor());
            // The play count is formatted by FileUtils.showViewTime with an empty second argument.
            helper.setText(R.id.tv_lsn_count, FileUtils.showViewTime(item.getPlay_count(), ""));

            // The cover shows album_default while loading; the author image has no placeholder and
            // is cropped round by PicassoCircularTransform.
            Picasso.get().load(item.getImg_url())
                    .placeholder(R.drawable.album_default)
                    .into(((ImageView) (helper.getView(R.id.iv_album_img))));
            Picasso.get()
                    .load(item.getAuthor_img_url())
                    .transform(new PicassoCircularTransform())
                    .into(((ImageView) (helper.getView(R.id.iv_album_author_img))));


            // The badge shows only when the pay switch is on and vip is non-zero. If the switch
            // check throws, the badge follows vip alone; for example, vip 1 shows the badge and
            // vip 0 hides it.
            try {
                if (!LocalCache.isPaySwitch()) {
                    helper.setVisible(R.id.iv_album_vip_img, false);
                } else {
                    if (item.getVip() == 0) {
                        helper.setVisible(R.id.iv_album_vip_img, false);
                    } else
                        helper.setVisible(R.id.iv_album_vip_img, true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                if (item.getVip() != 0) {
                    helper.setVisible(R.id.iv_album_vip_img, true);
                } else {
                    helper.setVisible(R.id.iv_album_vip_img, false);

                }
            }


        }
    }



}
