/*
 * Pairs a search type with its keyword in two public mutable fields set by the constructor.
 */
package com.sj4399.terrariapeaid.event;

/**
 * @description:搜索事件，带搜索类型和关键字
 */

public class SearchEvent {
    public String type;
    public String keyword;

    public SearchEvent(String type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }
}
