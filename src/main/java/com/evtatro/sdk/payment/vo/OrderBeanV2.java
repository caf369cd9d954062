/*
 * Holds one paid order and decides VIP status from orders cached on the device. A single order and
 * the order list are kept under separate cache keys. hasViP starts from the single cached order,
 * but isVIP measures against the cached list, merging all durations through getTotalDeadtime.
 * hasPay gates payment on the remote VIP config. updateOrderBean records how VIP should be checked
 * and then asks PayWebAPI to refresh server time, orders and config.
 */
package com.evtatro.sdk.payment.vo;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normedex.sdk.nb.utils.NbDataUtils;
import com.normedex.sdk.utils.ACacheUtils;
import com.normedex.sdk.utils.DateUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.xmb.mta.util.ResultBean;
import com.evtatro.sdk.payment.db.UserLoginDb;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.web.PayWebAPI;
import com.evtatro.sdk.payment.web.PayWebApiCallback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderBeanV2 implements Serializable{
    private static final long serialVersionUID=3749837482311983451L;
    private int id;
    private double money;
    private int pay_count;
    private String pay_xmb_trade_no;
    private Date order_time;   //订单日期
    private Date dead_time;   //订单过期日期
    public static final String Cache_KEY="OrderBean";
    public static final String Cache_KEY_V2="OrderBeanV2";
    public static final String Cache_KEY_V2_ARY="OrderBeanV2s";

    private static final String TAG =OrderBeanV2.class.getSimpleName();

    public static void setOrderBean(OrderBeanV2 vo) {
        ACacheUtils.setCacheObject(Cache_KEY_V2, vo);
    }
    public static void removeOrderBean() {
        ACacheUtils.removeObject(Cache_KEY_V2);
        ACacheUtils.removeObject(Cache_KEY_V2_ARY);
    }
    /**
     * Falls back to the V2 key only when nothing is cached under the older key. An order cached
     * there therefore takes priority over one stored by setOrderBean.
     */
    public static OrderBeanV2 getOrderBean() {
        OrderBeanV2 orderBean=NbDataUtils.getMyCacheObject(Cache_KEY,OrderBeanV2.class);
        if(orderBean==null){
            orderBean=NbDataUtils.getMyCacheObject(Cache_KEY_V2,OrderBeanV2.class);
        }
        return orderBean;
    }
    /**
     * Converts whatever the cache holds to JSON and back to get a typed list. Returns null when
     * conversion fails, and the result also depends on what the cache holds when nothing is
     * stored.
     */
    public static ArrayList<OrderBeanV2> getOrderBeans(){
        ArrayList<OrderBeanV2> list=null;
        try{
            Type type=new TypeToken<ArrayList<OrderBeanV2>>(){}.getType();
            Gson gson=new Gson();
            list=gson.fromJson(gson.toJson(ACacheUtils.getCacheObject(Cache_KEY_V2_ARY)), type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
    public static boolean hasViP() {
        OrderBeanV2 orderBean=getOrderBean();
        // With no cached order this is false without checking any dates.
        boolean flag = orderBean!=null?orderBean.isVIP():false;
        LogUtils.dTag(TAG,"hasViP-->"+flag);
        return flag;
    }
    public static boolean hasPay() {
        ViPConfigVO vo = ViPConfigVO.getAllViPConfig();
        // All three must hold: a loaded config, its pay switch on, and the C1 flag set.
        boolean flag = vo!=null && vo.isPaySwitch() && AdSwitchUtils.Sws.C1.flag;
        LogUtils.dTag(TAG,"hasPay-->"+flag);
        return flag;
    }
    public static boolean hasPayNoViP(){
        return hasPay()&&!hasViP();
    }
    public static boolean hasViPNoLogin(){
        return hasViP()&&!UserLoginDb.isLogin();
    }
    public static void updateOrderBean() {
        updateOrderBean(CHECK_VIP_TYPE_DEFAULT);
    }

    public static void updateOrderBean(String checkVipType) {
        updateOrderBean(null,null, checkVipType);
    }
    public static void updateOrderBean(PayWebApiCallback<ResultBean> callback,PayWebApiCallback<ViPConfigVO> callback2) {
        updateOrderBean(callback,callback2, CHECK_VIP_TYPE_DEFAULT);
    }
    public static void updateOrderBean(PayWebApiCallback<ResultBean> callback,PayWebApiCallback<ViPConfigVO> callback2, String checkVipType)  {
        // String concatenation stores a null type as the text "null" rather than failing. The
        // callbacks are null when called through the shorter overloads.
        ACacheUtils.setAppCacheValue(CHECK_VIP_TYPE_KEY,""+checkVipType);
        PayWebAPI.updateNetTime();
        PayWebAPI.queryOrder(callback);
        PayWebAPI.loadViPConfig(callback2);
    }
    public static final String CHECK_VIP_TYPE_KEY="check_vip_type_key";
    public static final String CHECK_VIP_TYPE_DEFAULT="check_vip_type_default";      //默认
    public static final String CHECK_VIP_TYPE_CID="check_vip_type_cid";              //CID判断
    public static final String CHECK_VIP_TYPE_USER="check_vip_type_user";          //USER判断
    public static final String CHECK_VIP_TYPE_CID_OR_USER="check_vip_type_cid_or_user";          //CID或USER判断


    public static Date getTotalDeadtime() {
        return getTotalDeadtime(getOrderBeans());
    }
    /**
     * Returns the epoch for a null or empty list, and the one order's dead time for a single
     * order. Otherwise it stacks all order durations from the earliest order time.
     */
    public static Date getTotalDeadtime(List<OrderBeanV2> vos) {
        Date totalDeadtime=new Date(0);
        if(vos!=null && !vos.isEmpty()) {
            int size = vos.size();
            if(size==1){
                totalDeadtime=vos.get(0).getDead_time();
            } else {
                // Example: orders running from 0 to 10 and from 5 to 20 give durations 10 and 15.
                // Starting at 0 that makes 25. The latest dead time is 20, so the result is 25.
                long totalMillis = 0;
                long startMillis = vos.get(0).getOrder_time().getTime();
                long deadMillis = 0;
                for (int i = 0, len = size; i < len; i++) {
                    OrderBeanV2 item = vos.get(i);
                    long order = item.getOrder_time().getTime();
                    // Every order in a list of two or more needs non-null order and dead times, or
                    // this throws.
                    long dead = item.getDead_time().getTime();
                    if (startMillis > order) {
                        startMillis = order;
                    }
                    if (deadMillis < dead) {
                        deadMillis = dead;
                    }
                    long subMillis = (dead - order);
                    totalMillis += subMillis;
                }
                // Overlapping orders thus add their full lengths instead of being merged. The
                // latest dead time is a floor, so the result never ends before any single order
                // does.
                long validMillis = (totalMillis + startMillis);
                if (validMillis < deadMillis) {
                    validMillis = deadMillis;
                }
                totalDeadtime = new Date(validMillis);
            }
        }
        return totalDeadtime;
    }

    @Override
    public String toString() {
        return "OrderBeanV2{" +
                "id=" + id +
                ", money=" + money +
                ", pay_count=" + pay_count +
                ", pay_xmb_trade_no='" + pay_xmb_trade_no + '\'' +
                ", order_time=" + DateUtils.getStringByFormat(order_time,"yyyy/MM/dd HH:mm:ss") +
                ", dead_time=" + DateUtils.getStringByFormat(dead_time,"yyyy/MM/dd HH:mm:ss") +
                '}';
    }

    public OrderBeanV2(int id,double money, int pay_count, String pay_xmb_trade_no, Date order_time, Date dead_time) {
        this();
        this.id=id;
        this.money = money;
        this.pay_count = pay_count;
        this.pay_xmb_trade_no = pay_xmb_trade_no;
        this.order_time = order_time;
        this.dead_time = dead_time;
    }

    public OrderBeanV2() {}

    /**
     * Uses the cached order list through the static getTotalDeadtime, not this instance's own
     * dates. A null deadline means not VIP, and that arises only from a single listed order with
     * no dead time.
     */
    public boolean isVIP(){
        boolean isVip=false;
        Date totalDeadtime=getTotalDeadtime();
        if(totalDeadtime!=null){
            Date currentDate=PayUtils.getCurDate();
            // Counts as VIP strictly before the deadline; a current time equal to it is expired.
            isVip=currentDate.getTime()<totalDeadtime.getTime();
        }
        return isVip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getPay_count() {
        return pay_count;
    }

    public void setPay_count(int pay_count) {
        this.pay_count = pay_count;
    }

    public String getPay_xmb_trade_no() {
        return pay_xmb_trade_no;
    }

    public void setPay_xmb_trade_no(String pay_xmb_trade_no) {
        this.pay_xmb_trade_no = pay_xmb_trade_no;
    }

    public Date getOrder_time() {
        return order_time;
    }

    public void setOrder_time(Date order_time) {
        this.order_time = order_time;
    }

    public Date getDead_time() {
        return dead_time;
    }

    public void setDead_time(Date dead_time) {
        this.dead_time = dead_time;
    }
}
