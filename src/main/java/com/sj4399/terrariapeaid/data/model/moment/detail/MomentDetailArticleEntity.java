package com.sj4399.terrariapeaid.data.model.moment.detail;

import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;

/**
 * A moment as the detail page has it. Its praiseList is MomentItemEntity's own, as Gson allows one
 * field per JSON name.
 */
public class MomentDetailArticleEntity extends MomentItemEntity {
}
