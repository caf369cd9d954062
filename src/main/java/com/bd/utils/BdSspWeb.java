package com.bd.utils;

/**
 * Default page of OnlineWebUI: the ad (SSP) page; no ad network is linked, so a blank page.
 */
public class BdSspWeb {
    public static String sppd = "about:blank";
}
