package com.solneto.phonerecording.ui;

import com.solneto.xbqcore.base.BaseViewModel;

// 拨号盘
public class DialPlateViewModel extends BaseViewModel {
}
