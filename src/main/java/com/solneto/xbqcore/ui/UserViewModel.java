/*
 * Each method runs its server calls on AppExecutors' network executor and posts the reply to a
 * LiveData. login and autoLogin both report through loginLiveData, so one observer handles either
 * path.
 */
package com.solneto.xbqcore.ui;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.DeviceUtils;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.AutoLoginDto;
import com.solneto.xbqcore.net.common.dto.LoginDto;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.utils.CacheUtils;

import java.util.Map;

/**
 * Account calls on the app server. login posts its reply without caching it: the caller stores
 * what it needs. autoLogin saves the device account's credentials, then logs in with them.
 * getConfigs caches the configs it gets.
 */
public class UserViewModel extends BaseViewModel {
    public final MutableLiveData<DataResponse<LoginVO>> loginLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> registerLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<Map<String, String>>> configsLiveData = new MutableLiveData<>();

    private static CommonApiService api() {
        return HttpUtils.getService(CommonApiService.class);
    }

    public void login(String userName, String password) {
        AppExecutors.runNetworkIO(() -> loginLiveData.postValue(api().login(new LoginDto(userName, password))));
    }

    public void register(String userName, String password) {
        AppExecutors.runNetworkIO(() -> registerLiveData.postValue(api().register(new LoginDto(userName, password))));
    }

    public void autoLogin() {
        AppExecutors.runNetworkIO(() -> {
            // The device account is asked for by the Android ID that DeviceUtils gives.
            DataResponse<UserPassword> res = api().autoLogin(new AutoLoginDto(DeviceUtils.getAndroidID()));
            if (!res.success()) {
                // A failed autoLogin is rewrapped as a login failure with the same code and
                // message, so loginLiveData observers get one type whichever step failed.
                loginLiveData.postValue(DataResponse.fail(res.getCode(), res.getMessage()));
                return;
            }
            UserPassword up = res.getData();
            // The credentials are saved before the login call, so they stay cached even if that
            // login fails. The true marks them as the device account.
            CacheUtils.setUserNamePassword(up.getUserName(), up.getPassword(), true);
            // A second, synchronous call on the same worker thread. Its reply is posted as it is.
            loginLiveData.postValue(api().login(new LoginDto(up.getUserName(), up.getPassword())));
        });
    }

    public void getConfigs() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Map<String, String>> res = api().configs(new BaseDto());
            // Only a successful reply is cached, so a failure keeps the earlier configs in
            // CacheUtils. The reply is posted either way.
            if (res.success()) {
                CacheUtils.setConfigs(res.getData());
            }
            configsLiveData.postValue(res);
        });
    }
}
