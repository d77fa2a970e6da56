package com.evrivio.genericxymirror;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

/**
 * Test stand-in for the print service: print() starts the adapter and lays it out for an A4 page
 * at 300 dpi with half-inch margins, then has it write the document into a file, keeping the
 * adapter, the layout it reported and the written file.
 */
@Implements(PrintManager.class)
public class PrintManagerTestShadow {
    static PrintDocumentAdapter adapter;
    static PrintDocumentInfo info;
    static File written;

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter printAdapter, PrintAttributes attributes) throws IOException {
        adapter = printAdapter;
        PrintAttributes page = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r300", "300 dpi", 300, 300))
                .setMinMargins(new PrintAttributes.Margins(500, 500, 500, 500))
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
        printAdapter.onStart();
        printAdapter.onLayout(null, page, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo result, boolean changed) {
                info = result;
            }
        }, null);
        final File document = File.createTempFile("print", ".out");
        ParcelFileDescriptor destination = ParcelFileDescriptor.open(document, ParcelFileDescriptor.MODE_READ_WRITE);
        printAdapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, destination, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written = document;
                    }
                });
        destination.close();
        return null;
    }
}
