/*
 * Copies a resource package into the data directory of another app through root shell commands. A
 * package with ".zip" in its path is unzipped into a temporary folder first; any other file is
 * copied directly. Both public entry points share the DensityUtils.isCopying flag, so only one
 * copy runs at a time. Each runs createCopyObservable on the RxSchedulers threads, then clears the
 * flag and shows the result. Success is judged by whether the expected destination exists after
 * the commands run. reportStat separately sends install or uninstall statistics.
 */
package com.sj4399.terrariapeaid.core.resource;

import android.app.Activity;
import android.os.Build;

import com.a4399.axe.framework.app.ActivityStack;
import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.bus.RxEventListener;
import com.a4399.axe.framework.tools.io.FileUtils;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.tools.util.ZipUtils;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.data.model.response.ResponseData;
import com.sj4399.terrariapeaid.data.network.ResultSubscriber;
import com.sj4399.terrariapeaid.data.service.ServiceLocator;
import com.sj4399.terrariapeaid.util.DensityUtils;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.SnackbarUtils;
import com.sj4399.terrariapeaid.util.TerrariaAppHelper;

import eu.chainfire.libsuperuser.Shell;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 资源操作辅助类
 *
 * 复制，删除，资源包替换
 */
public class ResourceOperateHelper {
    /**
     * 上报替换资源包安装或者卸载的数据
     *
     * @param state
     * @param facilityId
     */
    public static void reportStat(String state, String facilityId) {
        // Example: state "1" sends 4 and any other value sends 5.
        int stat = state.equals("1") ? 4 : 5;
        ServiceLocator.getStatisticsService()
                .statData(stat, facilityId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ResultSubscriber<ResponseData>() {
                    @Override
                    public void onSuccess(ResponseData data) {
                        // The result is only logged; callers get no feedback.
                        LogUtils.debug("ResourceOperateHelper", data.toString());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.debug("ResourceOperateHelper", "error==" + code + "," + msg);
                    }
                });
    }

