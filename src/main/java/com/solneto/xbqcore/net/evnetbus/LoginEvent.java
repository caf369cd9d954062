package com.solneto.xbqcore.net.evnetbus;

/**
 * 登陆成功事件
 */
public class LoginEvent {
}
