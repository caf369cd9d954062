/*
 * Loads products and places orders on AppExecutors' network executor. Each server reply is posted
 * to its own LiveData for the screen to observe. This class never sets alipayResultLiveData or
 * orderStatusLiveData.
 */
package com.solneto.xbqcore.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.PayTypeEnum;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.ConfirmOrderDto;
import com.solneto.xbqcore.net.common.dto.ProductListDto;
import com.solneto.xbqcore.net.common.vo.ConfirmOrderVO;
import com.solneto.xbqcore.net.common.vo.ProductVO;

import java.util.List;
import java.util.Map;

/** Products of a feature and orders for them; the screen fills the Alipay and order-status results. */
public class CommonProductViewModel extends BaseViewModel {
    public final MutableLiveData<DataResponse<List<ProductVO>>> productListLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ConfirmOrderVO>> confirmOrderLiveData = new MutableLiveData<>();
    public final MutableLiveData<Map<String, String>> alipayResultLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> orderStatusLiveData = new MutableLiveData<>();

    /**
     * Looks the service up through HttpUtils on each call.
     */
    static CommonApiService api() {
        return HttpUtils.getService(CommonApiService.class);
    }

    public void loadProducts(FeatureEnum feature) {
        // The call runs off the main thread, so the reply goes out with postValue. A null feature
        // asks for gold coins, as GoldCoinViewModel passes.
        AppExecutors.runNetworkIO(() -> productListLiveData.postValue(api().productList(new ProductListDto(feature))));
    }

    public void confirmOrder(PayTypeEnum payType, ConfirmOrderDto dto) {
        // Sets payType on the caller's own dto before the request runs, so sending one dto twice
        // carries the last type given.
        dto.payType = payType;
        AppExecutors.runNetworkIO(() -> confirmOrderLiveData.postValue(api().confirmOrder(dto)));
    }
}
