/*
 * Adds nothing to MomentHomeEntity and only gives that type a second name.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.moment.home.MomentHomeEntity;

public class MomentCommentItemEntity2 extends MomentHomeEntity {
}
