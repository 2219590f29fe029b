/*
 * A ViewPager that starts downloading a PDF as soon as it is constructed, saving it in the app
 * cache directory under the file name taken from the URL and reporting the outcome to the given
 * listener.
 */
package com.prilanor.dev.views;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileImpl;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;

/**
 * PDF 翻页控件：创建时把 url 下载到缓存目录（以 url 的文件名保存），结果交给 listener；
 * 页面由调用方在下载成功后设置的 PDFPagerAdapter 提供
 */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context, String url, DownloadFile.Listener listener) {
        super(context);
        new DownloadFileImpl(listener).download(url,
                new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url)).getAbsolutePath());
    }
}