    /**
     * 缩小材质包
     *
     * @param originPath
     * @return
     */
    public static Subscription reduceTexturePackage(String originPath) {
        // Stays null when a copy is already running, so callers must allow a null return.
        Subscription subscription = null;
        if (!DensityUtils.isCopying) {
            // Set before subscribing and cleared only in onEvent, so a second request made
            // meanwhile is refused.
            DensityUtils.isCopying = true;
            subscription = ResourceOperateHelper
                    .createCopyObservable(originPath)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new RxEventListener<Boolean>() {
                        @Override
                        public void onEvent(Boolean success) {
                            DensityUtils.isCopying = false;
                            if (success) {
                                // Assumes the top activity is a BaseActivity, because it casts it
                                // to get the toolbar for the snackbar.
                                SnackbarUtils.showSnackbar(((BaseActivity) ActivityStack.getInstance().getTopActivity()).getToolbar(), ResourceUtil.getString2(R.string.success_reduce_texture_package), ResourceUtil.getString2(R.string.m4399loginsdk_close));
                            } else {
                                SnackbarUtils.showSnackbar(((BaseActivity) ActivityStack.getInstance().getTopActivity()).getToolbar(), ResourceUtil.getString2(R.string.error_reduce_texture_package), ResourceUtil.getString2(R.string.m4399loginsdk_close));
                            }
                        }
                    });

        } else {
            // Same busy message as replaceResources, because the two share one flag.
            ToastUtils.show(TerriaPeAidApp.getContext(), ResourceUtil.getString2(R.string.texture_package_is_reducing));
        }
        return subscription;
    }

    /**
     * 准备替换资源包
     *
     * @param activity
     * @param originPath
     */
    public static Subscription replaceResources(final Activity activity, String originPath) {
        Subscription subscription = null;
        if (!DensityUtils.isCopying) {
            DensityUtils.isCopying = true;
            subscription = ResourceOperateHelper
                    .createCopyObservable(originPath)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new RxEventListener<Boolean>() {
                        @Override
                        public void onEvent(Boolean success) {
                            DensityUtils.isCopying = false;
                            if (success) {
                                // After a successful copy the target game is launched with the new
                                // files in place.
                                TerrariaAppHelper.launchPaid(activity);
                            } else {
                                // On failure the toast names the first unmet need: the game is not
                                // installed, then the game has no data yet, otherwise a general
                                // error.
                                if (!TerrariaAppHelper.isPaidInstalled()) {
                                    ToastUtils.show(activity, ResourceUtil.getString2(R.string.terraria_foreign_not_install));
                                } else if (!TerrariaAppHelper.hasGameData()) {
                                    ToastUtils.show(activity, ResourceUtil.getString2(R.string.tip_pls_start_game_init_data));

                                } else {
                                    ToastUtils.show(activity, ResourceUtil.getString2(R.string.error_replace_resources));
                                }
                            }
                        }
                    });

        } else {
            // A texture reduction in progress also blocks replacement, and the reverse.
            ToastUtils.show(activity, ResourceUtil.getString2(R.string.texture_package_is_reducing));
        }
        return subscription;
    }

    public static Observable<Boolean> createCopyObservable(final String originPath) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Stays false when su is unavailable, so a device without root emits false and
                // nothing is copied.
                boolean success = false;
                if (Shell.SU.available()) {
                    LogUtils.debug("ResourceOperateHelper", "is root ok? true");
                    File zipFile = new File(originPath);
                    // The destination keeps the source file's name inside the fixed files
                    // directory.
                    File to = new File("/data/data/com.and.games505.TerrariaPaid/files/" + zipFile.getName());
                    // Checks for the substring anywhere in the path and is case-sensitive, so a
                    // path ending ".ZIP" takes the direct-copy branch.
                    if (originPath.contains(".zip")) {
                        // 解压文件
                        success = unzipAndCopy(zipFile, to);
                    } else {
                        // 直接复制
                        success = copyFile(zipFile, to);
                    }
                } else {
                    LogUtils.debug("ResourceOperateHelper", "is root ok? false");
                }
                // Emits exactly one value and then completes.
                subscriber.onNext(success);
                subscriber.onCompleted();
            }
        });
    }

    private static boolean unzipAndCopy(File files, File to) {
        boolean copySuccess = false;

        // 创建目录，由于有可能是同一个目录，所以先判断下创建
        String tmpDirPath = "tmpZipDir";
        // Builds the temp folder beside the zip. Any leftover from an earlier run is deleted first
        // so old files are not copied along.
        File tmpFileDir = new File(files.getParent(), tmpDirPath);
        if (tmpFileDir.exists()) {
            try {
                FileUtils.deleteDirectory(tmpFileDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
            tmpFileDir.mkdirs();
        } else {
            tmpFileDir.mkdirs();
        }

        // 进行解压
        try {
            // An unzip error is only printed. The emptiness check below then decides whether
            // anything is copied.
            ZipUtils.unzip(files, tmpFileDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 进行复制粘贴
        if (tmpFileDir.listFiles() != null && tmpFileDir.listFiles().length > 0) {
            String sourcePath = shellQuote(tmpFileDir.getAbsolutePath()) + "/*";
            String targetPath = shellQuote(to.getParent());
            copyWithRoot(sourcePath, targetPath);
            // Only the first entry listFiles returns is checked at the destination. The rest of
            // the archive's entries are not verified.
            File dest = new File(to.getParent(), tmpFileDir.listFiles()[0].getName());
            if (dest.exists()) {
                // The temp folder is removed only on success; otherwise the next unzip deletes it.
                Shell.SU.run("rm -rf " + shellQuote(tmpFileDir.getAbsolutePath()));
                copySuccess = true;
            }
        }

        return copySuccess;
    }

    private static boolean copyFile(File file, File to) {
        String sourcePath = shellQuote(file.getAbsolutePath());
        String targetPath = shellQuote(to.getAbsolutePath());
        copyWithRoot(sourcePath, targetPath);
        // Also true if a file with that name already existed before the copy.
        return to.exists();
    }

    private static String shellQuote(String value) {
        // Wraps the value in single quotes and turns each inner quote into '\''; for example, a'b
        // becomes 'a'\''b'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    private static void copyWithRoot(String sourcePath, String targetPath) {
        // The cp output is only logged and its exit status is not checked; callers check the
        // destination instead.
        List<String> output = Shell.SU
                .run("cp -rf " + sourcePath + " " + targetPath);
        LogUtils.debug("ResourceOperateHelper", String.valueOf(output));
        // Runs recursively on the target path after every copy, whether or not cp succeeded.
        String permissionCmd = "chmod -R 777 " + targetPath;
        Shell.SU.run(permissionCmd);
        // From Android 6.0 (API 23) on, the target is also relabeled with the app_data_file
        // SELinux type and the given categories.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String selinuxCmd = "chcon -R u:object_r:app_data_file:s0:c512,c768 " + targetPath;
            Shell.SU.run(selinuxCmd);
        }
    }


}
