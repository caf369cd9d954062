package com.solneto.phonerecording.ui;

import com.solneto.xbqcore.base.BaseViewModel;

// 我的
public class AcrMeViewModel extends BaseViewModel {
}
