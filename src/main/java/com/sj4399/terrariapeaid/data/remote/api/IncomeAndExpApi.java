/*
 * Retrofit interface with one GET that returns a page of income and expenditure entries inside the
 * shared response envelope.
 */
package com.sj4399.terrariapeaid.data.remote.api;

import com.sj4399.terrariapeaid.data.model.IncomeAndExpenditureEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface IncomeAndExpApi {
    /**
     * The caller builds the whole relative path, and Retrofit puts it into the template.
     */
    @GET("{newPath}")
    Observable<ResponseData<ResponsePageListData<IncomeAndExpenditureEntity>>> getIncomeList(@Path("newPath") String newPath);
}
