/*
 * Texture pack upload form built on the shared contribution form. It hides the game version row,
 * sets its own icon and button text, and accepts only zip files. Unlike the archive form it sends
 * no category and has no version choice, so the version list delivered to showConfig is ignored.
 */
package com.sj4399.terrariapeaid.app.ui.contribution;

import android.support.v4.app.Fragment;
import android.view.View;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.data.model.GameCompatVersionEntity;
import com.sj4399.terrariapeaid.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class TexturePackContributionFragment extends AbsContributionFragment {

    public static Fragment newInstance() {
        return new TexturePackContributionFragment();
    }

    @Override
    protected void initViewAndData() {
        resourceType = ResourceUtil.getString2(R.string.texture_pack);
        mGameVersionLayout.setVisibility(View.GONE);
        fileIconImg.setImageResource(R.drawable.icon_contribute_materialpack);
        uploadBtn.setText(ResourceUtil.getString2(R.string.contribution_upload_texturepack));
        setResultText(null);
        super.initViewAndData();
    }

    @Override
    public void doUploadResource() {
        // checkInputHasNull returns a count of empty inputs, and zero lets the upload go ahead.
        // Thumbnails are listed before original screenshots.
        if (checkInputHasNull() <= 0) {
            List<String> screenshots = new ArrayList<>();
            screenshots.addAll(thumbnails);
            screenshots.addAll(originScreenshots);
            presenter.uploadTexturePack(resourcePath
                    , resourceNameEdit.getText().toString()
                    , authorEdit.getText().toString()
                    , companyEdit.getText().toString()
                    , summaryEdit.getText().toString()
                    , screenshots);
        }
    }

    /**
     * Left empty because this form has no version grid to fill.
     */
    @Override
    public void showConfig(List<GameCompatVersionEntity> list) {

    }

    @Override
    protected String[] getAllowFileExtension() {

        return new String[]{"zip"};
    }
}
