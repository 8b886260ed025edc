/*
 * Wraps a MomentUserEntity so it can be used as a DisplayItem.
 */
package com.sj4399.terrariapeaid.data.model.moment.home;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class MomentHomeHeadEntity implements DisplayItem {
    public MomentUserEntity mUserHeadEntity;
}
