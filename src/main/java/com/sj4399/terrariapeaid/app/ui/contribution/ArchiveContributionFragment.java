/*
 * Archive upload form built on the shared contribution form. It fills a category grid with the
 * compatible game versions that the presenter loads, and it requires one of them to be selected
 * before an upload can start. initViewAndData sets the archive type and view state, calls the
 * parent setup, and then asks the presenter to refresh. The loaded list comes back through
 * showConfig into the adapter. On upload, thumbnails and then original screenshots are merged and
 * sent with the selected version's gameId.
 */
package com.sj4399.terrariapeaid.app.ui.contribution;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.a4399.axe.framework.tools.util.LogUtil;
import com.a4399.axe.framework.ui.widget.TaGridLayout;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.ui.contribution.adapter.CategoryAdapter;
import com.sj4399.terrariapeaid.app.widget.TaCatalogTitleView;
import com.sj4399.terrariapeaid.data.model.GameCompatVersionEntity;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class ArchiveContributionFragment extends AbsContributionFragment {

    protected static final String TAG = "ArchiveContributionFragment";
    CategoryAdapter categoryAdapter;

    @BindView(R.id.grid_contribution_category)
    TaGridLayout categoryGridLayout;
    @BindView(R.id.catalog_contribution_gameversion)
    protected TaCatalogTitleView gameVersionCatalogTitle;


    public static Fragment newInstance() {
        return new ArchiveContributionFragment();
    }

    @Override
    protected void initViewAndData() {
        resourceType = ResourceUtil.getString2(R.string.archive);
        mGameVersionLayout.setVisibility(View.VISIBLE);
        fileIconImg.setImageResource(R.drawable.icon_contribute_file);
        setResultText(null);
        super.initViewAndData();
        categoryAdapter = new CategoryAdapter(mContext);
        categoryGridLayout.setAdapter(categoryAdapter);
        categoryGridLayout.setOnItemClickListener(new TaGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The selection lives in the adapter, and getCheckedItem() is what validation and
                // upload read later.
                categoryAdapter.setSelected(position);
            }
        });
        presenter.refresh();
    }

    @Override
    public void doUploadResource() {
        // checkInputInvalid returns true when anything is missing, so the upload runs only when it
        // returns false.
        if (!checkInputInvalid()) {
            List<String> screenshoots = new ArrayList<>();
            screenshoots.addAll(thumbnails);
            screenshoots.addAll(originScreenshots);
            // This is not null here, because checkInputInvalid counts a null checked item as
            // invalid.
            GameCompatVersionEntity version = categoryAdapter.getCheckedItem();
            presenter.uploadArchive(resourcePath
                    , resourceNameEdit.getText().toString()
                    , authorEdit.getText().toString()
                    , companyEdit.getText().toString()
                    , version.gameId
                    , summaryEdit.getText().toString()
                    , screenshoots);
        }
    }

    /**
     * Adds the version choice to the parent's count of empty inputs. For example, two empty fields
     * plus no version gives 3, which means invalid. The version title's error is shown or cleared
     * on every call, so choosing a version removes an earlier error.
     */
    protected boolean checkInputInvalid() {
        int invalidCount = super.checkInputHasNull();
        if (categoryAdapter.getCheckedItem() == null) {
            invalidCount++;
            gameVersionCatalogTitle.showErrorMsg(true);
        } else {
            gameVersionCatalogTitle.showErrorMsg(false);
        }
        return invalidCount > 0;
    }

    @Override
    public void onReloadWhenError() {
        presenter.refresh();
    }

    @Override
    public void showConfig(List<GameCompatVersionEntity> list) {
        // Called by the presenter after a successful refresh; it replaces the grid's items with
        // the loaded versions.
        LogUtil.debug(TAG, list.toString());
        categoryAdapter.resetData(list);
    }

    @Override
    protected String[] getAllowFileExtension() {

        // Extensions are given without dots. This form accepts world, player and zip files, while
        // the texture pack form accepts only zip.
        return new String[]{"world", "zip", "player"};
    }

    @Override
    protected void resetInput() {
        super.resetInput();
        // Index -1 clears the version choice, so the next upload fails validation until a version
        // is picked again.
        categoryAdapter.setSelected(-1);
    }


}
