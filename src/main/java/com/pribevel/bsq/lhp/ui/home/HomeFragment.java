/*
 * Shows the album catalogue as a two-column grid with a VIP tips footer, filling it from
 * WebAPI.listAlbum each time the view is created. On success it uses the fetched albums; on
 * failure it uses a bundled raw resource, decoded and parsed as JSON. Either list is sorted by
 * hash code and swapped into the adapter on the UI thread, which also hides the loading view; if
 * the fallback cannot be parsed, an error dialog shows the exception. Taps require login, then
 * open the album unless paid content is switched on and the album is VIP-only for a non-VIP user.
 * The options menu links to the favourites screen and a help page.
 */
package com.pribevel.bsq.lhp.ui.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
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
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.ToastUtils;
import com.pribevel.bsq.AlbumDetailActivity;
import com.pribevel.bsq.JsWebUI;
import com.pribevel.bsq.R;
import com.pribevel.bsq.databinding.FragAulbumListBinding;
import com.pribevel.bsq.db.LocalCache;
import com.pribevel.bsq.picasso.PicassoCircularTransform;
import com.pribevel.bsq.vo.AlbumVO;
import com.pribevel.bsq.web.WebAPI;
import com.pribevel.bsq.web.WebApiCallback;
import com.pribevel.util.DialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseFragmentV4 implements BaseQuickAdapter.OnItemClickListener {

    private FragAulbumListBinding viewBinding;
    /**
     * Last loaded album list; it is null until the first load finishes.
     */
    private ArrayList<AlbumVO> list;
    private AlbumAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewBinding = DataBindingUtil.inflate(inflater, R.layout.frag_aulbum_list, container, false);

        adapter = new AlbumAdapter(R.layout.item_album, list);
        adapter.openLoadAnimation();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        viewBinding.rv.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(this);
        viewBinding.rv.setAdapter(adapter);
        View footerView = inflater.inflate(R.layout.footer_vip_tips, null);
        // The footer is kept apart from getData(), so positions in onItemClick map straight to
        // albums.
        adapter.addFooterView(footerView);


        // Called on each view creation, so returning to this screen fetches the list again.
        loadData();

        return viewBinding.getRoot();
    }

    private void loadData() {
        WebAPI.listAlbum(new WebApiCallback<ArrayList<AlbumVO>>() {
            @Override
            public void onFailure(Call call, Exception e) {

                // Fallback path: the raw album_groups resource is read with an encoded charset
                // name, then decoded as a whole. It is parsed with fastjson, using the Gson
                // TypeToken only to supply the generic list type.
                String json = ResourceUtils.readRaw2String(R.raw.album_groups, XSEUtils.decode("9ZBcY9ao2GcUtn1x3MUnz8isudEsw%3D%3D"));
                json = XSEUtils.decode(json);
                final ArrayList<AlbumVO> cacheList = JSON.parseObject(json, new TypeToken<ArrayList<AlbumVO>>() {
                }.getType());

                if (cacheList != null) {
                    Collections.sort(cacheList, new HasCodeComparator());
                    // The fragment may be detached by the time the callback runs; without an
                    // activity the UI update is skipped and the list is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    HomeFragment.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Replaces the field and copies the albums into the adapter's own list
                            // rather than swapping lists.
                            list = cacheList;
                            adapter.getData().clear();
                            adapter.getData().addAll(list);
                            adapter.notifyDataSetChanged();
                            viewBinding.loading.setVisibility(View.GONE);
                        }
                    });
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    HomeFragment.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shown only when the fallback resource yields no list; the message
                            // carries the network exception's text.
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("初始化失败，请重启")
                                    .setMessage("失败的原因：" + e.toString())
                                    .setPositiveButton(XSEUtils.decode("EtqKGRVlpJupcL%2B6KnkAXQWtt6Eaw%3D%3D"), null)
                                    .show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(final ArrayList<AlbumVO> albums, Call call, Response response) {

                // Sorting runs in the callback itself, before the activity check, so only the list
                // copy runs inside the UI-thread Runnable.
                Collections.sort(albums, new HasCodeComparator());

                if (getActivity() == null) {
                    return;
                }
                HomeFragment.this.runOnUiThread(new Runnable() {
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
        });
    }

    /**
     * Orders albums by ascending hashCode, so the order depends only on AlbumVO.hashCode.
     * Integer.compare avoids overflow: hashes 7 and -3 place -3 first.
     */
    class HasCodeComparator implements Comparator<AlbumVO> {

        @Override
        public int compare(AlbumVO o1, AlbumVO o2) {
            return Integer.compare(o1.hashCode(), o2.hashCode());
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Login is checked before anything else; a logged-out user goes to the login screen and no
        // event is reported.
        if (!CacheUtils.isLogin()) {
            ToastUtils.show("还未登录，请先登录");
            LoginActivity.startActivity(getContext());
            return;
        }
        AlbumVO vo = (AlbumVO) adapter.getData().get(position);
        try {
            // With the pay switch off, every album opens, VIP or not, and the method returns
            // before reporting. If reading the switch throws, the VIP rules below decide instead.
            if (!LocalCache.isPaySwitch()) {
                AlbumDetailActivity.start(getActivity(), (AlbumVO) adapter.getData().get(position));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An album with vip 0 is free; any other value needs a VIP user, otherwise the VIP jump
        // dialog is shown instead of the album.
        if (vo.getVip() == 0) {
            AlbumDetailActivity.start(getActivity(), (AlbumVO) adapter.getData().get(position));
        } else {
            if (LocalCache.isVIP(getActivity())) {
                AlbumDetailActivity.start(getActivity(), (AlbumVO) adapter.getData().get(position));
            } else {
                DialogUtil.showVIPJumpDialog(getActivity());
            }
        }

        //埋点
        try {
            // Reached for free, VIP and blocked VIP albums alike, so the event is logged even when
            // only the dialog was shown; failures here are swallowed.
            BaseUtils.reportEvent("打开专辑", vo.getName());
            AdSwitchUtils.reportEvent(getActivity(), "打开专辑", vo.getName());
        } catch (Exception e) {

        }
    }

    public class AlbumAdapter extends BaseQuickAdapter<AlbumVO, BaseViewHolder> {

        public AlbumAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AlbumVO item) {
            helper.setText(R.id.tv_album_name, item.getName());
            helper.setText(R.id.tv_album_author, item.getAuthor());
            helper.setText(R.id.tv_lsn_count, FileUtils.showViewTime(item.getPlay_count(), ""));

            // album_default is shown until the cover loads.
            Picasso.get().load(item.getImg_url())
                    .placeholder(R.drawable.album_default)
                    .into((ImageView) helper.getView(R.id.iv_album_img));

            //加载作者头像:Picasso,transform转换为圆形
            Picasso.get()
                    .load(item.getAuthor_img_url())
                    .transform(new PicassoCircularTransform())
                    .into((ImageView) helper.getView(R.id.iv_album_author_img));

            try {
                // The badge follows the same rules as onItemClick: hidden when the pay switch is
                // off, otherwise shown for vip != 0, and shown by vip alone if the switch cannot
                // be read.
                if (!LocalCache.isPaySwitch()) {
                    helper.setVisible(R.id.iv_album_vip_img, false);
                } else {
                    helper.setVisible(R.id.iv_album_vip_img, item.getVip() != 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                helper.setVisible(R.id.iv_album_vip_img, item.getVip() != 0);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_favorite:

                // Moves to the gallery destination of the activity's nav_host_fragment graph.
                NavController navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
                navController.navigate(R.id.nav_gallery);

                return true;

            case R.id.action_help:
                // Opens the help page in JsWebUI with two encoded string arguments.
                JsWebUI.start(getActivity(),
                        XSEUtils.decode("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"), XSEUtils.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));
                return true;
        }

        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);

    }

}
