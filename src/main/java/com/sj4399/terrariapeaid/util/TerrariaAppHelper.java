/*
 * Static helpers around the Terraria game packages: installing a downloaded APK, checking which
 * game variants are installed, comparing installed versions with server ones, and launching them.
 * prepareInstallFiles unzips a package next to the archive, copies its non-APK contents under the
 * OBB directory and emits the APK files. The result is meant to be passed to installApk.
 * Install-state checks and launching rely on the isAppInstalled, startApp and getPackageInfo
 * helpers inherited from AppUtils.
 */
package com.sj4399.terrariapeaid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.a4399.axe.framework.rx.RxSchedulers;
import com.a4399.axe.framework.tools.io.FileUtils;
import com.a4399.axe.framework.tools.util.AppUtils;
import com.a4399.axe.framework.tools.util.LogUtils;
import com.a4399.axe.framework.tools.util.ToastUtils;
import com.a4399.axe.framework.tools.util.ZipUtils;
import com.sj4399.terrariapeaid.app.TerriaPeAidApp;
import com.sj4399.terrariapeaid.app.ui.dailytask.manager.DailyTaskManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TerrariaAppHelper extends AppUtils {

  public static void installApk(File installFileUrl) {
    if (installFileUrl == null || !installFileUrl.exists()) {
      ToastUtils.showError(TerriaPeAidApp.getContext(), "安装包没找到");
    } else {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(FileProvider.getUriForFile(TerriaPeAidApp.getContext(),
            "com.sj4399.terrariapeaid.fileProvider", installFileUrl),
            "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          boolean hasInstallPermission =
              TerriaPeAidApp.getContext().getPackageManager().canRequestPackageInstalls();
          // Without the install-unknown-apps permission on Android O and later, the user is sent
          // to the settings screen and the install is abandoned; the caller has to call again
          // afterwards.
          if (!hasInstallPermission) {
            openUnknownSourcesSettings(TerriaPeAidApp.getContext());
            return;
          }
        }
      } else {
        intent.setDataAndType(Uri.fromFile(installFileUrl),
            "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      // Starts the installer only if some activity can handle the intent, which avoids an
      // ActivityNotFoundException.
      if (TerriaPeAidApp.getContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
        TerriaPeAidApp.getContext().startActivity(intent);
      }
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.O) private static void openUnknownSourcesSettings(
      Context context) {
    Uri packageURI = Uri.parse("package:" + context.getPackageName());
    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public static final String obbDir =
      Environment.getExternalStorageDirectory() + File.separator + "Android/obb/";

  public static boolean isM4399Installed() {
    return isAppInstalled(TerriaPeAidApp.getContext(), "com.idreamsky.terraria.m4399");
  }

  public static boolean isPaidInstalled() {
    return isAppInstalled(TerriaPeAidApp.getContext(), "com.and.games505.TerrariaPaid");
  }

  public static boolean hasGameData() {
    File file = new File("/data/data/com.and.games505.TerrariaPaid/files/");
    File fileCheck = new File(file, "credits.txt");
    // Counts as present if either the game's files directory or its credits.txt exists.
    if (file != null && (file.exists() || fileCheck.exists())) {
      return true;
    } else {
      return false;
    }
  }

  public static void startM4399(Activity activity) {
    startApp(activity, "com.idreamsky.terraria.m4399");
  }

  public static String findTerrariaPackage(Context mContext) {
    String terrariaPackage = "";
    try {
      PackageManager pm = mContext.getPackageManager();
      List<PackageInfo> pkgList = pm.getInstalledPackages(0);
      // Returns the last installed package whose name contains the prefix, excluding the two
      // listed names. It returns an empty string if none match or the package query throws.
      for (PackageInfo pi : pkgList) {
        if (pi != null
            && !pi.packageName.equals("com.idreamsky.terraria.m4399")
            && !pi.packageName.equals("com.sj4399.terrariapeaid")
            && pi.packageName.contains("com.idreamsky.terraria")) {
          terrariaPackage = pi.packageName;
        }
      }
      return terrariaPackage;
    } catch (Exception e) {
    }
    return terrariaPackage;
  }

  public static boolean isPackageVersionMatch(final Context context, String pkgName,
      String versionName, String versionCode) {
    boolean result = false;
    PackageInfo pi = null;

    try {
      pi = context.getPackageManager().getPackageInfo(pkgName, 0);
      if (pi != null) {
        if (TextUtils.isEmpty(versionCode)) {
          result = pi.versionName.equals(versionName);
        } else {
          // Compares versionName and versionCode concatenated. For example, a server "1.2" with
          // code "5" matches only a local "1.25"; with no versionCode only versionName is
          // compared.
          String localVersion = pi.versionName + pi.versionCode;
          String serverVersion = versionName + versionCode;
          result = localVersion.equals(serverVersion);
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      result = false;
    }
    return result;
  }

  public static String getM4399Version() {
    PackageInfo pi = getPackageInfo(TerriaPeAidApp.getContext(), "com.idreamsky.terraria.m4399");
    if (pi != null) {
      return pi.versionName + pi.versionCode;
    }
    return null;
  }

  public static Observable<File> prepareInstallFiles(final String pathFile,
      final String obbSubDir) {
    return Observable.create(new Observable.OnSubscribe<File>() {
      @Override public void call(Subscriber<? super File> subscriber) {
        emitFiles(subscriber);
      }

      public void emitFiles(Subscriber<? super File> subscriber) {
        File f = new File(pathFile);
        // Extraction goes into a "tmp" directory beside the archive, which is deleted first so
        // leftovers from an earlier run are not copied again.
        File fpath = new File(f.getParent(), "tmp");
        try {
          if (fpath.exists()) {
            FileUtils.deleteDirectory(fpath);
          }
          if (!fpath.exists()) {
            fpath.mkdirs();
          }
          ZipUtils.unzip(f, fpath);
        } catch (IOException e) {
          e.printStackTrace();
          subscriber.onError(e);
          return;
        }
        File[] files = fpath.listFiles();
        if (files != null && files.length > 0) {
          File[] extracted = files;
          int count = files.length;
          for (int index = 0; index < count; ++index) {
            File file = extracted[index];
            // Any entry whose path contains ".apk" is left for emission; everything else is copied
            // into the OBB subdirectory.
            if (file.getAbsolutePath().contains(".apk")) {
              continue;
            } else {
              try {
                String dirobbs = TerrariaAppHelper.obbDir + obbSubDir;
                LogUtils.log("TaAppUtils", "filexx=" + file.getAbsolutePath());
                FileUtils.copyToDirectory(file, new File(dirobbs));
              } catch (IOException e) {
                subscriber.onError(e);
                return;
              }
            }
          }
          // APKs are emitted only after every OBB copy succeeded; a copy failure reports onError
          // and emits nothing.
          for (File file : extracted) {
            if (file.getAbsolutePath().contains(".apk")) {
              subscriber.onNext(file);
            }
          }
        } else {
          // An empty extraction emits a single null before completing, so subscribers must handle
          // a null file.
          subscriber.onNext(null);
        }
        subscriber.onCompleted();
      }
    }).compose(RxSchedulers.applySchedulers());
  }

  public static void launchM4399(Activity activity) {
    launchPackage(activity, "com.idreamsky.terraria.m4399");
  }

  public static void launchPaid(Activity activity) {
    launchPackage(activity, "com.and.games505.TerrariaPaid");
  }

  public static void launchPackage(Activity activity, String pkgName) {
    if (isAppInstalled(activity, pkgName)) {
      // The DailyTaskManager loading flag is set just before the game is launched, and only when
      // the package is installed.
      DailyTaskManager.getInstance().loading = true;
      activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(pkgName));
    }
  }
}
