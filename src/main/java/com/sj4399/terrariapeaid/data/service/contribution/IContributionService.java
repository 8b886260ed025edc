/*
 * Contract for reading submission settings and for two uploads, each taking form fields, one file
 * and optional image paths.
 */
package com.sj4399.terrariapeaid.data.service.contribution;

import com.sj4399.terrariapeaid.data.model.GameCompatVersionEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;

import java.io.File;
import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IContributionService {

    Observable<ResponsePageListData<GameCompatVersionEntity>> getContributionConfigs();

    /**
     * ContributionServiceImpl sends headersMap entries as multipart form fields, not as HTTP
     * headers.
     */
    Observable<ResponseData> submitArchive(Map<String, String> headersMap, File file,
                                           List<String> mListImagePath);

    Observable<ResponseData> submitTexturePack(Map<String, String> headersMap, File file,
                                               List<String> mListImagePath);
}
