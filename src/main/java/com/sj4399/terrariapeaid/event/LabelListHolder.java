/*
 * Holds a label list behind a getter only; the reference cannot be replaced, but the same list
 * passed in is returned, so its contents can change.
 */
package com.sj4399.terrariapeaid.event;

import com.sj4399.terrariapeaid.data.model.LabelEntity;

import java.util.List;

/**
 * 标签列表实体
 */

public class LabelListHolder {

    private List<LabelEntity> labels;

    public List<LabelEntity> getLabels() {
        return labels;
    }

    public LabelListHolder(List<LabelEntity> labels) {
        this.labels = labels;
    }


}
