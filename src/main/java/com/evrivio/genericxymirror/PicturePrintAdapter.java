/*
 * Drives the Android print flow for one picture file. onLayout stores the attributes the user
 * chose and reports a one-page photo document; onWrite then builds that page with the same
 * attributes. The page is drawn by decoding the file, placing it at the top-left of the page's
 * content area at the fitted size, and streaming the PDF to the printer's file descriptor.
 */
package com.evrivio.genericxymirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prints a saved picture on one page, scaled to fit the page's content area.
 */
class PicturePrintAdapter extends PrintDocumentAdapter {
    final Context context;
    final File file;
    /**
     * Set in onLayout and read in onWrite; the print framework runs onLayout before onWrite.
     */
    PrintAttributes attributes;

    PicturePrintAdapter(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        attributes = newAttributes;
        // true reports the layout as changed on every call, so the system asks for a new write
        // each time.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(file.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        PrintedPdfDocument document = new PrintedPdfDocument(context, attributes);
        // Page index 0, matching the page count of 1 set in onLayout.
        PdfDocument.Page page = document.startPage(0);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        Rect content = page.getInfo().getContentRect();
        Point size = BitmapUtils.scaleToFit(content.width(), content.height(), bitmap.getWidth(), bitmap.getHeight(), true, false);
        // Drawn from the content rect's top-left corner at the fitted size, so any leftover room
        // is at the right or bottom.
        page.getCanvas().drawBitmap(bitmap, null, new Rect(content.left, content.top, content.left + size.x, content.top + size.y), null);
        document.finishPage(page);
        try {
            FileOutputStream out = new FileOutputStream(destination.getFileDescriptor());
            document.writeTo(out);
            out.close();
            // ALL_PAGES reports that the whole document was written.
            callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            // The document is closed in finally, whether the write worked or failed.
            document.close();
        }
    }
}
