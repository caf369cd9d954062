/*
 * Nested base classes hold an optional tag and object and forward each no-argument
 * PermissionListener or ViewStateListener callback to an overload that receives those two values.
 * The overloads are empty by default, so subclasses override only what they need, except the
 * four-argument onPositionUpdate, which every IViewState subclass must implement. DefPermission
 * also turns on the stored float toggle after permission succeeds, using FloatUtils.sApp, which
 * FloatUtils.init sets.
 */
package com.yhao.floatwindow.util;

import com.blankj.utilcode.util.LogUtils;
import com.pribevel.bsq.db.LocalCache;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.ViewStateListener;

/**
 * 悬浮窗状态变化回调接口
 * 提供了一个默认的{@link PermissionListener}实现
 * tag 以及 obj 对象可用于记录附加信息
 */
public interface IFloat {

    /**
     * Fields left unset by a shorter constructor stay null and are passed to the overloads as
     * null.
     */
    abstract class IPermission implements PermissionListener {
        String tag;
        Object obj;

        public IPermission() {
        }

        public IPermission(String tag) {
            this.tag = tag;
        }

        public IPermission(String tag, Object obj) {
            this.tag = tag;
            this.obj = obj;
        }

        @Override
        public void onSuccess() {
            onSuccess(tag, obj);
        }

        public void onSuccess(String tag, Object obj) {
        }

        @Override
        public void onFail() {
            onFail(tag, obj);
        }

        public void onFail(String tag, Object obj) {
        }
    }

    abstract class IViewState implements ViewStateListener {
        String tag;
        Object obj;

        public IViewState() {
        }

        public IViewState(String tag) {
            this.tag = tag;
        }

        public IViewState(String tag, Object obj) {
            this.tag = tag;
            this.obj = obj;
        }

        @Override
        public void onPositionUpdate(int x, int y) {
            // Position updates are logged before forwarding, while onShow, onHide and
            // onBackToDesktop log after their overload runs.
            LogUtils.iTag(IFloat.IViewState.class.getSimpleName(),"onPositionUpdate: x="+x +" y="+y);
            onPositionUpdate(x, y, tag, obj);
        }

        @Override
        public void onShow() {
            onShow(tag, obj);
            LogUtils.iTag(IFloat.IViewState.class.getSimpleName(),"onShow");
        }

        public void onShow(String tag, Object obj) {
        }

        @Override
        public void onHide() {
            onHide(tag, obj);
            LogUtils.iTag(IFloat.IViewState.class.getSimpleName(),"onHide");
        }

        public void onHide(String tag, Object obj) {
        }

        @Override
        public void onDismiss() {
            onDismiss(tag, obj);
        }

        public void onDismiss(String tag, Object obj) {
        }

        @Override
        public void onMoveAnimStart() {
            onMoveAnimStart(tag, obj);
        }

        public void onMoveAnimStart(String tag, Object obj) {
        }

        @Override
        public void onMoveAnimEnd() {
            onMoveAnimEnd(tag, obj);
        }

        public void onMoveAnimEnd(String tag, Object obj) {
        }

        @Override
        public void onBackToDesktop() {
            onBackToDesktop(tag, obj);
            LogUtils.iTag(IFloat.IViewState.class.getSimpleName(),"onBackToDesktop");
        }

        public void onBackToDesktop(String tag, Object obj) {
        }


        public abstract void onPositionUpdate(int x, int y, String tag, Object obj);
    }


    /**
     * 默认授权权限的回调，打开浮动窗口
     */
    class DefPermission extends IPermission {

        @Override
        public void onSuccess() {
            // The toggle is written after the forwarded empty overload runs; tag and obj are null
            // here, since DefPermission only has the default constructor.
            super.onSuccess();
            LocalCache.setFloatToggle(FloatUtils.sApp, true);
        }

        @Override
        public void onFail() {
            // On failure it only forwards, so the stored toggle is left unchanged.
            super.onFail();
        }
    }
}
