/*
 * Shows an update dialog for a new version, downloads the APK over HTTP into the external cache,
 * then launches the system installer for it. showDownApkDialog builds the views and a main-thread
 * Handler. The button click calls downApk, whose RxHttp callbacks post messages to that handler:
 * what 1 for progress, 2 for the saved path and 3 for an error. The handler then updates the
 * dialog. The instance fields isDownSuccess and apkurl carry the handler's result back to the
 * click listener, which then calls installApk, while FormetFileSize renders byte counts for the
 * progress line.
 */
package com.zallanix.hwks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rxjava.rxlife.RxLife;
import com.zallanix.hwks.entity.ApkProgressBean;
import com.zallanix.hwks.entity.VersionInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.DecimalFormat;

import rxhttp.wrapper.param.RxHttp;

public class DownloadApkUtil {

    /**
     * Shared between the dialog's click listener and its handler: true once a non-empty download
     * path has arrived, so the next click installs instead of downloading; reset on each new
     * dialog and on failure.
     */
    boolean isDownSuccess = false;
    /**
     * Path of the finished APK as delivered by the download; the install branch refuses to run
     * while it is null or empty.
     */
    String apkurl ="";
    public void showDownApkDialog(Activity mActivity, VersionInfo versionInfo){
        final Dialog dialog = new Dialog(mActivity, R.style.dialog);
        if (dialog.isShowing()){
            dialog.dismiss();
        }
        dialog.setCancelable(false);
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.downapk, null);
        final TextView text1 =view.findViewById(R.id.text1);
        final TextView text2 =view.findViewById(R.id.text2);
        final TextView text3 =view.findViewById(R.id.text3);
        final TextView text_desc =view.findViewById(R.id.text_desc);
        final TextView downapk =view.findViewById(R.id.downapk);
        final ImageView close = view.findViewById(R.id.close);
        final ProgressBar progress_bar =view.findViewById(R.id.progress_bar);

        text1.setText("检测到新版本V"+versionInfo.getVersionname());
        text_desc.setText(versionInfo.getDes());
        downapk.setActivated(true);
        downapk.setEnabled(true);
        downapk.setTextColor(mActivity.getResources().getColor(R.color.normal_black));
        View view_prograss = view.findViewById(R.id.view_prograss);
        View view_desc = view.findViewById(R.id.view_desc);
        dialog.setContentView(view);
        // Both fields live on the util instance, so they are reset here; otherwise a success from
        // an earlier dialog would make this dialog's first click install at once.
        isDownSuccess=false;
        apkurl = "";
        // Receives the messages posted by downApk: what 1 carries an ApkProgressBean, 2 the saved
        // file path and 3 the error text, which is not shown; any other what value matches no case
        // and is ignored.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 2: // 下载成功
                        String path =(String) msg.obj;
                        // A null or empty path leaves the button in its downloading state instead
                        // of switching it to install.
                        if(path!= null&& path.length()>0){
                            apkurl = path;
                            downapk.setText("立即更新");
                            isDownSuccess=true;
                            downapk.setEnabled(true);
                            downapk.setActivated(true);
                            downapk.setTextColor(mActivity.getResources().getColor(R.color.white));
                            text3.setText("下载成功啦！");
                        }
                        break;
                    case 1://更新进度条
                        ApkProgressBean apks =(ApkProgressBean) msg.obj;
                        if (null != apks) {
                            downapk.setText("正在下载");
                            text2.setText(apks.getCurrentProgress() + "%  "+FormetFileSize(apks.getCurrentSize())+"/" + FormetFileSize(apks.getTotalSize())+"");
                            progress_bar.setProgress(apks.getCurrentProgress());
                        }
                        break;

                    case 3://下载异常

