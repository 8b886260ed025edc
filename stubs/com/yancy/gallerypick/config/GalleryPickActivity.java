// Stand-in for GalleryPick's picker screen (com.yancy.gallerypick, not served): an invisible
// activity that picks through Android's own picker (ACTION_GET_CONTENT, or the camera), copies the
// picked images into the cache, crops a single pick when asked, and hands the paths to
// IHandlerCallBack.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryPickActivity extends Activity {
    private GalleryConfig.Builder config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GalleryConfig galleryConfig = GalleryPick.getInstance().getGalleryConfig();
        if (galleryConfig == null) {
            finish();
            return;
        }
        config = galleryConfig.getBuilder();
        if (savedInstanceState != null) {
            return;
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multiSelect);
        if (config.isShowCamera && !config.isOpenCamera) {
            pick = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        try {
            startActivityForResult(config.isOpenCamera ? camera : pick, 1);
        } catch (ActivityNotFoundException e) {
            config.iHandlerCallBack.onError();
            close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IHandlerCallBack callBack = config.iHandlerCallBack;
        if (resultCode != RESULT_OK || data == null) {
            callBack.onCancel();
        } else {
            try {
                callBack.onSuccess(collect(data));
            } catch (IOException e) {
                callBack.onError();
            }
        }
        close();
    }

    private void close() {
        config.iHandlerCallBack.onFinish();
        if (config.imageLoader != null) {
            config.imageLoader.clearMemoryCache();
        }
        finish();
    }

    private List<String> collect(Intent data) throws IOException {
        List<String> picked = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            picked.add(copy(clip.getItemAt(i).getUri()));
        }
        if (clip == null && data.getData() != null) {
            picked.add(copy(data.getData()));
        }
        Bitmap photo = data.getParcelableExtra("data");
        if (photo != null) {
            picked.add(save(photo));
        }
        if (!config.multiSelect) {
            List<String> one = new ArrayList<>();
            if (!picked.isEmpty()) {
                one.add(config.isCrop ? crop(picked.get(0)) : picked.get(0));
            }
            return one;
        }
        List<String> paths = new ArrayList<>(config.pathList);
        for (String path : picked) {
            if (paths.size() < config.maxSize) {
                paths.add(path);
            }
        }
        return paths;
    }

    private String copy(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newFile();
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("can't read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    private String crop(String path) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            throw new IOException("not an image: " + path);
        }
        int width = source.getWidth(), height = source.getHeight();
        if (width * config.aspectRatioY > height * config.aspectRatioX) {
            width = Math.round(height * config.aspectRatioX / config.aspectRatioY);
        } else {
            height = Math.round(width * config.aspectRatioY / config.aspectRatioX);
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (config.maxWidth > 0 && config.maxHeight > 0) {
            // GalleryPick crops through UCrop, whose max result size only shrinks the image within
            // these bounds and keeps its ratio; this stub stretches the cut to exactly maxWidth x
            // maxHeight.
            cut = Bitmap.createScaledBitmap(cut, config.maxWidth, config.maxHeight, true);
        }
        return save(cut);
    }

    private String save(Bitmap bitmap) throws IOException {
        File file = newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private File newFile() {
        File dir = new File(getCacheDir(), "gallery_pick");
        dir.mkdirs();
        return new File(dir, System.nanoTime() + ".jpg");
    }
}
