/*
 * Declares two label calls: fetching the label data and submitting the user's chosen labels as one
 * tagIds string.
 */
package com.sj4399.terrariapeaid.data.service.personlabel;

import com.sj4399.terrariapeaid.data.model.EmptyEntity;
import com.sj4399.terrariapeaid.data.model.PersonLabelEntity;

import rx.Observable;

public interface IPersonLabelService {

    Observable<PersonLabelEntity> getPersonLabelData();

    Observable<EmptyEntity> submitChoosePersonLabelData(String tagIds);
}
