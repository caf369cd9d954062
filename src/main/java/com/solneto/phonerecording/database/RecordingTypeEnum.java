package com.solneto.phonerecording.database;

/** Kind of a stored recording, kept by name in RecordFile.recordingType. */
public enum RecordingTypeEnum {
    COMMON,
    CALL
}
