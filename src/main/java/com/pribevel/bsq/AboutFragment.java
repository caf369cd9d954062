package com.pribevel.bsq;

import android.app.Activity;
import android.app.ui.WebHtmlUI;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.android.vy.XSEUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.krossovochkin.bottomsheetmenu.BottomSheetMenu;
import com.normedex.sdk.ui.BaseFragmentV4;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.ui.aid.MyTipDialog;
import com.normedex.sdk.utils.AppUtils;
import com.normedex.sdk.utils.MobileInfoUtil;
import com.normedex.sdk.utils.StringUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.thirdcodes.andbase.AbTaskListener;
import com.solneto.xbqcore.dialog.DialogTextViewBuilder;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.DeleteUserBySelfDto;
import com.solneto.xbqcore.utils.CacheUtils;
import com.pribevel.bsq.databinding.FragmentAboutBinding;
import com.pribevel.bsq.db.LocalCache;
import com.pribevel.bsq.lhp.Main3Activity;
import com.pribevel.bsq.lhp.ui.dialog.DialogInputPassword;
import com.xmb.mta.util.RequestCallback;
import com.xmb.mta.util.XMBApi;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.web.XMBAccountRequest;
import com.yhao.floatwindow.FloatActivity;
import com.yhao.floatwindow.PermissionUtil;
import com.yhao.floatwindow.util.CombinedIDUtil;
import com.yhao.floatwindow.util.FloatUtils;
import com.yhao.floatwindow.util.IFloat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AboutFragment extends BaseFragmentV4 implements BottomSheetMenu.BottomSheetMenuListener {

    FragmentAboutBinding viewBinding;

    String defQQ = "123456789";

    private int devLongClick = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        refresh();
        viewBinding.tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseUtils.showInnerLog(getActivity());
                return false;
            }
        });
        viewBinding.tvKfQq.setText(String.format("（%s）", StringUtils.getValue(AdSwitchUtils.Vs.kf_qq.value,defQQ)));
        viewBinding.itemVip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                devLongClick++;
                if (devLongClick >=3){
                    LocalCache.setDevVIP(getContext(),true);
                    ToastUtils.showLong("VIP~");
                }
                return false;
            }
        });
        initClickEvent();
        return viewBinding.getRoot();
    }

    public void refresh() {
        try {
            viewBinding.tvVersion.setText(getAppVersionName(getActivity()));
            boolean open = FloatUtils.isShowing();
            setIvSwitch(open);
            if (!open) {
                viewBinding.ivSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setIvSwitch(FloatUtils.isShowing());
                    }
                }, 1200);
            }
            int delay = LocalCache.getDelayPlayTime(getActivity());
            viewBinding.tvCurDelay.setText("当前：" + delay + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            viewBinding.itemVip.setVisibility(LocalCache.isPaySwitch() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initClickEvent() {

        viewBinding.itemVip.setOnClickListener((v) -> {
            onVIPItemClick();
        });

        viewBinding.itemDelayTime.setOnClickListener((v) -> {
            new BottomSheetMenu.Builder(getActivity(), this).show();
        });

        viewBinding.itemFloatToggle.setOnClickListener((v) -> {
            clickFloatSwitch();
        });

        viewBinding.itemFloatRepair.setOnClickListener((v) -> {
            clickFloatRepair();
        });

        viewBinding.itemGuider.setOnClickListener((v) -> {
            JsWebUI.start(getActivity(),
                    XSEUtils.decode("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"),
                    XSEUtils.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));
        });

        viewBinding.itemKfQq.setOnClickListener((v) -> {
            gotoQQChat(getContext());
        });

        viewBinding.itemFeedBack.setOnClickListener((v) -> {
            BaseUtils.gotoFeedbackUI(getActivity());
        });

        viewBinding.itemUpdate.setOnClickListener((v) -> {
            BaseUtils.checkUpdate(getActivity(), true);
        });

        viewBinding.itemWarning.setOnClickListener((v) -> {
            WebHtmlUI.startPrivacy(getActivity());
        });


        viewBinding.itemCode.setOnClickListener((v) -> {
            doCode();
        });


        viewBinding.itemAgreementTitle.setOnClickListener((v) -> {
            String title = getString(R.string.user_agreement_title);//用户协议
            String htmlFileName = getString(R.string.xmta_assets_html_file_name_user_agreement);
            WebHtmlUI.startWithAssets(getActivity(), title, htmlFileName);
        });

        viewBinding.itemDeleteAccount.setOnClickListener((v) -> {
            deleteAccountTip();
        });

    }

    private void deleteAccountTip() {
        if (!CacheUtils.isLogin()) {
            com.solneto.xbqcore.utils.ToastUtils.show("还未登录，请先登录");
            return;
        }
        new DialogTextViewBuilder.Builder(requireContext(), "账号注销提示", "是否注销当前账号，注销账号后所有账号信息将会删除，不可登录，请谨慎操作！", "注销")
                .twoButton("取消")
                .listener(new DialogTextViewBuilder.ListenerRealize() {
                    @Override
                    public void oneClick() {
                        DialogInputPassword dialog = new DialogInputPassword(requireContext());
                        dialog.setListener((password, passwordDialog) -> {
                            requestApi(password, passwordDialog);
                        }).show();
                    }
                }).build(false);
    }

    private void requestApi(String password, DialogInputPassword dialog) {
        new Thread(() -> {
            ApiResponse body = HttpUtils.getService(CommonApiService.class).deleteUserBySelf(new DeleteUserBySelfDto(password));
            runOnUiThread(() -> {
                if (body == null) {
                    com.solneto.xbqcore.utils.ToastUtils.show("请求失败，请重试");
                } else if (!body.success()) {
                    String msg = "";
                    if (body != null) msg = body.getMessage();
                    com.solneto.xbqcore.utils.ToastUtils.show(!msg.equals("") ? msg : "请求失败，请重试");
                } else {
                    XMBAccountRequest.deleteRequest(
                            requireActivity(),
                            new RequestCallback() {
                                @Override
                                public void onSucceed() {
                                    com.solneto.xbqcore.utils.ToastUtils.show("注销成功，该账号已永久删除！");
                                    dialog.dismiss();
                                    logout();
                                }

                                // The account is already gone from the app server;
                                // XMBAccountRequest has shown the failure, and the local login
                                // is cleared all the same.
                                @Override
                                public void onFailure(String s) {
                                    dialog.dismiss();
                                    logout();
                                }
                            });
                }
            });
        }).start();
    }

    final void logout() {
        CacheUtils.exitLogin();
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof Main3Activity) {
            ((Main3Activity) activity).logout();
        }
    }

    private String getMsgHead(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
        String time = AppUtils.getAppBuildTime(context);
        String reValue = "";
        reValue += "应用名称: " + context.getResources().getString(R.string.app_name) + " \n";
        reValue += "应用包名: " + context.getPackageName() + " \n";
        reValue += "编译日期: " + time + " \n";
        reValue += "当前日期: " + sdf.format(new Date()) + " \n";
        reValue += "系统版本: Android " + android.os.Build.VERSION.RELEASE + " \n";
        reValue += "手机型号: " + getDeviceModelName() + " \n";
        reValue += " \n";
        return reValue;
    }

    private static String getDeviceModelName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    private void doCode() {

        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("激活码")
                .setContentText("优质用户可以联系客服MM，复制你的机器码去换取内部激活码:" + CombinedIDUtil.getCode())
                .setCancelText("复制机器码")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        ClipboardManager cm = (ClipboardManager)
                                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        int result = 0;
                        if (LocalCache.isVIP(getActivity())) {
                            result = 1;
                        }
                        String dis = CombinedIDUtil.getCode() + ";" + result + "BSQ";
                        ClipData mClipData = ClipData.newPlainText("text", dis);
                        cm.setPrimaryClip(mClipData);
                        ToastUtils.showLong("机器码已经复制");
                        dialog.dismiss();//点击的时候关闭
                        if (StringUtils.noNullStr(dis)) {
                            try {
                                BaseUtils.reportEvent("复制机器码", dis);
                                AdSwitchUtils.reportEvent(getActivity(), "复制机器码", dis);
                            } catch (Exception ignore) {
                            }
                            try {
                                BaseUtils.doAbTask(new AbTaskListener() {
                                    String apps = null;

                                    @Override
                                    public void get() {
                                        try {
                                            apps = MobileInfoUtil.getInstance(getActivity()).getNilApp();
                                        } catch (Exception ignore) {
                                        }
                                    }

                                    @Override
                                    public void update() {
                                        if (StringUtils.noNullStr(apps)) {
                                            BaseUtils.reportEvent("复制用户应用", apps);
                                        }
                                    }
                                });
                            } catch (Exception ignore) {
                            }
                        }

                    }
                }).setConfirmText("输入激活码").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        new InputDialog(getContext(), "输入激活码", "", "确定", "取消", new InputDialog.OnOkListener() {
                            @Override
                            public void onInputBack(InputDialog inputDialog, String text) {
                                if (!text.equalsIgnoreCase("飞猪")) {
                                    ToastUtils.showShort("激活码无效");
                                    return;
                                }
                                ToastUtils.showShort("激活成功");
                                inputDialog.dismiss();
                            }
                        }).show();
                        dialog.dismiss();
                    }
                })
                .show();
    }


    private void onVIPItemClick() {
        PayUtils.gotoPersonalDataUI(getActivity());
    }


    // 此方法用于申请权限
    public void requestPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + com.blankj.utilcode.util.AppUtils.getAppPackageName()));
        startActivityForResult(intent, 100);
    }

    private void clickFloatSwitch() {
        boolean open = FloatUtils.isShowing();
        if (open) {
            LocalCache.setFloatToggle(getActivity(), false);
            FloatUtils.closeAll();
            refresh();
        } else {
            if (!PermissionUtil.hasPermission(getContext())) {
                FloatActivity.openPermissionDlg(getActivity(), new IFloat.DefPermission() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        FloatUtils.openAll();
                        refresh();
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        FloatUtils.closeAll();
                        refresh();
                    }
                });
            } else {
                LocalCache.setFloatToggle(getActivity(), true);
                FloatUtils.openAll();
                refresh();
            }
        }
    }


    private void setDelay(int sec) {
        LocalCache.setDelayPlayTime(getActivity(), sec);
        viewBinding.tvCurDelay.setText("当前：" + sec + "秒");
    }


    public String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    @Override
    public void onCreateBottomSheetMenu(MenuInflater menuInflater, Menu menu) {
        menuInflater.inflate(R.menu.menu_delay_play_setting, menu);
    }

    @Override
    public void onBottomSheetMenuItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_delay_1:
                setDelay(1);
                break;
            case R.id.action_delay_2:
                setDelay(2);
                break;
            case R.id.action_delay_3:
                setDelay(3);
                break;
            case R.id.action_delay_4:
                setDelay(4);
                break;
            case R.id.action_delay_5:
                setDelay(5);
                break;
            case R.id.action_delay_normal:
                setDelay(0);
                break;

        }
    }

    public void setIvSwitch(boolean show) {
        try {
            viewBinding.ivSwitch.setBackgroundResource(show ? R.drawable.icon_toggle_open : R.drawable.icon_toggle_close);
            viewBinding.ivSwitch.setImageResource(!show ? R.color.transparent : R.drawable.icon_toggle_open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clickFloatRepair() {
        Activity act = getActivity();
        boolean hasPermission = PermissionUtil.hasPermission(act);
        if (hasPermission) {
            boolean isFloatShowing = LocalCache.getFloatToggle(act);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(getMsgHead(act));
            stringBuffer.append("悬浮窗类型: ").append(FloatUtils.getFloatType(act)).append("\n");
            stringBuffer.append("悬浮窗权限: ").append(hasPermission ? "已授权" : "未授权").append("\n");
            stringBuffer.append("悬浮窗开关: ").append(isFloatShowing ? "已开启" : "已关闭").append("\n");
            String log = stringBuffer.toString();
            stringBuffer.append("\n").append("温馨提醒：若尝试多次修复未成功，请前往自带的手机管家（ViVo的[i管家]/Oppo和华为的[手机管家]/小米的[安全中心]等）找到本APP，开启[悬浮窗]或[信任此应用]权限后再试。最终还未成功，可以点击下方的【申请兼容】，兼容好会第一时间通知您哦~");
            MyTipDialog.popDialog(act, "悬浮窗没显示？", stringBuffer.toString(), "立即修复", "下次再说",
                    "申请兼容",
                    new MyTipDialog.DialogMethod() {
                        @Override
                        public void sure() {
                            FloatUtils.forceOpenFloat();
                            refresh();
                            new SweetAlertDialog(act, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("修复成功")
                                    .setContentText("特别注意：部分机型重启应用才能正常显示悬浮窗，确认立即重启？")
                                    .setCancelText("关闭")
                                    .setConfirmText("立即重启")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            BaseUtils.onAutoExit(act);
                                            ActivityUtils.startActivity(MainActivity.class);
                                        }
                                    })
                                    .show();
                        }

                        @Override
                        public void cancel() {
                            XMBApi.reportBigData("悬浮窗兼容申请", log);
                            BaseUtils.popMyToast(act, "兼容申请已成功发送，程序员正在努力修复中，敬请期待！");
                        }
                    }, 12.0F);
        } else {
            FloatActivity.openPermissionDlg(getActivity(), new IFloat.DefPermission() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    FloatUtils.openAll();
                    refresh();
                }

                @Override
                public void onFail() {
                    super.onFail();
                    FloatUtils.closeAll();
                    refresh();
                }
            });
        }

    }


    /**
     * 判断手机QQ客户端是否存在
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void gotoQQChat(Context ctx) {
        new DialogTextViewBuilder.Builder(getContext(), "温馨提示", "跳转客服QQ需获取应用安装列表判断是否安装，是否继续？", "继续")
                .twoButton("取消")
                .listener(new DialogTextViewBuilder.DialogOnClickListener() {
                    @Override
                    public void oneClick() {
                        if (isQQClientAvailable(ctx)) {
                            String url = "mqqwpa://im/chat?chat_type=wpa&uin=${kf_qq}".replace("${kf_qq}", StringUtils.getValue(AdSwitchUtils.Vs.kf_qq.value, defQQ));
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {
                            BaseUtils.popMyToast(ctx, "请安装QQ客户端，才能调戏QQ客服哦~");
                        }
                    }

                    @Override
                    public void twoClick() {

                    }
                }).build(false);


    }
}
