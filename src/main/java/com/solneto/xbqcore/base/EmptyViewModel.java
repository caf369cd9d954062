package com.solneto.xbqcore.base;

/** For screens that keep no state of their own. */
public class EmptyViewModel extends BaseViewModel {
}
