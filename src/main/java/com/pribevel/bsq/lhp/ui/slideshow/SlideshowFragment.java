/*
 * Drives an about and settings screen: it inflates the about layout, shows the app version,
 * support contact and playback delay, and wires each list item to an action. Floating-window state
 * is read live from FloatUtils and persisted through LocalCache, and refresh() re-reads both into
 * the view after each toggle, repair or permission result. The playback delay is picked from a
 * bottom sheet menu whose callbacks this class implements. Account deletion chains a confirm
 * dialog, a password dialog, a background server call and a second deletion request, then clears
 * the local login.
 */
package com.pribevel.bsq.lhp.ui.slideshow;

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
import com.normedex.sdk.utils.StringUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.solneto.xbqcore.dialog.DialogTextViewBuilder;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.DeleteUserBySelfDto;
import com.solneto.xbqcore.utils.CacheUtils;
import com.pribevel.bsq.InputDialog;
import com.pribevel.bsq.JsWebUI;
import com.pribevel.bsq.MainActivity;
import com.pribevel.bsq.R;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SlideshowFragment extends BaseFragmentV4 implements BottomSheetMenu.BottomSheetMenuListener {

    /**
     * Assigned in onCreateView; refresh and setIvSwitch use it inside try blocks, so a failure
     * there is only printed instead of crashing the screen.
     */
    FragmentAboutBinding viewBinding;
    //默认的客服QQ号
    String defQQ = "123456789";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);

        // Fills the version, switch and delay text before any listener is attached.
        refresh();
        viewBinding.tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseUtils.showInnerLog(getActivity());
                // Returning false leaves the long press unconsumed, so the view can still deliver
                // a normal click afterwards.
                return false;
            }
        });

        // Wraps the contact id in full-width parentheses, for example "（123456789）" when the
        // default is used.
        viewBinding.tvKfQq.setText(String.format("（%s）",
                StringUtils.getValue(AdSwitchUtils.Vs.kf_qq.value, defQQ)));

        viewBinding.itemVip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The third long press and every one after it set the local developer VIP flag
                // again, since the counter is never lowered.
                devLongClick++;
                if (devLongClick >= 3) {
                    LocalCache.setDevVIP(getContext(), true);
                    ToastUtils.showLong("VIP~");
                }
                return false;
            }
        });
        initClickEvent();
        return viewBinding.getRoot();
    }

    /**
     * Per-instance long-press count for the VIP item; it starts at 0 when the fragment is created.
     */
    private int devLongClick = 0;

    /**
     * 刷新各组件状态、文本
     */
    public void refresh() {
        try {
            viewBinding.tvVersion.setText(getAppVersionName(getActivity()));
            //悬浮窗开关
            boolean showing = FloatUtils.isShowing();
            // The switch follows the live window state, not the stored toggle value.
            setIvSwitch(showing);
            if (!showing) {
                // When no window is showing yet, the state is checked once more after 1200 ms so a
                // window that appears in that time is reflected on the switch.
                viewBinding.ivSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setIvSwitch(FloatUtils.isShowing());
                    }
                }, 1200);
            }

            // Shown in whole seconds; 0 is the value stored by the "normal" menu entry.
            int delayPlayTime = LocalCache.getDelayPlayTime(getActivity());
            viewBinding.tvCurDelay.setText("当前：" + delayPlayTime + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化点击事件
     */
    private void initClickEvent() {
        viewBinding.itemVip.setOnClickListener((View v) -> {
            onVIPItemClick();
        });

        viewBinding.itemDelayTime.setOnClickListener((View v) -> {
            // This fragment is the listener, so the sheet inflates its items through
            // onCreateBottomSheetMenu and reports the pick to onBottomSheetMenuItemSelected.
            new BottomSheetMenu.Builder(getActivity(), this).show();
        });
        //悬浮窗开关
        viewBinding.itemFloatToggle.setOnClickListener((View v) -> {
            clickFloatSwitch();
        });
        //悬浮窗不显示了
        viewBinding.itemFloatRepair.setOnClickListener((View v) -> {
            clickFloatRepair();
        });
        //新手教程
        viewBinding.itemGuider.setOnClickListener((View v) -> {
            // Both the page address and its title are encoded constants decoded each time the item
            // is clicked.
            JsWebUI.start(getActivity(),
                    XSEUtils.decode("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"),
                    XSEUtils.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));
        });
        //客服QQ
        viewBinding.itemKfQq.setOnClickListener((View v) -> {
            gotoQQChat(getContext());
        });

        //意见反馈
        viewBinding.itemFeedBack.setOnClickListener((View v) -> {
            BaseUtils.gotoFeedbackUI(getActivity());
        });
        // 检查更新
        viewBinding.itemUpdate.setOnClickListener((View v) -> {
            BaseUtils.checkUpdate(getActivity(), true);
        });

        // 免责声明：打开隐私政策
        viewBinding.itemWarning.setOnClickListener((View v) -> {
            WebHtmlUI.startPrivacy(getActivity());
        });
        // 激活码
        viewBinding.itemCode.setOnClickListener((View v) -> {
            doCode();
        });
        // 用户协议
        viewBinding.itemAgreementTitle.setOnClickListener((View v) -> {
            WebHtmlUI.startWithAssets(getActivity(), getString(R.string.user_agreement_title), getString(R.string.xmta_assets_html_file_name_user_agreement));
        });

        // 注销
        viewBinding.itemDeleteAccount.setOnClickListener(view -> deleteAccountTip());
    }

    private String getMsgHead(Context context) {
        // Current time is written as year/month/day followed by 24-hour time, using the China
        // locale.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
        String dateStr = AppUtils.getAppBuildTime(context);
        String msg = "应用名称: " + context.getResources().getString(R.string.app_name) + " \n";
        msg += "应用包名: " + context.getPackageName() + " \n";
        msg += "编译日期: " + dateStr + " \n";
        msg += "当前日期: " + df.format(new Date()) + " \n";
        msg += "系统版本: Android " + Build.VERSION.RELEASE + " \n";
        // The header ends with an empty line so the lines appended after it read as a separate
        // block.
        msg += "手机型号: " + getDeviceModelName() + " \n \n";
        return msg;
    }

    //获取设备型号
    private static String getDeviceModelName() {

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive: manufacturer "samsung" with model "SM-G900" gives
        // "Samsung SM-G900", while a model "samsung x" gives "Samsung x".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    //工具方法 首字母大写
    private static String capitalize(String str) {
        // Null or empty input yields an empty string rather than throwing.
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        }
        // Only the first character changes: "xiaomi" becomes "Xiaomi"; a leading digit is returned
        // unchanged because its upper case is itself.
        return Character.toUpperCase(first) + str.substring(1);
    }

    private void doCode() {
        // The cancel button copies the device code and the confirm button opens code entry; both
        // close this dialog themselves.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("激活码")
                .setContentText("优质用户可以联系客服MM，复制你的机器码去换取内部激活码:" + CombinedIDUtil.getCode())
                .setCancelText("复制机器码")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        int vip = LocalCache.isVIP(getActivity()) ? 1 : 0;
                        // Clipboard text is the code, a semicolon, 1 or 0 for VIP, then "BSQ": a
                        // VIP user with code "A1B2" copies "A1B2;1BSQ".
                        String text = CombinedIDUtil.getCode() + ";" + vip + "BSQ";
                        ClipData clip = ClipData.newPlainText("text", text);
                        cmb.setPrimaryClip(clip);
                        ToastUtils.showLong("机器码已经复制");
                        sweetAlertDialog.dismiss();
                        if (StringUtils.noNullStr(text)) {
                            try {
                                // Both reports share one try block, so an exception from the first
                                // skips the second and neither reaches the user.
                                BaseUtils.reportEvent("复制机器码", text);
                                AdSwitchUtils.reportEvent(getActivity(), "复制机器码", text);
                            } catch (Exception e) {
                            }
                        }
                    }
                })
                .setConfirmText("输入激活码")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        new InputDialog(getContext(), "输入激活码", "",
                                "确定", "取消", new InputDialog.OnOkListener() {
                            @Override
                            public void onInputBack(InputDialog inputDialog, String input) {
                                // The match ignores case and is made against a fixed string; on a
                                // match the input dialog closes with a success toast, otherwise it
                                // stays open for another try.
                                if (input.equalsIgnoreCase("飞猪")) {
                                    ToastUtils.showShort("激活成功");
                                    inputDialog.dismiss();
                                } else {
                                    ToastUtils.showShort("激活码无效");
                                }
                            }
                        }).show();

                        // Dismissed right after the input dialog is shown, so only the input
                        // dialog remains on screen.
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 个人详情 VIP界面
     */
    private void onVIPItemClick() {
        PayUtils.gotoPersonalDataUI(getActivity());
    }

    public void requestPermission() {
        //申请悬浮窗权限
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI points the overlay settings screen at this app only.
        Uri uri = Uri.parse("package:" + com.blankj.utilcode.util.AppUtils.getAppPackageName());
        intent.setData(uri);
        // Request code 100 comes back to this fragment's onActivityResult.
        startActivityForResult(intent, 100);
    }

    /**
     * 开关悬浮窗，开启时需要悬浮窗权限
     */
    private void clickFloatSwitch() {
        //悬浮窗正在显示则关闭
        if (FloatUtils.isShowing()) {
            // The toggle is stored as off before closing, so the saved value matches what refresh
            // then draws.
            LocalCache.setFloatToggle(getActivity(),false);
            FloatUtils.closeAll();
            refresh();
            return;
        }
        if (!PermissionUtil.hasPermission(getContext())) {
            // Without overlay permission, the permission dialog's outcome decides: success opens
            // every window and failure closes them all; both redraw the switch.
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
            // Permission is already held, so the toggle is stored as on before the windows open.
            LocalCache.setFloatToggle(getActivity(),true);
            FloatUtils.openAll();
            refresh();
        }
    }

    /**
     * Stores the chosen seconds and updates the label directly instead of calling refresh.
     */
    private void setDelay(int second) {
        LocalCache.setDelayPlayTime(getActivity(), second);
        viewBinding.tvCurDelay.setText("当前：" + second + "秒");
    }

    //获取应用版本信息
    public String getAppVersionName(Context context) {
        // Stays empty when the package lookup throws, so the version label is then blank.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    @Override
    public void onCreateBottomSheetMenu(MenuInflater menuInflater, Menu menu) {
        // Item ids in this menu must match the cases handled in onBottomSheetMenuItemSelected.
        menuInflater.inflate(R.menu.menu_delay_play_setting, menu);
    }

    @Override
    public void onBottomSheetMenuItemSelected(MenuItem menuItem) {
        // Items 1 to 5 store that many seconds and the normal item stores 0; any other id changes
        // nothing.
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

    public void setIvSwitch(boolean open) {
        try {
            // The background carries the open or closed toggle drawable.
            viewBinding.ivSwitch.setBackgroundResource(open ? R.drawable.icon_toggle_open : R.drawable.icon_toggle_close);
            // The foreground repeats the open icon when open and becomes a transparent color when
            // closed, so only the background shows.
            viewBinding.ivSwitch.setImageResource(!open ? R.color.transparent : R.drawable.icon_toggle_open);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void clickFloatRepair() {
        Activity act = getActivity();
        // Permission is checked first; without it, the repair only asks for permission.
        boolean hasPermission = PermissionUtil.hasPermission(act);
        if (hasPermission) {
            //当前已授权
            boolean isOpen = LocalCache.getFloatToggle(act);

            // Collects the diagnostic report: device header, window type, permission and stored
            // toggle state.
            StringBuffer floatMsg = new StringBuffer();

            floatMsg.append(getMsgHead(act));
            floatMsg.append("悬浮窗类型: " + FloatUtils.getFloatType(act) + "\n");
            floatMsg.append("悬浮窗权限: " + (hasPermission ? "已授权" : "未授权") + "\n");
            floatMsg.append("悬浮窗开关: " + (isOpen ? "已开启" : "已关闭") + "\n");
            // 上报的日志不含下面的提示文字
            String log = floatMsg.toString();

            String msgTips = "\n" + "温馨提醒：若尝试多次修复未成功，请前往自带的手机管家（ViVo的[i管家]/Oppo和华为的[手机管家]/小米的[安全中心]等）找到本APP，开启[悬浮窗]或[信任此应用]权限后再试。" +
                    "最终还未成功，可以点击下方的【申请兼容】，兼容好会第一时间通知您哦~";
            floatMsg.append(msgTips);

            // The dialog body is the report followed by the tips, while only the report part is
            // kept in log.
            MyTipDialog.popDialog(act, "悬浮窗没显示？", floatMsg.toString(), "立即修复", "下次再说", "申请兼容",
                    new MyTipDialog.DialogMethod() {
                        @Override
                        public void sure() {
                            // Forces the windows open and redraws the switch before offering a
                            // restart.
                            FloatUtils.forceOpenFloat();
                            refresh();
                            new SweetAlertDialog(act, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("修复成功")
                                    .setContentText("特别注意：部分机型重启应用才能正常显示悬浮窗，确认立即重启？")
                                    .setCancelText("关闭")
                                    .setConfirmText("立即重启")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // Exits the app and then starts MainActivity again,
                                            // which the follow-up dialog says some devices need
                                            // before the window shows.
                                            BaseUtils.onAutoExit(act);
                                            ActivityUtils.startActivity(MainActivity.class);
                                        }
                                    }).show();
                        }

                        @Override
                        public void cancel() {
                            // Sends the diagnostic report without the tips and then confirms to
                            // the user with a toast.
                            XMBApi.reportBigData("悬浮窗兼容申请", log);
                            BaseUtils.popMyToast(act, "兼容申请已成功发送，程序员正在努力修复中，敬请期待！");
                        }
                    }, 12f);
        } else {
            //当前未授权；引导授权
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

    //判断QQ客户端是否可用
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package for an exact package-name match; a null list means not
        // found.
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

    public void gotoQQChat(Context context) {
        // Asks before continuing because the availability check reads the list of installed apps.
        DialogTextViewBuilder.Builder builder = new DialogTextViewBuilder.Builder(getContext(), "温馨提示",
                "跳转客服QQ需获取应用安装列表判断是否安装，是否继续？", "继续")
                .twoButton("取消")
                .listener(new DialogTextViewBuilder.DialogOnClickListener() {
                    @Override
                    public void oneClick() {
                        if (isQQClientAvailable(context)) {
                            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=${kf_qq}";
                            String url = qqUrl.replace("${kf_qq}",
                                    StringUtils.getValue(AdSwitchUtils.Vs.kf_qq.value, defQQ));
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {
                            // Shown instead of launching the link when the client package is not
                            // found.
                            BaseUtils.popMyToast(context, "请安装QQ客户端，才能调戏QQ客服哦~");
                        }
                    }

                    @Override
                    public void twoClick() {

                    }
                });
        builder.build(false);
    }

    private void deleteAccountTip() {
        // Stops with a toast when nobody is logged in, so no dialog opens.
        if (!CacheUtils.isLogin()) {
            com.solneto.xbqcore.utils.ToastUtils.show("还未登录，请先登录");
            return;
        }
        new DialogTextViewBuilder.Builder(requireContext(), "账号注销提示",
                "是否注销当前账号，注销账号后所有账号信息将会删除，不可登录，请谨慎操作！", "注销")
                .twoButton("取消")
                .listener(new DialogTextViewBuilder.ListenerRealize() {
                    @Override
                    public void oneClick() {
                        // The password dialog hands the entered password and itself to requestApi,
                        // which closes it once the deletion request has finished.
                        new DialogInputPassword(requireContext())
                                .setListener((pwd, dialog) -> requestApi(pwd, dialog))
                                .show();
                    }
                })
                .build(false);
    }

    private void requestApi(String pwd, DialogInputPassword dialog) {
        // The service call runs on a new thread, so the request does not block the UI; the result
        // is handled back on the UI thread.
        new Thread(() -> {
            ApiResponse response = HttpUtils.getService(CommonApiService.class)
                    .deleteUserBySelf(new DeleteUserBySelfDto(pwd));
            runOnUiThread(() -> {
                // A null response means the call failed, so the generic retry message is shown.
                if (response == null) {
                    com.solneto.xbqcore.utils.ToastUtils.show("请求失败，请重试");
                    return;
                }
                if (!response.success()) {
                    String msg = response == null ? "" : response.getMessage();
                    // Shows the server message, or the generic retry message when that message is
                    // empty.
                    com.solneto.xbqcore.utils.ToastUtils.show(msg.equals("") ? "请求失败，请重试" : msg);
                    return;
                }
                // After the server accepts, a second deletion request runs; both of its outcomes
                // close the password dialog and log out.
                XMBAccountRequest.deleteRequest(requireActivity(), new RequestCallback() {
                    @Override
                    public void onSucceed() {
                        com.solneto.xbqcore.utils.ToastUtils.show("注销成功，该账号已永久删除！");
                        // The dialog is dismissed before logout so it does not outlive the cleared
                        // login.
                        dialog.dismiss();
                        logout();
                    }

                    // The account is already gone from the app server; XMBAccountRequest has shown
                    // the failure, and the local login is cleared all the same.
                    @Override
                    public void onFailure(String msg) {
                        dialog.dismiss();
                        logout();
                    }
                });
            });
        }).start();
    }

    final void logout() {
        // Clears the cached login first; the host activity is told only when it is a Main3Activity
        // and the fragment is still attached.
        CacheUtils.exitLogin();
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof Main3Activity) {
            ((Main3Activity) activity).logout();
        }
    }

}