                        // The progress area is hidden and the description view reused for the
                        // error; with isDownSuccess false the next click goes back into downApk as
                        // a retry.
                        view_prograss.setVisibility(View.GONE);
                        view_desc.setVisibility(View.VISIBLE);
                        text_desc.setText("下载异常啦！");
                        downapk.setText("点击重试");
                        downapk.setEnabled(true);
                        downapk.setActivated(true);
                        downapk.setTextColor(mActivity.getResources().getColor(R.color.normal_black));
                        isDownSuccess=false;
                        break;
                }

            }
        };

        downapk.setOnClickListener((v) -> {

            if(!isDownSuccess){
            // 开始下载
                view_prograss.setVisibility(View.VISIBLE);
                view_desc.setVisibility(View.GONE);
                // The button stays disabled during a download so repeated taps cannot start
                // parallel downloads; only the success or failure message turns it back on.
                downapk.setEnabled(false);
                downapk.setActivated(false);
                downapk.setTextColor(mActivity.getResources().getColor(android.R.color.darker_gray));
                downapk.setText("准备下载");
                downApk(mActivity,versionInfo,handler,view);
            }else{
                //安装
                if(apkurl!= null&&apkurl.length()>0){
                    installApk( mActivity,apkurl );
                    // With a forced update (isforce "1") the dialog stays open after the installer
                    // starts, and the close icon is hidden below, so the user cannot dismiss it.
                    if(!"1".equals(versionInfo.isforce)){
                        dialog.dismiss();
                    }

                }else{
                    Toast.makeText(mActivity,"下载链接出错啦",Toast.LENGTH_SHORT).show();
                }
            }

        });
        if("1".equals(versionInfo.isforce)){
            //强制更新
            close.setVisibility(View.GONE);
        }else{
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener((v)->{
            dialog.dismiss();
        });

        dialog.show();

    }

    public void installApk(Activity mActivity,String path){

        //通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces all flags, so this branch sets only the read grant; the
            // FileProvider content URI lets the installer read a file inside this app's cache.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(mActivity, "com.zallanix.hwks.fileProvider", new File(path));
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)),"application/vnd.android.package-archive");
            // Older versions take a plain file URI, and here the new-task flag is the only flag
            // set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mActivity.startActivity(intent);
    }

    public void downApk(Activity mActivity, VersionInfo versionInfo, Handler handler, View view){
        // For example, version name 2.1 gives <external cache>/hwsk_2.1.apk. Any file already at
        // that path from an earlier attempt is deleted before the download writes there.
        String path = mActivity.getExternalCacheDir()  + "/hwsk_" + versionInfo.getVersionname() + ".apk";
        File file =new File(path);
        if(file.exists()){
            file.delete();
        }
        // The request is bound to the dialog view through RxLife so the subscription is disposed
        // with it; progress callbacks run on the main thread, and success or failure each post
        // exactly one message.
        RxHttp.get(versionInfo.getApkurl())
                .asDownload(path, progress -> {
                    //这里监听的时apply主线程的相关操作，可以直接更新ui
                    int currentProgress = progress.getProgress();//当前进度 0-100
                    long currentSize = progress.getCurrentSize();//当前已下载的字节大小
                    long totalSize = progress.getTotalSize();//要下载的总字节大小
                    Message message=new Message();
                    ApkProgressBean progressBean  = new ApkProgressBean(currentProgress,currentSize,totalSize);
                    message.obj = progressBean;
                    // Progress 0 leaves what at its default 0, which the handler ignores, so only
                    // values 1 to 100 update the bar.
                    if(currentProgress>0&&currentProgress<=100){
                        message.what = 1;
                    }
                    if(handler!=null){
                        handler.sendMessage(message);
                    }
                }, AndroidSchedulers.mainThread())//指定回调（亦可不用加此语句，不会对下载逻辑有影响，也就是下载线程非主线程）
                .as(RxLife.as(view))
                .subscribe(s -> {
                    Message message=new Message();
                    //下载成功 (该参数为下载文件的存储路径)
                    if(handler!=null){
                        message.what=2;
                        message.obj = s;
                        handler.sendMessage(message);
                    }

                },e -> {
                    //下载失败
                    Message message=new Message();
                    if(handler!=null){
                        message.what=3;
                        message.obj = e.getMessage();
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * Picks the unit by 1024 steps and formats with "#.000", which always prints three decimals
     * and drops a leading zero: 1536 gives 1.500K, 512 gives 512.000B and 0 gives .000B.
     */
    public String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.000");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }
}
