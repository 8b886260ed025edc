/*
 * Presenter for both contribution forms. refresh loads the compatible game versions and hands them
 * to the view. The two upload methods post a file, the text fields and the screenshot paths to the
 * contribution service. Each kind of upload has its own busy flag, so a repeat tap while that kind
 * is in flight is ignored, but an archive and a texture pack can upload at the same time. Each
 * flag is cleared in both the success and the failure callback. Results reach the view through
 * showUploadSuccess or showUploadError, and an uploading message is passed to LoadingSubscriber
 * with the current activity.
 */
package com.sj4399.terrariapeaid.app.ui.contribution;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.util.LogUtil;
import com.a4399.axe.framework.tools.util.StringUtil;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.GameCompatVersionEntity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.model.response.ResponsePageListData;
import com.sj4399.terrariapeaid.data.network.LoadingSubscriber;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadContributionPresenter extends ContributionContract.BaseContributionPresenter {
    /**
     * Set when an archive upload starts and cleared when its request ends either way. While it is
     * true, uploadArchive returns at once.
     */
    private boolean archiveUploading = false;
    private boolean texturePackUploading = false;

    @Override
    public void refresh() {
        // On success the loading state is hidden and the list is shown; on failure the view gets
        // showError with the message instead.
        view.showLoading();

        addSubscription(ServiceLocator.getContributionService().getContributionConfigs()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ResponsePageListData<GameCompatVersionEntity>>() {
                    @Override
                    public void onSuccess(ResponsePageListData<GameCompatVersionEntity> data) {
                        view.hideLoading();
                        // data.list is the version list that the archive form puts into its
                        // category grid.
                        view.showConfig(data.list);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtil.debug("IncomeAndExpPresenter", errorMsg);
                        view.showError(errorMsg);
                    }
                }));
    }

    @Override
    protected void uploadArchive(String filePath, String title, String author, String company, String category, String content, List<String> images) {
        // Allows only one archive upload at a time. A repeat call while one is running does
        // nothing, not even the analytics event below.
        if (archiveUploading)
            return;
        else
            archiveUploading = true;
        AnalyticsManager.getInstance().trackContributeArchive(view.getCurentActivity(), ResourceUtil.getString2(R.string.contribution_upload_archive));
        File file = new File(filePath);
        Map<String, String> params = new HashMap<>();
        // Shared fields go in first, then version is added. For example, title A, empty author,
        // company B, content C and category 7 give the keys title, company, content and version,
        // with no author key.
        params.putAll(buildParams(title, author, company, content));
        params.put("version", category);
        addSubscription(ServiceLocator.getContributionService()
                .submitArchive(params, file, images)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingSubscriber<ResponseData>(view.getCurentActivity(), ResourceUtil.getString2(R.string.dialog_progress_message_uploading)) {
                    @Override
                    public void onSuccess(ResponseData data) {
                        // The parent callback runs before the view is updated. isResponseSuccess
                        // separates a request that arrived but was refused, whose server message
                        // is shown, from one that succeeded.
                        super.onSuccess(data);
                        LogUtil.debug("IncomeAndExpPresenter", data.toString());
                        if (data.isResponseSuccess()) {
                            view.showUploadSuccess();
                        } else {
                            view.showUploadError(data.message);
                        }

                        // The flag is cleared only at the end of each callback, so the archive
                        // form stays locked until the request finishes.
                        archiveUploading = false;
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtil.debug("IncomeAndExpPresenter", "error=" + errorMsg);
                        super.onFailure(errorCode, errorMsg);
                        // A failed request shows a fixed retry prompt; errorMsg is only logged.
                        view.showUploadError("上传失败，是否重新提交");
                        archiveUploading = false;
                    }
                }));
    }

    @Override
    protected void uploadTexturePack(String filePath, String title, String author, String company, String content, List<String> images) {
        // Same guard as for archives but on its own flag, so it never blocks an archive upload.
        if (texturePackUploading)
            return;
        else
            texturePackUploading = true;
        AnalyticsManager.getInstance().trackContributeTexturePack(view.getCurentActivity(), ResourceUtil.getString2(R.string.contribution_upload_texturepack));
        File file = new File(filePath);
        Map<String, String> params = new HashMap<>();
        // No version key here, only the shared fields.
        params.putAll(buildParams(title, author, company, content));
        addSubscription(ServiceLocator.getContributionService()
                .submitTexturePack(params, file, images)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LoadingSubscriber<ResponseData>(view.getCurentActivity(), ResourceUtil.getString2(R.string.dialog_progress_message_uploading)) {
                    @Override
                    public void onSuccess(ResponseData data) {
                        super.onSuccess(data);
                        if (data.isResponseSuccess()) {
                            view.showUploadSuccess();
                        } else {
                            view.showUploadError(data.message);
                        }
                        LogUtil.debug("IncomeAndExpPresenter", data.toString());
                        texturePackUploading = false;
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        LogUtil.debug("IncomeAndExpPresenter", "error=" + errorMsg);
                        view.showUploadError("上传失败，是否重新提交");
                        texturePackUploading = false;
                    }
                }));
    }

    /**
     * Builds the fields that both uploads share. title and content are always put, whatever their
     * value, while author and company are left out whenever StringUtil.isNotEmpty returns false
     * for them.
     */
    private Map<String, String> buildParams(String title, String author, String company, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        if (StringUtil.isNotEmpty(author)) {
            params.put("author", author);
        }
        if (StringUtil.isNotEmpty(company)) {
            params.put("company", company);
        }
        params.put("content", content);
        return params;
    }
}
