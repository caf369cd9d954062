package com.solneto.xbqcore.net.textvoice;

import java.util.List;

/**
 * The store's music groups, or one page of a group's music (content of totalPages pages).
 */
public class MusicListVO {
    private List<String> groups;
    private List<MusicVO> content;
    private int totalPages;

    public List<String> getGroups() { return groups; }

    public MusicListVO setGroups(List<String> groups) {
        this.groups = groups;
        return this;
    }

    public List<MusicVO> getContent() { return content; }
    public int getTotalPages() { return totalPages; }
}
