/*
 * Checks the two PDF readers. The paged reader runs on ShadowPdfRenderer, which counts the sample
 * file's pages. It starts after a saved page is stored under a key made from PDFINdex and the
 * book's name, and the tests then take or refuse the resume offer. The web viewer only needs its
 * loaded URL to carry the file address.
 */
package com.prilanor.dev.material;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.PdfLookActivity;
import com.prilanor.dev.activitys.PdfWebViewActivity;
import com.prilanor.dev.dialog.JumIndexDialog;
import com.prilanor.dev.util.AppsLocalConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a PDF: the paged reader with its saved page, and the web viewer. */
public class ReaderTest extends MaterialTestBase {

    private static final String FILE = "/files/material_sample.pdf";

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void thePagedReaderResumesAtTheSavedPage() {
        // Saved index 2 is the third page, so the reader shows 3/3, the last of the file's three
        // pages.
        AppsLocalConfig.saveConfig(app(), "PDFINdex动词变位", "PDFINdex动词变位", "2", 5, true);
        // not ended after the test: closing the file needs java.io opened to the host's file interceptor
        PdfLookActivity reader = Robolectric.buildActivity(PdfLookActivity.class, new Intent(app(), PdfLookActivity.class)
                .putExtra("url", server.url() + FILE).putExtra("name", "动词变位")).setup().get();
        // The resume dialog shows asynchronously, so it is waited for.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof JumIndexDialog);
        Dialog resume = ShadowDialog.getLatestDialog();
        assertTrue(texts(resume.getWindow().getDecorView()).contains("进入上次阅读位置"));
        click(resume.getWindow().getDecorView(), "进入");
        TextView index = reader.findViewById(R.id.indexnum);
        waitFor(() -> index.getText().toString().equals("3/3"));
    }

    @Test
    @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
    public void readingFromTheStartForgetsTheSavedPage() {
        AppsLocalConfig.saveConfig(app(), "PDFINdex名词", "PDFINdex名词", "2", 5, true);
        // Left running too, for the same reason as the reader above.
        Robolectric.buildActivity(PdfLookActivity.class, new Intent(app(), PdfLookActivity.class)
                .putExtra("url", server.url() + FILE).putExtra("name", "名词")).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof JumIndexDialog);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从头阅读");
        // Reading from the start removes the saved page, so the lookup falls back to its default.
        assertEquals("", AppsLocalConfig.readConfig(app(), "PDFINdex名词", "PDFINdex名词", "", 5));
    }

    @Test
    public void theWebViewerGetsTheFileAddress() {
        String url = server.url() + FILE;
        PdfWebViewActivity viewer = start(PdfWebViewActivity.class, new Intent().putExtra("url", url).putExtra("name", "动词变位"));
        WebView web = viewer.findViewById(R.id.pdfwebview);
        // The viewer's URL must carry the file address in Base64 without line breaks, and the
        // loaded URL is the failure message.
        String file = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(file));
        assertTrue(texts(viewer).contains("动词变位"));
    }
}
