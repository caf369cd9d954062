/*
 * Reply of the speakers endpoint: the list of speakers and a list of scene names.
 */
package com.solneto.xbqcore.net.textvoice;

import java.util.List;

public class SpeakerListVO {
    private List<SpeakerVO> speakers;
    private List<String> scenes;

    public List<SpeakerVO> getSpeakers() { return speakers; }
    public List<String> getScenes() { return scenes; }
}
