/*
 * Declares the app server's POST endpoints. Each endpoint sends its DTO as the JSON body and
 * returns ApiResponse or DataResponse, which the HttpUtils adapter executes on the calling thread.
 * Calls that need only the token header send a plain BaseDto. Obtain an instance with
 * HttpUtils.getService(CommonApiService.class). Paths are relative to the base URL, and Retrofit
 * accepts a base URL only if it ends in a slash.
 */
package com.solneto.xbqcore.net.common;

import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.common.dto.AutoLoginDto;
import com.solneto.xbqcore.net.common.dto.ConfirmOrderDto;
import com.solneto.xbqcore.net.common.dto.DeleteUserBySelfDto;
import com.solneto.xbqcore.net.common.dto.LoginDto;
import com.solneto.xbqcore.net.common.dto.OrderStatusDto;
import com.solneto.xbqcore.net.common.dto.ProductListDto;
import com.solneto.xbqcore.net.common.vo.ConfirmOrderVO;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.OrderVO;
import com.solneto.xbqcore.net.common.vo.ProductVO;
import com.solneto.xbqcore.net.common.vo.UserFeatureVO;
import com.solneto.xbqcore.net.common.vo.UserPassword;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** Account, config, product and order calls of the app server (synchronous, see HttpUtils). */
public interface CommonApiService {
    @POST("common/configs")
    DataResponse<Map<String, String>> configs(@Body BaseDto dto);

    @POST("user/login")
    DataResponse<LoginVO> login(@Body LoginDto dto);

    @POST("user/register")
    ApiResponse register(@Body LoginDto dto);

    @POST("user/autoLogin")
    DataResponse<UserPassword> autoLogin(@Body AutoLoginDto dto);

    @POST("user/deleteUserBySelf")
    ApiResponse deleteUserBySelf(@Body DeleteUserBySelfDto dto);

    @POST("user/features")
    DataResponse<List<UserFeatureVO>> userFeatures(@Body BaseDto dto);

    @POST("user/goldCoin")
    DataResponse<Integer> userGoldCoin(@Body BaseDto dto);

    @POST("product/list")
    DataResponse<List<ProductVO>> productList(@Body ProductListDto dto);

    @POST("order/confirm")
    DataResponse<ConfirmOrderVO> confirmOrder(@Body ConfirmOrderDto dto);

    @POST("order/status")
    DataResponse<OrderVO> orderStatus(@Body OrderStatusDto dto);
}
