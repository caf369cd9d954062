/*
 * Pairs a speaker with a mutable checked flag.
 */
package com.solneto.wordtovoice.model;

import com.solneto.xbqcore.net.textvoice.SpeakerVO;

/**
 * A speaker with a checked flag for the chooser list.
 */
public class CheckableSpeeker {
    private final SpeakerVO speeker;
    /**
     * False until set.
     */
    private boolean checked;

    public CheckableSpeeker(SpeakerVO speeker) {
        this.speeker = speeker;
    }

    public SpeakerVO getSpeeker() {
        return speeker;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
