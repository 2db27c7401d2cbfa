package com.dalvalio.base;

import android.graphics.Bitmap;

import com.dalvalio.mode.CacheHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the screens that take a picture (picked and cropped) and upload it: the subclass is
 * told OnCropSuccess(path of the picture) or OnCropFail(why), and saveFile keeps a bitmap as a
 * JPEG in the app's image folder for the upload.
 */
public abstract class BaseForCropActivity extends BaseActivity {

    public abstract void OnCropSuccess(String outFilePath);

    public abstract void OnCropFail(String message);

    public File saveFile(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(CacheHandler.getInstance().getImageDir(this), fileName);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.flush();
        out.close();
        return file;
    }
}
