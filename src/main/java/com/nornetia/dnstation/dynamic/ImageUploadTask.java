/*
 * Uploads one local image to /api/Articles/FileUpload with a blocking OkHttp call and records the
 * result in DynamicSendActivity. It decodes the image at url to a bitmap sized by
 * ImageUrlBuilder.getImageSize, Base64-encodes it, and posts it with the signed common parameters
 * sent as headers. On ReturnCode 0 the returned Url replaces selectedPics[index], the file option
 * is stored in uploadedFiles under that Url, and uploadNextImage is called. execute() blocks the
 * calling thread until the reply arrives.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.RequestSigner;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utils.ImageUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

class ImageUploadTask implements Runnable {
    ImageUploadTask(DynamicSendActivity dynamicsendactivity, int i, String s) {
        super();
        this.sendActivity = dynamicsendactivity;
        index = i;
        url = s;
    }

    @Override
    public void run() {
        String s = HttpClient.buildUrl("/api/Articles/FileUpload");
        HashMap hashmap = new HashMap();
        hashmap.put("contentType", "image/jpeg");
        AppPrefs appprefs = AppPrefs.getInstance(sendActivity.activity);
        // The name is the logged-in user id, a fixed prefix and the clock in whole seconds; user
        // 42 at 5000 ms gives 42dynamic_img_5.jpg.
        hashmap.put("fileName", (new StringBuilder()).append(appprefs.getString(NetworkUtils.loginUserIdKey)).append("dynamic_img_").append(System.currentTimeMillis() / 1000L).append(".jpg").toString());
        ToastUtils.logMessage(BaseActivity.TAG, (new StringBuilder()).append("Need upload currentCount:").append(index).append(", url:").append(url).toString());
        Bitmap bitmap = null;
        String s1;
        try {
            // Decoding and encoding share one try, so an OutOfMemoryError at either step skips the
            // upload but still counts the image; the finally recycles the bitmap in every case
            // because only the Base64 string is used afterwards.
            bitmap = ImageUtils.decodeBitmap(sendActivity.activity, url, ImageUrlBuilder.getImageSize(sendActivity.activity, 1));
            s1 = ImageUtils.toBase64(bitmap);
        } catch (OutOfMemoryError outofmemoryerror) {
            outofmemoryerror.printStackTrace();
            sendActivity.uploadIndex.incrementAndGet();
            sendActivity.onUploadFinished();
            return;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        hashmap.put("file", s1);
        OkHttpClient okhttpclient = new OkHttpClient();
        com.squareup.okhttp.Headers.Builder builder = new com.squareup.okhttp.Headers.Builder();
        HashMap hashmap1 = HttpClient.getCommonParams(sendActivity.activity);
        RequestSigner.sign(sendActivity.activity, hashmap1);
        String s3;
        // Each signed common parameter becomes one HTTP header; the loop's update clause adds the
        // header after the body has read the key.
        for (Iterator iterator = hashmap1.keySet().iterator(); iterator.hasNext(); builder.add(s3, (String) hashmap1.get(s3)))
            s3 = (String) iterator.next();

        Headers headers = builder.build();
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("contentType").append("=").append("image/jpeg");
        stringbuffer.append("&").append("fileName").append("=").append((new StringBuilder()).append(appprefs.getString(NetworkUtils.loginUserIdKey)).append("dynamic_img_").append(System.currentTimeMillis() / 1000L).append(".jpg").toString());
        stringbuffer.append("&").append("file").append("=").append(s1);
        // The body is key=value pairs joined by &, posted with media type text/json.
        RequestBody requestbody = RequestBody.create(MediaType.parse("text/json"), stringbuffer.toString());
        try {
            Response response = okhttpclient.newCall((new com.squareup.okhttp.Request.Builder()).url(s).headers(headers).post(requestbody).build()).execute();
            // A status outside 200-299 or a nonzero ReturnCode leaves selectedPics and
            // uploadedFiles untouched; the image is still counted in the finally block.
            if (response.isSuccessful()) {
                String s2 = new String(response.body().bytes());
                Gson gson = new Gson();
                Type type = (new FileOptionTypeToken(sendActivity)).getType();
                BaseModel<BaseFileOption> basemodel = gson.fromJson(s2, type);
                if (basemodel != null && basemodel.ReturnCode == 0) {
                    s2 = ((BaseFileOption) basemodel.ReturnObject).Url;
                    sendActivity.selectedPics.set(index, s2);
                    sendActivity.uploadedFiles.put(s2, basemodel.ReturnObject);
                    ToastUtils.logMessage(BaseActivity.TAG, (new StringBuilder()).append("uploadDynamicFile url:").append(s2).toString());
                    // uploadNextImage is called only on success, and before the finally block
                    // advances uploadIndex.
                    sendActivity.uploadNextImage();
                }
            }
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            // The return does not skip the finally block, so an IOException still advances
            // uploadIndex and calls onUploadFinished.
            return;
        } finally {
            sendActivity.uploadIndex.incrementAndGet();
            sendActivity.onUploadFinished();
        }
    }

    final DynamicSendActivity sendActivity;
    final int index;
    final String url;
}
