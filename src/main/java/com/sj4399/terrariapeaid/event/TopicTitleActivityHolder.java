/*
 * Pairs a topic title entity with an Activity; the Activity is held by strong reference, so it
 * stays reachable as long as this holder does.
 */
package com.sj4399.terrariapeaid.event;

import android.app.Activity;

import com.sj4399.terrariapeaid.data.model.TopicTitleEntity;

public class TopicTitleActivityHolder {
    public TopicTitleEntity topicTitle;
    public Activity activity;

    public TopicTitleActivityHolder(TopicTitleEntity topicTitle, Activity activity) {
        this.topicTitle = topicTitle;
        this.activity = activity;
    }
}
