// Stand-in for the PDF SDK's API, written for this project: PDFBox does the work.
package com.radaee.pdf;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * An opened PDF document. Page numbers count from 0. All access to the PDFBox document is
 * synchronized on this object, since the reader renders on a worker thread while the UI thread
 * asks for page sizes. It is Serializable so that it can be handed to an ObjectOutputStream; the
 * opened PDF is not part of the serialized form.
 */
public class Document implements Serializable {
    private static final long serialVersionUID = 1L;

    private transient PDDocument doc;
    private transient PDFRenderer renderer;

    /**
     * Opens a PDF file.
     *
     * @param path file path
     * @param password user or owner password, "" for none
     * @return 0 when opened, -1 when the file can't be read, -2 for a wrong password, -3 when
     *         the file is not a readable PDF
     */
    public int Open(String path, String password) {
        File file = new File(path);
        if (!file.canRead()) {
            return -1;
        }
        try {
            return set(Loader.loadPDF(file, password));
        } catch (IOException e) {
            return error(e);
        }
    }

    /** Opens a PDF held in memory; same results as {@link #Open}. */
    public int OpenMem(byte[] data, String password) {
        try {
            return set(Loader.loadPDF(data, password));
        } catch (IOException e) {
            return error(e);
        }
    }

    private synchronized int set(PDDocument opened) throws IOException {
        if (doc != null) {
            doc.close();
        }
        doc = opened;
        renderer = new PDFRenderer(opened);
        return 0;
    }

    /** Closes the opened PDF; the object can be opened again. */
    public synchronized void Close() {
        if (doc != null) {
            try {
                doc.close();
            } catch (IOException e) {
                // nothing is left to release
            }
        }
        doc = null;
        renderer = null;
    }

    private static int error(IOException e) {
        return e instanceof InvalidPasswordException ? -2 : -3;
    }

    /** Number of pages, 0 when nothing is open. */
    public synchronized int GetPageCount() {
        return doc == null ? 0 : doc.getNumberOfPages();
    }

    /** Width in points of the page as displayed (crop box, rotation applied). */
    public synchronized float GetPageWidth(int pageno) {
        PDPage page = doc.getPage(pageno);
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0 ? box.getWidth() : box.getHeight();
    }

    /** Height in points of the page as displayed (crop box, rotation applied). */
    public synchronized float GetPageHeight(int pageno) {
        PDPage page = doc.getPage(pageno);
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0 ? box.getHeight() : box.getWidth();
    }

    /** The page at pageno, or null when it is out of range. */
    public Page GetPage(int pageno) {
        return pageno >= 0 && pageno < GetPageCount() ? new Page(this, pageno) : null;
    }

    /**
     * Draws a page into an image through the matrix: the page area is filled white, then the
     * page is rendered over it. Subsampling lets PDFBox read big images at a lower resolution.
     */
    synchronized void render(int pageno, BufferedImage img, Matrix mat, boolean subsample)
            throws IOException {
        float h = GetPageHeight(pageno);
        Graphics2D g = img.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // PDFBox draws the page top-down with y growing downwards (y_down = h - y_up), so the
            // page matrix becomes x' = sx * x + x0, y' = -sy * y_down + sy * h + y0.
            g.transform(new AffineTransform(mat.sx, 0, 0, -mat.sy, mat.x0, mat.sy * h + mat.y0));
            g.setBackground(Color.WHITE);
            g.setColor(Color.WHITE);
            g.fill(new Rectangle2D.Float(0, 0, GetPageWidth(pageno), h));
            renderer.setSubsamplingAllowed(subsample);
            renderer.renderPageToGraphics(pageno, g, 1f);
        } finally {
            g.dispose();
        }
    }

    /** The text of a page, lines ending with "\n". */
    synchronized String text(int pageno) throws IOException {
        return stripper(new PDFTextStripper(), pageno).getText(doc);
    }

    /**
     * The boxes of the characters of {@link #text}, one per character: {left, bottom, right, top}
     * in page points, null for the line and word breaks the extraction adds.
     */
    synchronized List<float[]> charBoxes(int pageno) throws IOException {
        final float h = GetPageHeight(pageno);
        final StringWriter out = new StringWriter();
        final List<float[]> boxes = new ArrayList<float[]>();
        PDFTextStripper stripper = new PDFTextStripper() {
            @Override
            protected void writeString(String text, List<TextPosition> positions) throws IOException {
                while (boxes.size() < out.getBuffer().length()) {
                    boxes.add(null);
                }
                super.writeString(text, positions);
                // Ligatures and accents can make the text longer or shorter than its glyphs, so
                // the characters share the glyphs out in order.
                int n = out.getBuffer().length() - boxes.size();
                for (int i = 0; i < n; i++) {
                    if (positions.isEmpty()) {
                        boxes.add(null);
                        continue;
                    }
                    TextPosition p = positions.get(i * positions.size() / n);
                    float x = p.getXDirAdj();
                    float base = h - p.getYDirAdj();
                    boxes.add(new float[] {x, base, x + p.getWidthDirAdj(), base + p.getHeightDir()});
                }
            }
        };
        stripper(stripper, pageno).writeText(doc, out);
        while (boxes.size() < out.getBuffer().length()) {
            boxes.add(null);
        }
        return boxes;
    }

    private static PDFTextStripper stripper(PDFTextStripper stripper, int pageno) {
        stripper.setLineSeparator("\n");
        stripper.setStartPage(pageno + 1);
        stripper.setEndPage(pageno + 1);
        return stripper;
    }
}
