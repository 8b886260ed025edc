/*
 * Contract for turning login credentials into a synced user, and for updating the user's nickname.
 */
package com.sj4399.terrariapeaid.data.service.user;

import com.sj4399.terrariapeaid.data.model.UserEntity;

import rx.Observable;

public interface IUserService {

    Observable<UserEntity> syncUserData(String code, String uid, String refreshToken);

    Observable<UserEntity> updateUserData(String nick);
}
