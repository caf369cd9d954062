/*
 * Picks and shows ads for an Activity: openVVV checks the requested VType against the on/off flags
 * in AdSwitchUtils.Sws, then calls addBannerAd, openCpAd or openExitAd, which hand off to the
 * AbVVV returned by ZFactory.getMyVVV(). Activity classes registered through addActivity are
 * skipped by openVVV. Each AbVVV checks the network and the flags, then calls its subclass's
 * addBarBn/showCPAd/showExitAd with appID. When one of those throws, it falls back to the AbVVV
 * held in res, which runs its own checks again.
 */
package com.normedex.vvv.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.OpenMtaSDK.R;
import com.blankj.utilcode.util.LogUtils;
import com.normedex.sdk.ui.BaseUtils;
import com.normedex.sdk.utils.NetworkUtils;
import com.normedex.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * <p>
 * 广告入口工具
 *
 */
public class ZzAdUtils {
    private static final String TAG = ZzAdUtils.class.getSimpleName();
    /**
     * Keyed by class name, one entry per Activity class; it holds the class, not the instance.
     * Created lazily by addActivity.
     */
    private static Map<String, Class<?>> sActMap;

    //添加bar
    public static void addBannerAd(Activity act) {
        ZFactory.getMyVVV().addBannerAd(act);
    }

    //插屏
    public static void openCpAd(Activity act) {
        ZFactory.getMyVVV().openCpAd(act);
    }

    //退出广告
    public static int openExitAd(Activity act) {
        return ZFactory.getMyVVV().openExitAd(act);
    }

    /**
     * description: 添加Activity
     *
     * @param act 　　　　　act
     */
    public static void addActivity(Activity act) {
        if (sActMap == null) {
            sActMap = new HashMap<>();
        }
        // A null Activity is ignored, but the map is still created.
        if (act != null) {
            sActMap.put(act.getClass().getName(), act.getClass());
        }
    }

    /**
     * Matches by class name, so any instance of a registered class counts, not only the one that
     * was passed in.
     */
    public static boolean hasActivity(Activity act) {
        if (act == null || sActMap == null || sActMap.get(act.getClass().getName()) == null) {
            return false;
        }
        return true;
    }

    /**
     * True on a random draw of about 18%, or on every call while Mtas.isCrazyAd is set.
     */
    public static boolean isRandom() {
        return getProb(180) || Mtas.isCrazyAd;
    }

    /**
     * nextInt(999) yields 0..998, so radio 180 passes 180 of 999 values (about 18%); radio 0 never
     * passes and radio 999 or more always passes.
     */
    public static boolean getProb(int radio) {
        return new Random().nextInt(999) < radio;
    }

    public static int openVVV(Activity act, VType vt) {
        // Registered Activity classes never get ads from this method and always receive -1.
        if (hasActivity(act)) {
            return -1;
        }
        if (vt == VType.hf) {
            ZzAdUtils.addBannerAd(act);
        } else if (vt == VType.cp) {
            if (AdSwitchUtils.Sws.Cp.flag) {
                ZzAdUtils.openCpAd(act);
            }
        } else if (vt == VType.boot_tab) {
            // Shows an interstitial on the main UI when Boot is on, or on any screen other than
            // the launch or no-cp ones when Tab is on and the isRandom draw succeeds.
            if ((BaseUtils.isMainUI(act) && AdSwitchUtils.Sws.Boot.flag) || (!BaseUtils.isLaunchUI(act) && !BaseUtils.isNoCpUI(act) && (AdSwitchUtils.Sws.Tab.flag && ZzAdUtils.isRandom()))) {
                ZzAdUtils.openCpAd(act);
            }
        } else if (vt == VType.boot) {
            if (BaseUtils.isMainUI(act) && AdSwitchUtils.Sws.Boot.flag) {
                ZzAdUtils.openCpAd(act);
            }
        } else if (vt == VType.tab) {
            if (AdSwitchUtils.Sws.Tab.flag && ZzAdUtils.isRandom()) {
                ZzAdUtils.openCpAd(act);
            }
        } else if (vt == VType.out) {
            if (AdSwitchUtils.Sws.Out.flag) {
                // Only out and mix pass through the exit-ad result; every other path ends with -1.
                return ZzAdUtils.openExitAd(act);
            }
        } else if (vt == VType.mix) {
            if (AdSwitchUtils.Sws.Mix.flag) {
                ZzAdUtils.addBannerAd(act);
                ZzAdUtils.openCpAd(act);
                return ZzAdUtils.openExitAd(act);
            }
        } else if (vt == VType.other) {
            if (AdSwitchUtils.Sws.Other.flag) {
                ZzAdUtils.openCpAd(act);
            }
        }
        return -1;
    }

