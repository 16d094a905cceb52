/*
 * Streams an HTTP response body into ptbus.apk, on external storage when it is mounted or in the
 * app's private files otherwise, and reports whether the full length arrived. Progress travels
 * through the shared extras bundle and the service's bytesRead counter, which a ProgressTimerTask
 * reads once a second while the loop writes. The finally block closes both streams and cancels and
 * clears the service timer, so that timer must be set before the call and replaced before another
 * download.
 */
package com.tortatix.ptbus.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.tortatix.ptbus.util.StorageDirs;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;

class ApkDownloadHandler implements ResponseHandler<Boolean> {
    final Bundle extras;
    final UpgradeService service;

    ApkDownloadHandler(UpgradeService service, Bundle extras) {
        this.service = service;
        this.extras = extras;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public Boolean downloadApk(HttpResponse response) throws IOException {
        // Any status other than 200 skips the body and returns FALSE.
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            InputStream is = null;
            BufferedOutputStream bufOutStream = null;
            long total = response.getEntity().getContentLength();
            try {
                is = response.getEntity().getContent();
                String path;
                // Write to external storage when mounted, otherwise to the app's private files
                if (Environment.getExternalStorageState().equals("mounted")) {
                    path = StorageDirs.apkDir + "ptbus.apk";
                    StorageDirs.makeDir(StorageDirs.apkDir);
                    bufOutStream = new BufferedOutputStream(new FileOutputStream(path));
                } else {
                    path = this.service.getFilesDir() + "/ptbus.apk";
                    bufOutStream = new BufferedOutputStream(this.service.openFileOutput("ptbus.apk", Context.MODE_PRIVATE));
                }
                this.extras.putString("apkPath", path);

                byte[] buffer = new byte[8192];
                // Stored as an int; a missing length puts -1 here.
                this.extras.putInt("total", (int) total);
                this.service.timer.schedule(new ProgressTimerTask(this), 0L, 1000L);
                // Interruption ends the loop early, which usually leaves bytesRead short of total
                // and so returns FALSE.
                while (!Thread.interrupted()) {
                    int len = is.read(buffer);
                    if (len == -1) {
                        // Without a content length (-1) the end of the stream completes the download
                        if (total == -1) {
                            total = this.service.bytesRead;
                        }
                        break;
                    }
                    bufOutStream.write(buffer, 0, len);
                    this.service.bytesRead += len;
                }
                // bytesRead is not reset here, so it must start at zero; for example, a total of
                // 20000 read as 8192, 8192 and 3616 bytes sums to 20000 and gives TRUE.
                return (this.service.bytesRead == total) ? Boolean.TRUE : Boolean.FALSE;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (bufOutStream != null) {
                    bufOutStream.close();
                }
                if (this.service.timer != null) {
                    this.service.timer.cancel();
                    this.service.timer = null;
                }
            }
        }
        return Boolean.FALSE;
    }

    @Override
    public Boolean handleResponse(HttpResponse response) throws IOException {
        return downloadApk(response);
    }
}
