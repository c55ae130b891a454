/*
 * Plain data holder for one recent search entry: an int id, the search text and two long
 * timestamps, reached only through getters and setters with no other logic. The Alias annotations
 * tag three fields with the names content, createTime and orderTime, while the id field has none.
 */
package com.vivo.accessibility.hear.entity;

import annotation.meta.Alias;

public class RecentSearchWord {

    /**
     * RecentSearchWordTable id
     */
    private int id;

    /**
     * RecentSearchWordTable内容
     */
    @Alias("content")
    private String searchWord;

    /**
     * RecentSearchWordTable记录创建时间
     */
    @Alias("createTime")
    private long createTime;

    /**
     * RecentSearchWordTable记录更新时间
     */
    @Alias("orderTime")
    private long orderTime;

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
