/*
 * Checks that the VIP row of the about screen is hidden by default and shown when the cached VIP
 * config has paySwitch on and the C1 switch flag is set.
 */
package com.pribevel.bsq;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evtatro.sdk.payment.vo.ViPConfigVO;
import com.google.gson.Gson;
import com.normedex.sdk.utils.ACacheUtils;
import com.normedex.vvv.utils.AdSwitchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /**
     * commitNow attaches the fragment synchronously, so its view binding exists as soon as this
     * returns.
     */
    private AboutFragment open() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        AboutFragment f = new AboutFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    @Test
    public void vipRowOnlyWithThePaySwitch() {
        assertEquals(View.GONE, open().viewBinding.itemVip.getVisibility());
        ACacheUtils.setAppCacheObject("ViPConfigVO", new Gson().fromJson("{\"paySwitch\":true}", ViPConfigVO.class));
        // The switch is a static flag. It is set only while the fragment is created and then reset
        // before the check, so it does not carry over to other tests.
        AdSwitchUtils.Sws.C1.flag = true;
        AboutFragment f = open();
        AdSwitchUtils.Sws.C1.flag = false;
        assertEquals(View.VISIBLE, f.viewBinding.itemVip.getVisibility());
    }
}
