/*
 * Plain data holder for one saved phrase: an int id, the phrase text and two long timestamps,
 * reached only through getters and setters with no other logic. The Alias annotations tag three
 * fields with the names content, createTime and orderTime, while the id field has none.
 */
package com.vivo.accessibility.hear.entity;

import annotation.meta.Alias;

public class CommonWord {

    /**
     * CommonWordTable常用语id
     */
    private int id;

    /**
     * CommonWordTable常用语内容
     */
    @Alias("content")
    private String commonWord;

    /**
     * CommonWordTable记录创建时间
     */
    @Alias("createTime")
    private long createTime;

    /**
     * CommonWordTable记录更新时间
     */
    @Alias("orderTime")
    private long orderTime;

    public String getCommonWord() {
        return commonWord;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setCommonWord(String commonWord) {
        this.commonWord = commonWord;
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
}
