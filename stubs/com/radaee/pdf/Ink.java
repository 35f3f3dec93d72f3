// Stand-in for the PDF SDK's API, written for this project: PDFBox does the work.
package com.radaee.pdf;

/** An ink stroke being drawn on a page. The app only keeps a reference to one and clears it. */
public class Ink {
}
