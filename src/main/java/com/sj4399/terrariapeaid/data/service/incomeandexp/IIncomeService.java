/*
 * Contract for loading one page of income and expenditure records, chosen by a page string and a
 * type string.
 */
package com.sj4399.terrariapeaid.data.service.incomeandexp;

import com.sj4399.terrariapeaid.data.model.IncomeAndExpenditureEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import rx.Observable;

public interface IIncomeService {
    Observable<ResponsePageListData<IncomeAndExpenditureEntity>> getIncomeData(String page, String type);
}