    public enum VType {
        hf,
        cp,
        boot_tab,
        boot,
        tab,
        out,
        mix,
        other,
    }

    /**
     * Both hooks do nothing and never throw, so the res fallback is never reached.
     */
    public static class DefAbVVV extends AbVVV {
        protected void addBarBn(Activity act, ViewGroup llToAdd, String id) throws Exception {
        }

        protected void showCPAd(Activity act, String id) throws Exception {
        }
    }

    /**
     * Subclasses supply the ad calls; res is the next provider to try when a hook throws, and it
     * can form a chain.
     */
    public abstract static class AbVVV {
        protected String appID;
        protected AbVVV res;

        /**
         * Builds a name like "Impl/Res#AbVVV"; on an exception it logs the error and returns the
         * default text.
         */
        public String toString() {
            String name = "AbVVV.toString";
            try {
                name = StringUtils.getObjectSimpleName(this) + "/" + StringUtils.getObjectSimpleName(res);
                name += "#" + getClass().getSuperclass().getSimpleName();
            } catch (Exception e) {
                LogUtils.eTag(TAG, StringUtils.getExcetionInfo(e));
                e.printStackTrace();
            }
            return name;
        }

        public void addBannerAd(Activity act) {
            if (act == null) {
                return;
            }
            // Looks up the banner container in the order llMainV, llSubVV, llMain and uses the
            // first one found.
            LinearLayout llToAdd = act.findViewById(R.id.llMainV);
            if (llToAdd == null) {
                llToAdd = act.findViewById(R.id.llSubVV);
            }
            if (llToAdd == null) {
                llToAdd = act.findViewById(R.id.llMain);
            }

            if (llToAdd != null) {
                // Clears any earlier banner, so repeated calls do not stack views.
                llToAdd.removeAllViews();

                // With no network, or with Hf off, the container is hidden instead of being left
                // empty.
                if (NetworkUtils.isNetworkAvailable(act) && AdSwitchUtils.Sws.Hf.flag) {
                    llToAdd.setVisibility(View.VISIBLE);
                    addBarBnAgent(act, llToAdd, appID);
                } else {
                    llToAdd.setVisibility(View.GONE);
                }
            }
        }

        public void openCpAd(Activity act) {
            if (act == null) {
                return;
            }
            if (NetworkUtils.isNetworkAvailable(act) && AdSwitchUtils.Sws.Cp.flag) {
                showCPAdAgent(act, appID);
            }
        }

        public int openExitAd(Activity act) {
            if (act == null) {
                return -1;
            }
            // Exit ads also require the Cp flag; with ECp off, a plain interstitial is shown and
            // -1 is returned.
            if (NetworkUtils.isNetworkAvailable(act) && AdSwitchUtils.Sws.Cp.flag) {
                if (AdSwitchUtils.Sws.ECp.flag) {
                    return showExitAdAgent(act, appID);

                } else {
                    showCPAdAgent(act, appID);
                }
            }
            return -1;
        }

        /**
         * An empty appID skips the ad, and res is not tried.
         */
        private void addBarBnAgent(Activity act, ViewGroup llToAdd, String id) {
            if (act == null || llToAdd == null || TextUtils.isEmpty(id)) {
                return;
            }

            try {
                addBarBn(act, llToAdd, id);
            } catch (Exception e) {
                if (res != null) {
                    res.addBannerAd(act);
                }
            }
        }

        private void showCPAdAgent(Activity act, String id) {
            if (act == null || TextUtils.isEmpty(id)) {
                return;
            }

            try {
                showCPAd(act, id);
            } catch (Exception e) {
                if (res != null) {
                    res.openCpAd(act);
                }
            }
        }

        private int showExitAdAgent(Activity act, String id) {
            if (act == null || TextUtils.isEmpty(id)) {
                return-1;
            }

            try {
                return showExitAd(act, id);
            } catch (Exception e) {
                if (res != null) {
                    return res.openExitAd(act);
                }
            }
            return-1;
        }

        /**
         * Shows an interstitial and returns -1 by default; subclasses override this to return
         * their own exit result.
         */
        protected int showExitAd(Activity act, String id) throws Exception {
            showCPAd(act, id);
            return-1;
        }

        protected abstract void addBarBn(Activity act, ViewGroup llToAdd, String id) throws Exception;
        protected abstract void showCPAd(Activity act, String id) throws Exception;
    }
}
