/*
 * Decides whether a call should be recorded, applying its checks in a fixed order. Manual mode
 * always records. A match in the excluded-number list blocks recording, and a match in the
 * included-number list forces it. Only then does the filter setting choose by contact status,
 * private number or per-direction selected contacts. Stored list entries pass through
 * stripParentheses before PhoneNumberCompareUtils compares them with the caller's number.
 */
package com.solneto.phonerecording.core;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.solneto.phonerecording.core.db.ExcludedNumbersSvc;
import com.solneto.phonerecording.core.db.IncludedNumbersSvc;
import com.solneto.phonerecording.core.db.SelectedContact;
import com.solneto.phonerecording.core.db.SelectedContactSvc;
import com.solneto.phonerecording.core.utils.PhoneNumberCompareUtils;
import com.solneto.xbqcore.utils.LogUtils;

import java.util.List;

public class RecordingDecision {
    /**
     * Mode and filter must both be non-null: a null mode throws NullPointerException at equals,
     * and a null filter throws it at the switch.
     */
    public static boolean shouldRecord(String callRecordingMode, String callRecordingFilter, String number, CallDirectionEnum direction) {
//    当mode==Manual直接返回true
        if (callRecordingMode.equals("Manual")) {
            if (ACR.DEBUG) {
                LogUtils.d("RecordingDecision", "Call Recording mode is MANUAL return true, start service and enable recording button");
            }
            return true;
        }

        List<String> excludeNumbers = ExcludedNumbersSvc.getInstance().allExcludeNumbers();
        List<String> includeNumbers = IncludedNumbersSvc.getInstance().allIncludedNumbers();

        // Check if the number is in the exclude list
        boolean isNumberExclude = isNumberExcluded(number, excludeNumbers);
        // Exclusion is tested first, so a number found in both lists is never recorded.
        if (isNumberExclude) {
            if (ACR.DEBUG) {
                LogUtils.d("RecordingDecision", "Number is excluded. Never record");
            }
            return false;
        }

        // Check if the number is in the include list
        boolean isNumberInclude = isNumberIncluded(number, includeNumbers);
        if (isNumberInclude) {
            if (ACR.DEBUG) {
                LogUtils.d("RecordingDecision", "Number is included. Always record");
            }
            return true;
        }

        // Rest of the filtering logic...
        switch (callRecordingFilter) {
            case "Disabled":
                LogUtils.d("RecordingDecision", "Recording filter DISABLED. Record this call? false");
                return false;
            case "Contacts": {
                boolean hasContact = hasContact(number);
                if (ACR.DEBUG) {
                    LogUtils.d("RecordingDecision", "Recording filter CONTACTS. Record this call? " + hasContact);
                }
                return hasContact;
            }
            case "Non-Contacts": {
                boolean noContact = !hasContact(number);
                if (ACR.DEBUG) {
                    LogUtils.d("RecordingDecision", "Recording filter NON_CONTACTS. Record this call? " + noContact);
                }
                return noContact;
            }
            case "Unknown/Private": {
                // This is a plain substring test on the number text, so "null", or any number
                // containing those four letters, counts as unknown or private.
                boolean recordUnknownPrivateNumber = number.contains("null");
                if (ACR.DEBUG) {
                    LogUtils.d("RecordingDecision", "Recording filter UNKNOWN_PRIVATE. Record this call? " + recordUnknownPrivateNumber);
                }
                return recordUnknownPrivateNumber;
            }
            case "SelectedContacts":
                if (ACR.DEBUG) {
                    LogUtils.d("", "Recording filter SelectedContacts Checking if " + number + " is saved for recording");
                }
                // Only contacts saved for this call's direction number are checked, and the first
                // match records the call.
                List<SelectedContact> selectedContacts = SelectedContactSvc.getInstance().query(direction.getDirectionNo());

                for (int i = 0; i < selectedContacts.size(); i++) {
                    if (PhoneNumberCompareUtils.isMatch(number, selectedContacts.get(i).getPhoneNo())) {
                        if (ACR.DEBUG) {
                            LogUtils.d("", "MATCHED " + number + " to " + selectedContacts.get(i).getPhoneNo());
                        }
                        return true;
                    }
                }
                // No selected contact matched, which includes an empty list, so control leaves the
                // switch and the method returns false.
                break;
            default:
                LogUtils.d("RecordingDecision", "Recording filter ALL");
                return true;
        }
        return false;
    }

    /**
     * Returns true at the first entry that matches after stripping, and false for an empty list.
     */
    public static boolean isNumberIncluded(String phone, List<String> includeNumbers) {
        boolean included = false;
        for (int i = 0; i < includeNumbers.size(); i++) {
            included = PhoneNumberCompareUtils.isMatch(phone, stripParentheses(includeNumbers.get(i)));
            if (included)
                break;
        }
        LogUtils.d("RecordingDecision isNumberIncluded", "Is " + phone + " include: " + included);
        return included;
    }

    public static boolean hasContact(String phoneNumber) {
        // Uri.encode escapes characters such as + and spaces, so the number stays one path segment
        // of the phone-lookup filter URI.
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.Contacts.DISPLAY_NAME};
        Cursor cursor = ACR.getContext().getContentResolver().query(contactUri, projection, null, null, null);
        boolean hasContact = false;
        if (cursor != null) {
            // moveToFirst is true only if the lookup returned at least one row; a null cursor
            // leaves the result false.
            hasContact = cursor.moveToFirst();
            cursor.close();
        }
        return hasContact;
    }

    /**
     * Removes a parenthesized label and the whitespace after it, matching lazily. For example,
     * "(Home) 555 1234" becomes "555 1234", while "(555)1234" stays as is because at least one
     * whitespace must follow the closing parenthesis. A null input is returned unchanged.
     */
    public static String stripParentheses(String number) {
        if (number != null) {
            if (number.contains("(")) {
                number = number.replaceAll("\\(.*?\\)\\s+", "");
            }
        }
        return number;
    }

    /**
     * Same loop as isNumberIncluded, run over the excluded list: it stops at the first match and
     * returns false for an empty list.
     */
    public static boolean isNumberExcluded(String phone, List<String> excludeNumbers) {
        boolean excluded = false;
        for (int i = 0; i < excludeNumbers.size(); i++) {
            excluded = PhoneNumberCompareUtils.isMatch(phone, stripParentheses(excludeNumbers.get(i)));
            if (excluded)
                break;
        }
        LogUtils.d("RecordingDecision isNumberExcluded", "Is " + phone + " exclude: " + excluded);
        return excluded;
    }
}
