/*
 * Message that pairs a command string with a list of recordings; the list reference is stored as
 * given, so the receiver sees the caller's list.
 */
package com.solneto.phonerecording.core.event;

import com.solneto.phonerecording.core.db.RecordedFile;

import java.util.List;

/** EventBus message carrying new call recordings for the list. */
public class AdapterEvent {
    private final String cmd;
    private final List<RecordedFile> files;

    public AdapterEvent(String cmd, List<RecordedFile> files) {
        this.cmd = cmd;
        this.files = files;
    }

    public String getCmd() {
        return cmd;
    }

    public List<RecordedFile> getFiles() {
        return files;
    }
}
