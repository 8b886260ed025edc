/*
 * Declares both sides of the contribution screen. One side is the view the fragments implement,
 * which receives load state, upload results and the version list. The other is the abstract
 * presenter that performs archive and texture pack uploads. Only archive uploads take a category,
 * which the archive form fills with a game id.
 */
package com.sj4399.terrariapeaid.app.ui.contribution;

import android.app.Activity;

import com.sj4399.terrariapeaid.app.uiframework.mvp.presenter.BasePresenter;
import com.sj4399.terrariapeaid.app.uiframework.mvp.view.TaLoadStatusView;
import com.sj4399.terrariapeaid.data.model.GameCompatVersionEntity;

import java.util.List;

public interface ContributionContract {
    interface View extends TaLoadStatusView {

        /** 显示上传成功提示 */
        void showUploadSuccess();

        /** 显示上传失败提示 */
        void showUploadError(String errorMsg);

        void showConfig(List<GameCompatVersionEntity> entityList);

        /**
         * The presenter uses this activity for analytics events and for its upload progress
         * dialog.
         */
        Activity getCurentActivity();
    }

    abstract class BaseContributionPresenter extends BasePresenter<View> {

        /** 上传存档 */
        protected abstract void uploadArchive(String filePath, String title, String author, String company, String category, String content, List<String> images);

        /** 上传材质包 */
        protected abstract void uploadTexturePack(String filePath, String title, String author, String company, String content, List<String> images);
    }

}
