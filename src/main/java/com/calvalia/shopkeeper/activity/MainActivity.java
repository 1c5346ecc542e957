/*
 * Hosts the app's four main tabs and runs the in-app update flow. initData starts the update check
 * and builds the tab fragments once. initListener maps each radio button to a fragment by its
 * index and swaps fragments with hide and show, so each one is added only once and keeps its
 * views. When onCheckUpdateSuccess gets a version that differs from the installed one, a dialog
 * asks for storage permission, registers CompleteReceiver and queues a DownloadManager request. On
 * completion, the receiver or onActivityResult (after the unknown-sources settings screen) calls
 * install, which rejects an APK whose package name or signatures differ from this app's.
 */
package com.calvalia.shopkeeper.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.calvalia.shopkeeper.R;
import com.calvalia.shopkeeper.base.BaseActivity;
import com.calvalia.shopkeeper.fragment.CartFragment;
import com.calvalia.shopkeeper.fragment.ClassificationFragment;
import com.calvalia.shopkeeper.fragment.HomeFragment;
import com.calvalia.shopkeeper.fragment.PersonalFragment;
import com.calvalia.shopkeeper.presenter.MainP;
import com.calvalia.shopkeeper.utils.MyUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends BaseActivity<MainP> {
    @BindView(R.id.tab_home)
    RadioButton tabHome;
    @BindView(R.id.tab_group)
    RadioGroup tabGroup;
    @BindView(R.id.tab_classification)
    RadioButton tabClassification;
    @BindView(R.id.tab_cart)
    RadioButton tabCart;
    @BindView(R.id.tab_my)
    RadioButton tabMy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean hasBackBtn() {
        return false;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Time of the last back press that showed the exit toast. initData seeds it with the start
     * time, so a back press within 3 s of start finishes at once.
     */
    private long exitTime;
    /**
     * Tab fragments in radio-button order: home 0, classification 1, cart 2, personal 3. The tab
     * listener reads them by these fixed indexes.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Fragment now shown, or null before the first tab is checked. The listener hides it before it
     * shows the next one.
     */
    private Fragment currentFragment;

    @Override
    public void initData() {
        getP().checkUpdate();
        exitTime = System.currentTimeMillis();
        // Guarded so the fragments are created only once per instance, even if initData runs
        // again.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
            fragmentList.add(new HomeFragment());
            fragmentList.add(new ClassificationFragment());
            fragmentList.add(CartFragment.newInstance(true));
            fragmentList.add(new PersonalFragment());
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 3000 ms exit. For example, a press at t=10000 with exitTime=5000
        // shows the toast and resets exitTime. A second press at t=11500 is 1500 ms later, so the
        // activity finishes.
        if ((System.currentTimeMillis() - exitTime) > 3000) {
            showToast("再按一次返回退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void initListener() {
        // Each check picks the fragment for that tab and sets the status bar color. The first
        // three tabs use the light color, and the personal tab uses the primary color.
        tabGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            Fragment checkedFragment = null;
            switch (checkedId) {
                case R.id.tab_home:
                    checkedFragment = fragmentList.get(0);
                    setStatusBarColorLittleWhite();
                    break;
                case R.id.tab_classification:
                    checkedFragment = fragmentList.get(1);
                    setStatusBarColorLittleWhite();
                    break;
                case R.id.tab_cart:
                    checkedFragment = fragmentList.get(2);
                    setStatusBarColorLittleWhite();
                    break;
                case R.id.tab_my:
                    checkedFragment = fragmentList.get(3);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    break;
            }
            // Re-selecting the tab already shown ends here without starting a transaction.
            if (checkedFragment == currentFragment) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (checkedFragment != null) {
                // A fragment is added to the container only on its first selection. After that it
                // is only shown, so its state survives tab switches.
                if (!checkedFragment.isAdded()) {
                    transaction.add(R.id.fragment_container, checkedFragment);
                }
                transaction.show(checkedFragment);
            }
            currentFragment = checkedFragment;
            transaction.commit();
        });
        //默认选中首页
        tabHome.setChecked(true);
    }

    /**
     * Used by the home, classification and cart tabs: white from API 23, half-black on older
     * versions.
     */
    private void setStatusBarColorLittleWhite() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
        } else {
            //其他版本号用半黑色
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.half_black));
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent sent to this existing activity returns it to the home tab. If home is
        // already shown, the listener returns early.
        tabHome.setChecked(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Compares the installed version string with appVersion by exact equality. Any difference,
     * including a lower server version, offers the update. A null installed version skips it.
     */
    public void onCheckUpdateSuccess(String appVersion) {
        String currentVersion = MyUtils.getCurrentVersion();
        if (currentVersion != null) {
            if (!currentVersion.equals(appVersion)) {
                showUpdateDialog(appVersion);
            }
        }
    }

    /**
     * The positive button first requests WRITE_EXTERNAL_STORAGE through RxPermissions. Only if the
     * permission is granted does it register the completion receiver and queue the download;
     * otherwise a long toast explains why.
     */
    private void showUpdateDialog(String appVersion) {
        new AlertDialog.Builder(this)
                .setTitle("应用更新")
                .setMessage("发现新版本：V" + appVersion + "，请尽快更新。\n\n若未开启【安装未知来源权限】则需要用户手动点击通知栏下载完成的app进行安装更新。")
                .setNegativeButton("下次再说", null)
                .setPositiveButton("立即更新",
                        (DialogInterface dialog, int which) -> new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                            if (granted) {
                                // The receiver is kept in completeReceiver so onDestroy can
                                // unregister it.
                                registerReceiver(completeReceiver = new CompleteReceiver(),
                                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                                DownloadManager.Request request =
                                        new DownloadManager.Request(Uri.parse("http://www.app-host.example/app/shopkeeper.apk"));
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                request.setTitle(getString(R.string.app_name));
                                request.setDescription("软件更新");
                                request.setAllowedOverRoaming(false);
                                request.setMimeType("application/vnd.android.package-archive");
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                File filesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                                filesDir.mkdir();
                                // The name includes the version: appVersion "2.1" gives
                                // "/shopkeeper2.1.apk". CompleteReceiver and onActivityResult
                                // rebuild the install path from this field, so it must be set
                                // before the download completes.
                                updateFileName = "/shopkeeper" + appVersion + ".apk";
                                // Saves to the public Downloads directory, which is the directory
                                // both install calls read from.
                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, updateFileName);
                                downloadManager.enqueue(request);
                                showToast("正在后台下载更新");
                            } else {
                                showLongToast("没有存储权限不能下载更新，请开启存储权限");
                            }
                        })).show();
    }

    /**
     * Starts the system installer with an ACTION_VIEW intent for the APK at fileName, but only
     * after hasSameSignature accepts the file.
     */
    private void install(String fileName) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        File updateFile = new File(fileName);
        if (!hasSameSignature(updateFile)) {
            showLongToast("更新包校验失败，请重新下载");
            return;
        }
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", updateFile);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(updateFile), "application/vnd.android.package-archive");
        }
        startActivity(install);
    }

    /**
     * Parses the APK with its signatures. It accepts the file only when the package name equals
     * this app's and the signature array equals the installed app's, element by element. It
     * returns false if the file can't be parsed, has no signatures, or the installed package isn't
     * found.
     */
    private boolean hasSameSignature(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private DownloadManager downloadManager;
    private CompleteReceiver completeReceiver;
    private String updateFileName;

    /**
     * Reacts to every ACTION_DOWNLOAD_COMPLETE broadcast by installing the file named by
     * updateFileName.
     */
    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // From API 26 the app needs the unknown-sources permission to install. Without it,
            // this app's settings screen opens with request code 10001 and onActivityResult
            // resumes the install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!getPackageManager().canRequestPackageInstalls()) {
                    Uri packageURI = Uri.parse("package:" + getPackageName());
                    Intent intentIn = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intentIn, 10001);
                    showLongToast("应用更新需要开启该应用安装未知来源权限");
                    return;
                }
            }
            install(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + updateFileName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if the update flow registered the receiver. Unregistering a receiver
        // that was never registered throws.
        if (completeReceiver != null) {
            unregisterReceiver(completeReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install resumes for request 10001 once the permission is granted. The settings
        // screen answers RESULT_CANCELED when the user goes back, so the result code is not read.
        if (requestCode == 10001) {
            // Only API 26 and later reach here, because the receiver opens the settings screen
            // only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!getPackageManager().canRequestPackageInstalls()) {
                    showLongToast("不开启应用安装权限需要手动点击通知栏下载完成安装");
                } else {
                    install(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + updateFileName);
                }
                MyUtils.logi("安装");
            }
        }
    }
}
