/*
 * Groups a moment with its list of praising users into one DisplayItem; both fields are public and
 * are set by whoever builds it.
 */
package com.sj4399.terrariapeaid.data.model.moment.detail;

import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.List;

public class MomentPraiseTypeEntity implements DisplayItem {
    public List<MomentPraiseItemEntity> praiseList;//点赞列表
    public MomentItemEntity mItemEntity; //点赞列表头部
}
