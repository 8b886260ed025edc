/*
 * Wraps one MomentItemEntity in a type that implements DisplayItem, so the moment can be used
 * wherever a DisplayItem is expected.
 */
package com.sj4399.terrariapeaid.data.model.moment.detail;

import com.sj4399.terrariapeaid.data.model.moment.home.MomentItemEntity;
import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class MomentDetailHeadEntity implements DisplayItem {
    public MomentItemEntity articleEntity;
}
