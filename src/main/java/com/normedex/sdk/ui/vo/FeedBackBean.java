package com.normedex.sdk.ui.vo;

import java.util.List;

/**
 * One feedback message: type 0 written by the user, 1 a reply of the support.
 */
public class FeedBackBean {
    public static final int TYPE_REPLY = 1;
    private long id;
    private int type;
    private String content;
    private String time;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    /**
     * The newest reply of the support (highest id), or null when there is none.
     */
    public static FeedBackBean getMaxFB(List<FeedBackBean> list) {
        FeedBackBean max = null;
        if (list != null) for (FeedBackBean b : list) {
            if (b.type == TYPE_REPLY && (max == null || b.id > max.id)) max = b;
        }
        return max;
    }
}
