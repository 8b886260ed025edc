/*
 * Pairs an assistant message entity with a selection flag; both public fields are mutable and
 * stored as given.
 */
package com.sj4399.terrariapeaid.event;

import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;

public class AssistantMessageHolder {
    public AssistantMessageEntity message;
    public boolean selected;

    public AssistantMessageHolder(AssistantMessageEntity message, boolean selected) {
        this.message = message;
        this.selected = selected;
    }
}
