package com.evrivio.genericxymirror;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.OutputStream;

/**
 * Test stand-in for the device's PDF writer (PdfDocument's native part, which Robolectric lacks):
 * a page is a white bitmap that its canvas draws on, and writeTo writes the last page as a PNG.
 */
@Implements(PdfDocument.class)
public class PdfDocumentTestShadow {
    static Bitmap page;

    @Implementation
    protected void __constructor__() { }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        page = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(page)), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page finished) { }

    @Implementation
    protected void writeTo(OutputStream out) {
        page.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    @Implementation
    protected void close() { }

    @Implementation
    protected void finalize() { }
}
