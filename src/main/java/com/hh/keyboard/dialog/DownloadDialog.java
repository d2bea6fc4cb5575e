/*
 * Shows a progress dialog that the user cannot cancel while it turns a URL into a local file path,
 * which it hands back through UploadListen. The constructor runs init, which shows the dialog and
 * then takes one of three paths. A value not starting with "http" goes straight to success. A file
 * already present in the app's external files directory under the URL's last path segment is
 * passed on without downloading. Otherwise DownloadUtil fetches the file to that name while
 * progress updates the bar. Each path calls success or error and then dismisses the dialog.
 */
package com.hh.keyboard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hh.keyboard.R;
import com.hh.keyboard.utils.DownloadUtil;

import java.io.File;

public class DownloadDialog {

    public TextView tv_progress;
    public View mView;//布局文件
    public Context mContext;
    public Dialog mDia;
    public UploadListen listen;
    public String downloadUrl;
    public ProgressBar progressBar;

    /**
     * The context must be an Activity whenever a download starts, since init casts it to post work
     * to the UI thread.
     */
    public DownloadDialog(Context context, String url, UploadListen listen) {
        this.mContext = context;
        this.downloadUrl = url;
        this.listen = listen;

        init();

    }


    // 显示进度弹窗；本地路径或已下载的文件直接回调，否则开始下载
    private void init() {
        mDia = new Dialog(mContext, R.style.dialog);

        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_download_progress, null);


        Window window = mDia.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        tv_progress = mView.findViewById(R.id.tv_progress);
        progressBar = mView.findViewById(R.id.progressBar);

        mDia.show();
        mDia.setContentView(mView);

        // Back and outside touches are ignored, so only the paths below close the dialog.
        mDia.setCancelable(false);
        mDia.setCanceledOnTouchOutside(false);
        // URLs starting with "https" also pass this check and are downloaded.
        if (!downloadUrl.startsWith("http")) {
            listen.success(downloadUrl);
            dismiss();
            return;
        }

        String fileName = "";

        if (downloadUrl.lastIndexOf("/") > 0) {
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        }
        String downPath = mContext.getExternalFilesDir(null).getPath();
        if (!new File(downPath).exists()) {
            File file = new File(downPath);
            file.mkdir();
        }


        String path = mContext.getExternalFilesDir(null).getPath() + "/" + fileName;
        // A file already at that name is reused, and no request is made.
        if (new File(path).isFile()) {
            listen.success(path);
            dismiss();
        }else{

            final String newFileName = fileName;

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    DownloadUtil.get().download(downloadUrl, mContext.getExternalFilesDir(null).getPath(), newFileName, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {

                            listen.success(file.getPath());
                            dismiss();

                        }

                        @Override
                        public void onDownloading(final int progress) {

                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Progress is posted through runOnUiThread, so the views
                                    // change on the UI thread whichever thread reports it. The
                                    // value is a percentage, so 42 shows as "42%".
                                    tv_progress.setText(progress + "%");
                                    progressBar.setProgress(progress);
                                }
                            });


                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            listen.error(e.getMessage());
                            dismiss();
                        }

                    });
                }
            });


        }

    }

    public void dismiss(){
        mDia.dismiss();
    }

    public void show() {

        mDia.show();
    }


    public interface UploadListen{

        void success(String url);
        void error(String msg);

    }
}
