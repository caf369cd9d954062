/*
 * Reuses every record-file query and write of AcrRecordFileViewModel unchanged.
 */
package com.solneto.phonerecording.ui;

public class CommonAcrRecordViewModel extends AcrRecordFileViewModel {

}
