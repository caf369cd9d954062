package com.solneto.wordtovoice.ui;

import com.solneto.xbqcore.base.BaseViewModel;

/**
 * Holds no state; only fills the view-model type of the me page.
 */
public class TextVoiceMeViewModel extends BaseViewModel {}
