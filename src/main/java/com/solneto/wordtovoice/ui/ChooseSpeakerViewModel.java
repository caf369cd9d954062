/*
 * Fetches the speaker list on the network executor and posts it, success or failure, into
 * speakersLiveData.
 */
package com.solneto.wordtovoice.ui;

import androidx.lifecycle.MutableLiveData;

import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseViewModel;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.textvoice.SpeakerListVO;
import com.solneto.xbqcore.net.textvoice.TextVoiceApiService;

/**
 * Loads the server's speakers and their scenes.
 */
public class ChooseSpeakerViewModel extends BaseViewModel {
    public final MutableLiveData<DataResponse<SpeakerListVO>> speakersLiveData = new MutableLiveData<>();

    public void loadSpeekers() {
        // postValue is needed because this runs on a worker thread; observers receive the raw
        // DataResponse and must check success themselves.
        AppExecutors.runNetworkIO(() -> speakersLiveData.postValue(
                HttpUtils.getService(TextVoiceApiService.class).speakers(new BaseDto())));
    }
}
