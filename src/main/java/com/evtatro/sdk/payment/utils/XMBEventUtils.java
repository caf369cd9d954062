/*
 * Reports analytics events to two reporters at once, building each label from a cached code plus a
 * per-type prefix. setInstallDate caches the date that later pay_success labels read back, so
 * their install date and day count depend on it having run first.
 */
package com.evtatro.sdk.payment.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.ACacheUtils;
import com.normedex.sdk.utils.DateUtils;
import com.normedex.sdk.utils.Spu;
import com.normedex.vvv.utils.AdSwitchUtils;

public class XMBEventUtils {
	private static final String TAG=XMBEventUtils.class.getSimpleName();
	public static final String Install_Date_Key="install_date_key";
	public static enum EventType {
		install_date,pay_success,update_apk,share_apk,user_destroy_success,user_destroy_fail
	}
	//安装时间
	public static void setInstallDate() {
		// The date string resolves to the Object overload of send, so the label ends with ";o:"
		// followed by this same date.
		String curDate=DateUtils.getCurDate();
		ACacheUtils.setCacheValue(Install_Date_Key, curDate);
		send(EventType.install_date, curDate);
	}
	public static String getInstallDate() {
		return ACacheUtils.getCacheValue(Install_Date_Key);
	}
	/**
	 * Exceptions from either reporter or the log call are caught and printed, so reporting never
	 * throws to the caller. If the first reporter throws, the second is skipped.
	 */
	public static void send(String eventId,String label) {
		try{
			AdSwitchUtils.reportEvent(Utils.getApp(), eventId, label);
			BaseUtils.reportEvent(eventId, label);
			if(Spu.isSucK(TAG)) {
				LogUtils.dTag(TAG,eventId+"-->"+label);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void send(EventType eventType) {
		send(eventType,null);
	}
	/**
	 * Sends eventType.name() as the event id. The label is a type prefix plus
	 * ACacheUtils.getCode().
	 */
	public static void send(EventType eventType,Object o){
			String curDate=DateUtils.getCurDate();
			String installDate=getInstallDate();
			String label=ACacheUtils.getCode();
			if(eventType==EventType.install_date){
				label=String.format("首次安装::%s",label);
			}else if(eventType==EventType.pay_success){
				// Only pay_success adds more than a prefix: the cached install date and the day
				// offset between today and that date.
				label=String.format("支付成功::%s;AZ:%s;Days:%d",label,installDate,DateUtils.getOffectDay(curDate,installDate));
			}else if(eventType==EventType.update_apk){
				label=String.format("APP更新::%s",label);
			}else if(eventType==EventType.share_apk){
				label=String.format("APP分享::%s",label);
			}else if(eventType==EventType.user_destroy_success){
				label=String.format("销户成功::%s",label);
			}else if(eventType==EventType.user_destroy_fail){
				label=String.format("销户失败::%s",label);
			}
			// An extra object is appended after the prefixed label. For example, "X::code" with
			// o=5 becomes "X::code;o:5;".
			if(o!=null){
				label=String.format("%s;o:%s;",label,o);
			}
		send(eventType.name(),label);
	}
}
