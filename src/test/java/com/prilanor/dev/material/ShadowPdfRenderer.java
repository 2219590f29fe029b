/*
 * Replaces PdfRenderer under Robolectric so the paged reader can open a real PDF without a
 * rendering engine. Both constructors read the whole descriptor and count its page objects, and
 * getPageCount reports that count. openPage builds a Page whose own shadow does nothing on
 * construction. Every page reports one fixed size, while rendering and closing do nothing, so
 * bitmaps stay untouched.
 */
package com.prilanor.dev.material;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The host has no PDF engine: this PdfRenderer counts the file's page objects and draws nothing. */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * The shadowed renderer, handed to each Page it opens.
     */
    @RealObject
    private PdfRenderer real;
    private int pages;

    /**
     * The load parameters are ignored.
     */
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input, LoadParams params) throws IOException {
        __constructor__(input);
    }

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // ISO-8859-1 maps each byte to one char, so the binary file can be scanned as text.
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        // \s* also matches /Type/Page, and \b keeps /Type /Pages, the page tree node, out of the
        // count.
        Matcher m = Pattern.compile("/Type\\s*/Page\\b").matcher(text);
        while (m.find()) pages++;
    }

    @Implementation
    protected int getPageCount() {
        return pages;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return 612;
        }

        @Implementation
        protected int getHeight() {
            return 792;
        }

        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
