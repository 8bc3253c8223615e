/*
 * Drives an app update. showUpdateDialog offers the new version, and its download button opens a
 * progress dialog that starts a background download. The download thread reports to a main-thread
 * Handler with code 1 for progress, 2 for completion and 3 for failure. Completion launches the
 * package installer on the saved file, and failure returns to the offer dialog. When
 * getMustUpdate() is 1 the update is forced: cancelling only shows a toast and the back key is
 * swallowed. progress and downloadCancelled are shared between the download thread and the main
 * thread.
 */
package com.beltaro.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.beltaro.LoginPreferences;
import com.beltaro.R;
import com.beltaro.StoragePaths;
import com.beltaro.model.UpdateVersionModel;
import com.beltaro.view.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * APP更新类
 *
 */
public class UpdateManager {

    private Context context;
    /**
     * The percentage written by the download thread and read by the handler when message 1
     * arrives.
     */
    private int progress;
    private Thread downloadThread;
    /**
     * Set by the progress dialog's cancel button. The download loop checks it after each chunk and
     * stops without posting completion.
     */
    private boolean downloadCancelled = false;
    private UpdateVersionModel updateInfo;

    private Dialog updateDialog;
    private Dialog progressDialog;
    private ProgressBar progressBar;

    public UpdateManager(Context ctx, UpdateVersionModel updateInfo) {
        context = ctx;
        this.updateInfo = updateInfo;
    }

    /**
     * 提示更新弹窗
     */
    public void showUpdateDialog() {
        final UpdateDialog builder = new UpdateDialog(context, R.style.zimaDialog);
        builder.setTitle("发现新版本");
        String size = context.getText(R.string.app_size).toString();
        builder.setContent(updateInfo.getUpdate_message() + "\n\n最新版本：V" + updateInfo.getVerName() + "\n新版本大小：" + size);

        builder.setDownloadButton(R.string.str_download_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                showProgressDialog();
            }
        });

        builder.setCancelButton(R.string.str_download_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an optional update, the declined version code is stored through
                // LoginPreferences before the dialog closes. A forced update keeps the dialog open
                // and only shows a toast.
                if (updateInfo.getMustUpdate() == 0) {
                    LoginPreferences.getInstance().setUpdateStatus(updateInfo.getVerCode());
                    builder.dismiss();
                } else {
                    Toast.makeText(context, "为了您有更好的功能体验，请立即更新", Toast.LENGTH_LONG).show();
                }
            }
        });

        if (updateInfo.getMustUpdate() == 1) {
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    // Consumes the first back-key event so a forced-update dialog is not dismissed
                    // by it.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        }
        updateDialog = builder;
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }


    /**
     * 显示'正在下载'的进度条.
     */
    private void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件版本更新");
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        builder.setView(v);
        if (updateInfo.getMustUpdate() == 0) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    downloadCancelled = true;
                }
            });
        } else {
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        }

        progressDialog = builder.create();
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The download starts only after the dialog is shown, so progressBar is already set when
        // message 1 arrives.
        startDownload();
    }

    private void startDownload() {
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    /**
     * A Handler built without a Looper binds to the creating thread's Looper. UpdateManager must
     * therefore be created on the main thread for these dialog and view calls to be legal.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(progress);
                    break;
                case 2:
                    installApk();
                    break;
                case 3:
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
                    // After a failure the offer dialog is shown again, so the user can retry or,
                    // for an optional update, decline.
                    showUpdateDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable downloadRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                URL url = new URL(updateInfo.getDownload());

                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // Asks for an uncompressed body so getContentLength matches the bytes actually
                // read and the percentage can reach 100.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File file = new File(StoragePaths.BASE_DIR);
                if (!file.exists()) {
                    // mkdir creates only the last directory, so the parent of BASE_DIR must
                    // already exist.
                    file.mkdir();
                }
                String apkFile = StoragePaths.APK_PATH;
                File ApkFile = new File(apkFile);
                FileOutputStream fos = new FileOutputStream(ApkFile);

                int count = 0;
                byte buf[] = new byte[24];

                do {
                    int numread = is.read(buf);
                    count += numread;
                    // Divides as float before scaling: for 512 of 2048 bytes this gives 0.25 * 100
                    // = 25.
                    progress = (int) (((float) count / length) * 100);
                    // update progress bar
                    handler.sendEmptyMessage(1);
                    // read returns -1 at end of stream. This check comes after the progress
                    // update, so completion is posted only once earlier passes have written all
                    // the data.
                    if (numread <= 0) {
                        // download success
                        handler.sendEmptyMessage(2);
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!downloadCancelled);

                fos.close();
                is.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Errors after the user cancelled are not reported, so no failure toast or second
                // offer appears.
                if (!downloadCancelled) {
                    handler.sendEmptyMessage(3);
                }
            }

        }
    };

    /**
     * 下载完成，通过handler将下载对话框取消
     */
    private void installApk() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        File apkfile = new File(StoragePaths.APK_PATH);
        // If the file is missing, the method ends silently with only the progress dialog closed.
        if (!apkfile.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
