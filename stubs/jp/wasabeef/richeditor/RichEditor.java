// Stand-in for the modified richeditor-android RichEditor: shows reader-mode HTML and extracts a PDF page's text with pdfbox-android, answering through WebAppInterface.
package jp.wasabeef.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RichEditor extends WebView {
    private final WebAppInterface webAppInterface;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private String contents;
    private int fontColor = 0xFF000000;

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        webAppInterface = new WebAppInterface(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(webAppInterface, "Android");
    }

    public void setResponseListener(WebAppInterface.OnResponseListener listener) {
        webAppInterface.setListener(listener);
    }

    /**
     * Reads page pageNumber (1-based) in the background and hands its lines to returnText; an
     * empty page answers "no_text_richWebView --", a failure "error_richWebView --" and the reason.
     */
    public void extractPdfText(String path, String password, int pageNumber) {
        Context context = getContext().getApplicationContext();
        worker.execute(() -> {
            String answer;
            try {
                PDFBoxResourceLoader.init(context);
                try (PDDocument document = PDDocument.load(new File(path), password)) {
                    if (pageNumber < 1 || pageNumber > document.getNumberOfPages()) {
                        throw new IllegalArgumentException("page " + pageNumber + " is not in the document");
                    }
                    PDFTextStripper stripper = new PDFTextStripper();
                    stripper.setLineSeparator("\n");
                    stripper.setStartPage(pageNumber);
                    stripper.setEndPage(pageNumber);
                    String text = stripper.getText(document).trim();
                    answer = text.isEmpty() ? "no_text_richWebView --" : text;
                }
            } catch (Throwable e) {
                answer = "error_richWebView --" + e.getMessage();
            }
            webAppInterface.returnText(answer);
        });
    }

    public void setHtml(String html) {
        contents = html;
        // This wraps the HTML in a bare page that cannot be edited, with the colour as an inline
        // style; richeditor-android instead hands the HTML and the font colour to the script of
        // its own editor page.
        String color = String.format("#%06X", fontColor & 0xFFFFFF);
        loadDataWithBaseURL(null, "<html><body style=\"color:" + color + "\">" + html + "</body></html>",
                "text/html", "utf-8", null);
    }

    public void setEditorFontColor(int color) {
        fontColor = color;
        if (contents != null) setHtml(contents);
    }
}
