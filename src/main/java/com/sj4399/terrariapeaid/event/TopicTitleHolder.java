/*
 * Wraps a single topic title entity in a public field, stored as the reference passed in.
 */
package com.sj4399.terrariapeaid.event;

import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;

public class TopicTitleHolder {

    public TopicTitleEntity topicTitle;

    public TopicTitleHolder(TopicTitleEntity topicTitle) {
        this.topicTitle = topicTitle;
    }
}
