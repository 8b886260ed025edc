/*
 * Wraps a single moment user entity in a public field, storing the reference the constructor
 * receives.
 */
package com.sj4399.terrariapeaid.event;

import com.sj4399.terrariapeaid.data.model.moment.home.MomentUserEntity;

public class MomentHomeHolder {

    public MomentUserEntity moment;

    public MomentHomeHolder(MomentUserEntity moment) {
        this.moment = moment;
    }
}
