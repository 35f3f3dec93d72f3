/*
 * Extends PDFReaderNew to open a PDF in a page-curl view (styles 1 and 2) or a dual-page view
 * (styles 3 and 4), and to place tap areas on the pages as shown on screen. PDFOpen reads the
 * issue lists, key, password, token, encryption flag and layout flags once to build the view, so
 * callers set them first. After opening, tap areas given by setTapAreas are rescaled onto one page
 * or a facing pair. The rescaling maps them from a page fitted into 768 by 1004 pixels to the page
 * as laid out on the current display, and the results go into five lists that isBlipArea and the
 * getters read. Single taps are sorted into edge or center zones and posted to the handler from
 * setSingleTapHandler. Zoom, listener and highlight calls are forwarded to whichever of the two
 * view classes is open.
 */
package com.raltaren.core.readpdf;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.raltaren.core.entity.EnRect;
import com.raltaren.core.entity.EnScanHighlight;
import com.raltaren.core.entity.EnSearchResult;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.pdf.view.APGPDFViewCurl;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.Utils;
import com.radaee.pdf.Document;
import com.radaee.reader.PDFReaderNew;
import com.radaee.view.PDFView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import vn.obnonex.android.core.util.PreferenceManager;

public class APGPDFReaderNew extends PDFReaderNew {

	/**
	 * Get current one page
	 */
	public final static int ONE_PAGE = 0;

	/**
	 * Get first page from current two page
	 */
	public final static int FIRST_PAGE = 1;

	/**
	 * Get second page from current two page
	 */
	public final static int SECOND_PAGE = 2;

	/**
	 * Tap areas for the current page or facing pair, rebuilt by loadTapAreaForPage. This list
	 * takes every item whose target type is not 9, so it overlaps the type 5, 11 and 15 lists
	 * below, and it is the one isBlipArea tests.
	 */
	private List<EnTapArea> mBlipTapAreaList = null;
	/**
	 * Items with target type 5.
	 */
	private List<EnTapArea> mInvisibleTapAreaList = null;
	/**
	 * Items with target type 11.
	 */
	private List<EnTapArea> mVisibleTapAreaList = null;
	/**
	 * Items with target type 9; getVideoFrameTapAreaList(int) can also rebuild this list on its
	 * own.
	 */
	private List<EnTapArea> mVideoFrameTapAreaList = null;
	/**
	 * Items with target type 15; getAudioFrameTapAreaList(int) can also rebuild this list on its
	 * own.
	 */
	private List<EnTapArea> mAudioFrameTapAreaList = null;
	/**
	 * Source list from setTapAreas. Its items are shared with the lists above, and each load
	 * overwrites their tap area rect in place, so a rect reflects the last layout it was computed
	 * for.
	 */
	private List<EnTapArea> mEnTapAreas;
	/**
	 * Page count cached by PDFOpen; it bounds the partner page in facing layouts.
	 */
	private int totalPages;
	/**
	 * Receives the message for every single tap, so it must be set before the first tap reaches
	 * OnPDFSingleTapped.
	 */
	private Handler mSingleTapHandler;
	/**
	 * Read only in PDFOpen, where it picks the issue folder under the stored publication folder.
	 */
	private String issueName;
	/**
	 * These lists, plus the key, password, token and encryption flag below, are handed to the view
	 * constructor in PDFOpen, so later changes don't reach a view already built.
	 */
	private List<String> lstExternalIssue;
	private List<InputStream> lstInternalIssue;
	/**
	 * Layout flags read both when the view is built and whenever tap areas are laid out; with
	 * isLandscapeNoFacingPages set, landscape shows one page as portrait does.
	 */
	private boolean isSingleFirstPageInLandscape;
	private boolean isLandscapeNoFacingPages;
	private byte[] appKey;
	private String filePassword;
	private boolean isEncrypted;
	private String serverFileToken;

	public APGPDFReaderNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * <p>
	 * Opens a document on this viewer with pre-defined configuration.
	 * </p>
	 * 
	 * @param doc
	 *            A PDF document
	 * @param view_style
	 *            1 or 2 for the curl view, 3 or 4 for the dual view
	 * @param back_color
	 *            background color for this viewer
	 * @param page_gap
	 *            gap pixels between two pages
	 */
	public void PDFOpen(Document doc, int view_style, int back_color, int page_gap) {
		// Read from the new document before PDFClose, so the tap-area code can tell whether a
		// partner page exists.
		totalPages = doc.GetPageCount();

		// Stored publication folder, with a default used when none is saved; it is joined with
		// issueName into the folder that both view types receive.
		String strTargetPublicationFolder = new PreferenceManager(getContext()).getString(
				"KEY_PUBLICATION_FOLDER", "");

		String strIssueFolder = Utils.getIssueFolderPathInInternal(getContext(), strTargetPublicationFolder,
				issueName);

		// Closes any previous view before m_doc and m_view are replaced; m_rtol is fixed to false
		// and later passed to the dual layout.
		PDFClose();
		m_listener = null;
		m_doc = doc;
		m_rtol = false;
		// Only styles 1 to 4 assign a new view here.
		switch (view_style) {
		case 1:
		case 2:
			APGPDFViewCurl view = new APGPDFViewCurl(getContext(), lstExternalIssue, lstInternalIssue, appKey,
					filePassword, serverFileToken, strIssueFolder, isEncrypted);
			view.setSingleFirstPageInLandscape(isSingleFirstPageInLandscape);
			view.setLandscapeNoFacingPages(isLandscapeNoFacingPages);
			m_view = view;
			break;
		case 3:
		case 4:
			com.raltaren.core.pdf.view.APGPDFViewDual v1 = new com.raltaren.core.pdf.view.APGPDFViewDual( //
					lstExternalIssue, lstInternalIssue, //
					getContext(), isSingleFirstPageInLandscape, isLandscapeNoFacingPages, //
					appKey, filePassword, serverFileToken, strIssueFolder, isEncrypted);

			// verts stays null. horzs gets a false entry for every page when landscape has no
			// facing pages, a single entry for page 0 when the first page stands alone, and stays
			// null otherwise.
			boolean[] verts = null;
			boolean[] horzs = null;
			if (isLandscapeNoFacingPages == true) {
				horzs = new boolean[doc.GetPageCount()];
				for (int i = 0; i < horzs.length; i++) {
					horzs[i] = false;
				}
			} else if (isSingleFirstPageInLandscape == true) {
				horzs = new boolean[1];
				horzs[0] = false;
			}
			v1.vSetLayoutPara(verts, horzs, m_rtol);
			m_view = v1;
			break;
		}
		// Sized to the view's current width and height, which are zero before layout;
		// onSizeChanged resizes the view again when Android reports the real size.
		m_view.vOpen(m_doc, page_gap, back_color, this);
		m_view.vResize(getWidth(), getHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The position is read before resizing, with the curl view using the old width and height,
		// so the same spot can be restored after the new size is applied.
		if (m_view != null) {
			PDFView.PDFPos pos = null;
			if (m_view instanceof com.raltaren.core.pdf.view.APGPDFViewDual) {
				pos = ((com.raltaren.core.pdf.view.APGPDFViewDual) m_view).vGetPos();
			} else if (m_view instanceof APGPDFViewCurl) {
				pos = ((APGPDFViewCurl) m_view).vGetPos(oldw, oldh);
			} else {
				// TODO: Get position for other view
				pos = m_view.vGetPos(0, 0);
			}
			m_view.vResize(w, h);
			// A pending page (0 or more) wins over the saved position and is consumed once by
			// resetting it to -1.
			if (m_goto_pageno >= 0) {
				m_view.vGotoPage(m_goto_pageno);
				m_goto_pageno = -1;
			} else if (pos != null) {
				if (m_view instanceof com.raltaren.core.pdf.view.APGPDFViewDual) {
					((com.raltaren.core.pdf.view.APGPDFViewDual) m_view).vSetPos(pos);
				} else {
					// TODO: Set position for other view
					m_view.vSetPos(pos, 0, 0);
				}
			}
			// A pending scale is likewise applied once, after the page or position, then cleared
			// to -1.
			if (m_scale >= 0) {
				m_view.vSetScale(m_scale, 0, 0);
				m_scale = -1;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (m_view != null) {
			m_view.vDraw(canvas);
		}
	}

	/**
	 * Returns false when no view is open or the view is neither dual nor curl; the tap zones in
	 * OnPDFSingleTapped depend on this result.
	 */
	public boolean isZoom() {
		if (m_view != null && m_view instanceof com.raltaren.core.pdf.view.APGPDFViewDual) {
			return ((com.raltaren.core.pdf.view.APGPDFViewDual) m_view).isZoom();
		} else if (m_view != null && m_view instanceof APGPDFViewCurl) {
			return ((APGPDFViewCurl) m_view).isZoom();
		} else {
			return false;
		}
	}

	/**
	 * Forwards only to an open dual or curl view, so it has an effect only after PDFOpen.
	 */
	public void setOnPageChangeListener(OnPageChangeListener l) {
		if (m_view != null && m_view instanceof com.raltaren.core.pdf.view.APGPDFViewDual) {
			((com.raltaren.core.pdf.view.APGPDFViewDual) m_view).viewSetPageChangeListener(l);
		}
		// Add code for other view
		else if (m_view != null && m_view instanceof APGPDFViewCurl) {
			((APGPDFViewCurl) m_view).viewSetPageChangeListener(l);
		}
	}

	/**
	 * Like the page listener, this reaches only a view that PDFOpen has already built.
	 */
	public void setOnZoomChangeListener(OnZoomChangeListener l) {
		if (m_view != null && m_view instanceof com.raltaren.core.pdf.view.APGPDFViewDual) {
			((com.raltaren.core.pdf.view.APGPDFViewDual) m_view).viewSetZoomChangeListener(l);
		}
		// Add code for other view
		else if (m_view != null && m_view instanceof APGPDFViewCurl) {
			((APGPDFViewCurl) m_view).viewSetZoomChangeListener(l);
		}
	}

	public void setSingleTapHandler(Handler singleTapHandler) {
		this.mSingleTapHandler = singleTapHandler;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	public void setLstExternalIssue(List<String> lstExternalIssue) {
		this.lstExternalIssue = lstExternalIssue;
	}

	public void setLstInternalIssue(List<InputStream> lstInternalIssue) {
		this.lstInternalIssue = lstInternalIssue;
	}

	public boolean isSingleFirstPageInLandscape() {
		return isSingleFirstPageInLandscape;
	}

	public void setSingleFirstPageInLandscape(boolean isSingleFirstPageInLandscape) {
		this.isSingleFirstPageInLandscape = isSingleFirstPageInLandscape;
	}

	public boolean isLandscapeNoFacingPages() {
		return isLandscapeNoFacingPages;
	}

	public void setLandscapeNoFacingPages(boolean isLandscapeNoFacingPages) {
		this.isLandscapeNoFacingPages = isLandscapeNoFacingPages;
	}

	/**
	 * Replaces the source list; the tap-area lists change only on the next loadTapAreaForPage or
	 * per-position video or audio call.
	 */
	public void setTapAreas(List<EnTapArea> enTapAreas) {
		this.mEnTapAreas = enTapAreas;
	}

	/**
	 * <p>
	 * Get current page number of current viewer.
	 * 
	 * @return current page number, or 0 if no dual or curl view is open.
	 */
	public int viewGetCurPageNo() {
		if (m_view != null && m_view instanceof com.raltaren.core.pdf.view.APGPDFViewDual) {
			int pageno = ((com.raltaren.core.pdf.view.APGPDFViewDual) m_view).viewGetCurPageNo();
			return pageno;
		}
		// Add code for other view
		else if (m_view != null && m_view instanceof APGPDFViewCurl) {
			int pageno = ((APGPDFViewCurl) m_view).viewGetCurPageNo();
			return pageno;
		}
		return 0;
	}

	/**
	 * Rebuilds all five tap-area lists for the spread starting at pageNo, measured against the
	 * full display. PDFOpen must come first, because loadTapAreas reads page sizes from m_doc.
	 */
	public void loadTapAreaForPage(int pageNo) {
		DisplayMetrics dm = Utils.getDisplayMetrics(getContext());
		int widthD = dm.widthPixels;
		int heightD = dm.heightPixels;

		mBlipTapAreaList = new ArrayList<>();
		mInvisibleTapAreaList = new ArrayList<>();
		mVisibleTapAreaList = new ArrayList<>();
		mVideoFrameTapAreaList = new ArrayList<EnTapArea>();
		mAudioFrameTapAreaList = new ArrayList<EnTapArea>();

		// Portrait, or landscape without facing pages, lays out one page over the whole display.
		if (isLandscapeNoFacingPages || Utils.checkOrientationIsPortrait(getContext())) {
			loadTapAreas(pageNo, widthD, heightD, ONE_PAGE);
		} else {
			// two facing pages, each on half of the display
			if (pageNo == ONE_PAGE && isSingleFirstPageInLandscape) {
				// Page 0 standing alone goes on the right half as SECOND_PAGE, with no left page;
				// here ONE_PAGE serves as page index 0.
				loadTapAreas(pageNo, widthD / 2, heightD, SECOND_PAGE);
			} else {
				// Reaching this branch means pageNo is not a lone page 0, so this test passes and
				// the left page is always loaded.
				if (pageNo != ONE_PAGE || !isSingleFirstPageInLandscape) {
					loadTapAreas(pageNo, widthD / 2, heightD, FIRST_PAGE);
				}
				final int SECOND_PAGE_OF_PAUSE_PAGE = pageNo + 1;
				// A partner exists only if pageNo + 1 is below the page count; with 10 pages,
				// pageNo 9 loads its left half alone.
				if (SECOND_PAGE_OF_PAUSE_PAGE < totalPages) {
					loadTapAreas(SECOND_PAGE_OF_PAUSE_PAGE, widthD / 2, heightD, SECOND_PAGE);
				}
			}
		}
	}

	/**
	 * Fits the PDF page twice: once into a 768 by 1004 reference area, in whose coordinates the
	 * tap areas are read, and once into the given display area. Each category is then rescaled
	 * between the two and appended, so the five lists must already exist.
	 */
	private void loadTapAreas(int pageNo, int widthD, int heightD, int page) {
		EnRect pdfRect = new EnRect((int) m_doc.GetPageWidth(pageNo), (int) m_doc.GetPageHeight(pageNo));
		EnRect defaultPageRect = getInnerPageRect(768, 1004, pdfRect.width, pdfRect.height, ONE_PAGE);
		EnRect pageRect = getInnerPageRect(widthD, heightD, pdfRect.width, pdfRect.height, page);

		// TapAreaList
		List<EnTapArea> items = null;
		items = getBlipTapAreas(pageNo, defaultPageRect, pageRect);
		if (items != null) {
			mBlipTapAreaList.addAll(items);
		}

		items = getInvisibleTapAreas(pageNo, defaultPageRect, pageRect);
		if (items != null) {
			mInvisibleTapAreaList.addAll(items);
		}

		items = getVisibleTapAreas(pageNo, defaultPageRect, pageRect);
		if (items != null) {
			mVisibleTapAreaList.addAll(items);
		}

		items = getVideoFrameTapAreas(pageNo, defaultPageRect, pageRect);
		if (items != null) {
			mVideoFrameTapAreaList.addAll(items);
		}

		items = getAudioFrameTapAreas(pageNo, defaultPageRect, pageRect);
		if (items != null) {
			mAudioFrameTapAreaList.addAll(items);
		}
	}

	/**
	 * Computes the rect of a page fitted into the given display area.
	 * 
	 * @param page
	 *            0, 1, 2
	 * @return the fitted page rect
	 */
	public EnRect getInnerPageRect(int widthD, int heightD, int currentWidthP, int currentHeightP, int page) {
		EnRect pageRect = new EnRect();
		// Float division, so a zero height gives infinity or NaN rather than an exception.
		float scaleD = ((float) widthD) / heightD;
		float scaleP = ((float) currentWidthP) / currentHeightP;
		if (scaleD > scaleP) {
			// width
			pageRect.width = (int) (heightD * scaleP);
			pageRect.height = heightD;
			// x places the page within the spread. A lone page is centered, a left page is pushed
			// right against the middle, and a right page is shifted by one area width; in facing
			// layouts the area is half the display.
			switch (page) {
			case ONE_PAGE:
				pageRect.x = (widthD - pageRect.width) / 2;
				break;
			case FIRST_PAGE:
				pageRect.x = widthD - pageRect.width;
				break;
			case SECOND_PAGE:
				pageRect.x = widthD;
				break;
			default:
				break;
			}
			pageRect.y = 0;

			// origin always holds the centered offset inside the area, whatever the page argument.
			pageRect.origin.x = (widthD - pageRect.width) / 2;
			pageRect.origin.y = 0;
		} else if (scaleD < scaleP) {
			// height
			pageRect.width = widthD;
			// With an area of 1024 by 1536 and a page of 600 by 800, scaleD is about 0.667, so the
			// height is (int)(1024 / 0.75) = 1365 and y is (1536 - 1365) / 2 = 85; FIRST_PAGE x is
			// 0 and SECOND_PAGE x is 1024.
			pageRect.height = (int) (widthD / scaleP);
			// The width fills the area, so a left page already touches the middle and starts at 0.
			switch (page) {
			case ONE_PAGE:
				pageRect.x = 0;
				break;
			case FIRST_PAGE:
				pageRect.x = 0;
				break;
			case SECOND_PAGE:
				pageRect.x = widthD;
				break;
			default:
				break;
			}
			pageRect.y = (heightD - pageRect.height) / 2;

			pageRect.origin.x = 0;
			pageRect.origin.y = (heightD - pageRect.height) / 2;
		} else {
			// Equal ratios, compared as floats, fill the area exactly.
			pageRect.width = widthD;
			pageRect.height = heightD;
			switch (page) {
			case ONE_PAGE:
				pageRect.x = 0;
				break;
			case FIRST_PAGE:
				pageRect.x = 0;
				break;
			case SECOND_PAGE:
				pageRect.x = widthD;
				break;
			default:
				break;
			}
			pageRect.y = 0;

			pageRect.origin.x = 0;
			pageRect.origin.y = 0;
		}

		return pageRect;
	}

	/**
	 * Collects every item on pageNo except target type 9 and recomputes each one's tap rect in
	 * place. It returns null only when no source list is set, otherwise a list that may be empty.
	 */
	private List<EnTapArea> getBlipTapAreas(int pageNo, EnRect defaultPageRect, EnRect pageRect) {
		List<EnTapArea> blipAreaItems = null;
		if (mEnTapAreas != null) {
			blipAreaItems = new ArrayList<>();
			for (EnTapArea item : mEnTapAreas) {
				if (item.getPageNumber() == pageNo && item.getTargetType() != 9) {
					EnRect frameRect = new EnRect(//
							(int) item.getWidth(),//
							(int) item.getHeight());
					frameRect.origin.x = (int) item.getX();
					frameRect.origin.y = (int) item.getY();

					frameRect = getFramePageRect(frameRect, defaultPageRect, pageRect);

					item.setTapAreaRect(frameRect);
					blipAreaItems.add(item);
					APGLog.d("blipTapAreas.getPageNumber() " + item.getPageNumber());
				}
			}
		}

		return blipAreaItems;
	}

	/**
	 * Same scan as above, keeping only target type 5.
	 */
	private List<EnTapArea> getInvisibleTapAreas(int pageNo, EnRect defaultPageRect, EnRect pageRect) {

		List<EnTapArea> invisibleItems = null;
		if (mEnTapAreas != null) {
			invisibleItems = new ArrayList<>();
			for (EnTapArea item : mEnTapAreas) {
				if (item.getPageNumber() == pageNo && item.getTargetType() == 5) {
					EnRect frameRect = new EnRect(//
							(int) item.getWidth(),//
							(int) item.getHeight());
					frameRect.origin.x = (int) item.getX();
					frameRect.origin.y = (int) item.getY();

					frameRect = getFramePageRect(frameRect, defaultPageRect, pageRect);

					item.setTapAreaRect(frameRect);
					invisibleItems.add(item);
					APGLog.d("invisibleTapAreas.getPageNumber() " + item.getPageNumber());
				}
			}
		}

		return invisibleItems;
	}

	/**
	 * Same scan, keeping only target type 11.
	 */
	private List<EnTapArea> getVisibleTapAreas(int pageNo, EnRect defaultPageRect, EnRect pageRect) {

		List<EnTapArea> visibleItems = null;
		if (mEnTapAreas != null) {
			visibleItems = new ArrayList<>();
			for (EnTapArea item : mEnTapAreas) {
				if (item.getPageNumber() == pageNo && item.getTargetType() == 11) {
					EnRect frameRect = new EnRect(//
							(int) item.getWidth(),//
							(int) item.getHeight());
					frameRect.origin.x = (int) item.getX();
					frameRect.origin.y = (int) item.getY();

					frameRect = getFramePageRect(frameRect, defaultPageRect, pageRect);

					item.setTapAreaRect(frameRect);
					visibleItems.add(item);
					APGLog.d("visibleTapAreas.getPageNumber() " + item.getPageNumber());
				}
			}
		}

		return visibleItems;
	}

	/**
	 * Same scan, keeping only target type 9, without logging.
	 */
	private List<EnTapArea> getVideoFrameTapAreas(int pageNo,
			EnRect defaultPageRect, EnRect pageRect) {
		List<EnTapArea> videoFrameItems = null;
		if (mEnTapAreas != null) {
			videoFrameItems = new ArrayList<EnTapArea>();
			for (EnTapArea item : mEnTapAreas) {
				if (item.getPageNumber() == pageNo
						&& item.getTargetType() == 9) {
					EnRect frameRect = new EnRect(//
							(int) item.getWidth(),//
							(int) item.getHeight());
					frameRect.origin.x = (int) item.getX();
					frameRect.origin.y = (int) item.getY();

					frameRect = getFramePageRect(frameRect, defaultPageRect,
							pageRect);

					item.setTapAreaRect(frameRect);
					videoFrameItems.add(item);
				}
			}
		}

		return videoFrameItems;
	}

	/**
	 * Same scan, keeping only target type 15, without logging.
	 */
	private List<EnTapArea> getAudioFrameTapAreas(int pageNo,
			EnRect defaultPageRect, EnRect pageRect) {
		List<EnTapArea> audioFrameItems = null;
		if (mEnTapAreas != null) {
			audioFrameItems = new ArrayList<EnTapArea>();
			for (EnTapArea item : mEnTapAreas) {
				if (item.getPageNumber() == pageNo
						&& item.getTargetType() == 15) {
					EnRect frameRect = new EnRect(//
							(int) item.getWidth(),//
							(int) item.getHeight());
					frameRect.origin.x = (int) item.getX();
					frameRect.origin.y = (int) item.getY();

					frameRect = getFramePageRect(frameRect, defaultPageRect,
							pageRect);

					item.setTapAreaRect(frameRect);
					audioFrameItems.add(item);
				}
			}
		}

		return audioFrameItems;
	}

	/**
	 * Maps a frame from reference coordinates to the screen. Its offset from the reference page
	 * origin becomes a fraction of the reference page size, and that fraction is scaled by the
	 * target page size. origin holds the result within the page, while x and y add the page's own
	 * placement in the spread.
	 */
	private EnRect getFramePageRect(EnRect frameRect,
			EnRect defaultPageRect, EnRect pageRect) {

		EnRect defaultFrameRect = new EnRect();
		defaultFrameRect.origin.x = frameRect.origin.x - defaultPageRect.origin.x;
		defaultFrameRect.origin.y = frameRect.origin.y - defaultPageRect.origin.y;
		defaultFrameRect.width = frameRect.width;
		defaultFrameRect.height = frameRect.height;

		float defaultFrameScaleX = ((float) defaultFrameRect.origin.x)
				/ defaultPageRect.width;
		float defaultFrameScaleY = ((float) defaultFrameRect.origin.y)
				/ defaultPageRect.height;
		float defaultFrameScaleWidth = ((float) defaultFrameRect.width)
				/ defaultPageRect.width;
		float defaultFrameScaleHeight = ((float) defaultFrameRect.height)
				/ defaultPageRect.height;

		EnRect framePageRect = new EnRect();
		// A reference page of 768 by 1004 at origin 0 and a frame of (192, 502, 384, 251) give
		// fractions 0.25, 0.5, 0.5 and 0.25. On a 1024 by 1338 page at (0, 99), that yields origin
		// (256, 669), x and y (256, 768), and a size of 512 by 334.
		framePageRect.origin.x = (int) (pageRect.width * defaultFrameScaleX);
		framePageRect.origin.y = (int) (pageRect.height * defaultFrameScaleY);
		framePageRect.x = framePageRect.origin.x + pageRect.x;
		framePageRect.y = framePageRect.origin.y + pageRect.y;
		framePageRect.width = (int) (pageRect.width * defaultFrameScaleWidth);
		framePageRect.height = (int) (pageRect.height * defaultFrameScaleHeight);

		return framePageRect;
	}

	/**
	 * These getters return the live lists from the last load; they are null until a load has run.
	 */
	public List<EnTapArea> getBlipTapAreaList() {
		return mBlipTapAreaList;
	}

	public List<EnTapArea> getInvisibleTapAreaList() {
		return mInvisibleTapAreaList;
	}

	public List<EnTapArea> getVisibleTapAreaList() {
		return mVisibleTapAreaList;
	}

	public List<EnTapArea> getVideoFrameTapAreaList() {
		return mVideoFrameTapAreaList;
	}

	public List<EnTapArea> getAudioFrameTapAreaList() {
		return mAudioFrameTapAreaList;
	}

	/**
	 * Rebuilds only the type 9 list for the spread at position, using the same one-page or
	 * facing-pair rules as loadTapAreaForPage, then returns it. The other lists keep their
	 * previous contents.
	 */
	public List<EnTapArea> getVideoFrameTapAreaList(int position) {
		DisplayMetrics dm = Utils.getDisplayMetrics(getContext());
		int widthD = dm.widthPixels;
		int heightD = dm.heightPixels;
		mVideoFrameTapAreaList = new ArrayList<EnTapArea>();
		int numberDisplayedPage = 1;
		if (isLandscapeNoFacingPages || Utils.checkOrientationIsPortrait(getContext())) {
			numberDisplayedPage = 1;
		} else {
			numberDisplayedPage = 2;
		}
		// In a facing pair, each page is fitted into half the display width.
		if (numberDisplayedPage == 2) {
			if (isSingleFirstPageInLandscape) {
				if (position == 0) {
					loadVideoFrameAreas(position, widthD / 2, heightD,
							SECOND_PAGE);
				} else {
					// The left page adds only its video areas to the freshly reset list.
					loadVideoFrameAreas(position, widthD / 2, heightD, FIRST_PAGE);
					if (position + 1 < this.totalPages) {
						loadVideoFrameAreas(position + 1, widthD / 2, heightD,
								SECOND_PAGE);
					}
				}
			} else {
				loadVideoFrameAreas(position, widthD / 2, heightD, FIRST_PAGE);
				if (position + 1 < this.totalPages) {
					loadVideoFrameAreas(position + 1, widthD / 2, heightD,
							SECOND_PAGE);
				}

			}

		} else {
			loadVideoFrameAreas(position, widthD, heightD, ONE_PAGE);
		}
		return getVideoFrameTapAreaList();
	}


	/**
	 * Counterpart of the method above that rebuilds only the type 15 list.
	 */
	public List<EnTapArea> getAudioFrameTapAreaList(int position) {
		DisplayMetrics dm = Utils.getDisplayMetrics(getContext());
		int widthD = dm.widthPixels;
		int heightD = dm.heightPixels;
		mAudioFrameTapAreaList = new ArrayList<EnTapArea>();
		int numberDisplayedPage = 1;
		if (isLandscapeNoFacingPages || Utils.checkOrientationIsPortrait(getContext())) {
			numberDisplayedPage = 1;
		} else {
			numberDisplayedPage = 2;
		}
		if (numberDisplayedPage == 2) {
			if (isSingleFirstPageInLandscape) {
				if (position == 0) {
					loadAudioFrameAreas(position, widthD / 2, heightD,
							SECOND_PAGE);
				} else {
					loadAudioFrameAreas(position, widthD / 2, heightD, FIRST_PAGE);
					if (position + 1 < this.totalPages) {
						loadAudioFrameAreas(position + 1, widthD / 2, heightD,
								SECOND_PAGE);
					}
				}
			} else {
				loadAudioFrameAreas(position, widthD / 2, heightD, FIRST_PAGE);
				if (position + 1 < this.totalPages) {
					loadAudioFrameAreas(position + 1, widthD / 2, heightD,
							SECOND_PAGE);
				}

			}

		} else {
			loadAudioFrameAreas(position, widthD, heightD, ONE_PAGE);
		}
		return getAudioFrameTapAreaList();
	}

	/**
	 * Type 9 version of loadTapAreas; it appends to mVideoFrameTapAreaList, so the caller resets
	 * that list first.
	 */
	private void loadVideoFrameAreas(int pageNo, int widthD, int heightD,
			int page) {
		EnRect pdfRect = new EnRect(// width, height
				(int) m_doc.GetPageWidth(pageNo), //
				(int) m_doc.GetPageHeight(pageNo));
		EnRect defaultPageRect = getInnerPageRect(768, 1004, pdfRect.width,
				pdfRect.height, ONE_PAGE);
		EnRect pageRect = getInnerPageRect(widthD, heightD, pdfRect.width,
				pdfRect.height, page);

		// TapAreaList
		List<EnTapArea> items = null;
		items = getVideoFrameTapAreas(pageNo, defaultPageRect, pageRect);
		if (items != null) {
			mVideoFrameTapAreaList.addAll(items);
		}
	}

	/**
	 * Type 15 version of loadTapAreas; it appends, so the caller resets mAudioFrameTapAreaList
	 * first.
	 */
	private void loadAudioFrameAreas(int pageNo, int widthD, int heightD,
			int page) {
		EnRect pdfRect = new EnRect(// width, height
				(int) m_doc.GetPageWidth(pageNo), //
				(int) m_doc.GetPageHeight(pageNo));
		EnRect defaultPageRect = getInnerPageRect(768, 1004, pdfRect.width,
				pdfRect.height, ONE_PAGE);
		EnRect pageRect = getInnerPageRect(widthD, heightD, pdfRect.width,
				pdfRect.height, page);

		// TapAreaList
		List<EnTapArea> items = null;

		items = getAudioFrameTapAreas(pageNo, defaultPageRect, pageRect);
		if (items != null) {
			mAudioFrameTapAreaList.addAll(items);
		}
	}

	/**
	 * Returns the view built by PDFOpen, of either view class.
	 */
	public PDFView get_viewer() {
		return m_view;
	}

	/**
	 * Tests a point against the absolute x and y rects from the last load. The strict comparisons
	 * leave out the edges, so a point on a border misses, and a null or empty list gives false.
	 */
	public boolean isBlipArea(int x, int y) {
		if (mBlipTapAreaList != null && mBlipTapAreaList.size() > 0) {
			for (EnTapArea blipArea : mBlipTapAreaList) {
				EnRect blipAreaRect = blipArea.getTapAreaRect();
				final int minX = blipAreaRect.x;
				final int minY = blipAreaRect.y;
				final int maxX = minX + blipAreaRect.width;
				final int maxY = minY + blipAreaRect.height;
				if (x > minX && x < maxX) {
					if (y > minY && y < maxY) {
						return true;
					}
				}
			}
		}

		return false;
	}

	@Override
	public boolean OnPDFSingleTapped(float x, float y) {
		Message msg;
		Bundle bundle = new Bundle();
		bundle.putFloat("x", x);
		bundle.putFloat("y", y);
		final int TOUCH_MODE_TOP = 1;
		final int TOUCH_MODE_RIGHT = 2;
		final int TOUCH_MODE_BOTTOM = 3;
		final int TOUCH_MODE_LEFT = 0;
		final int TOUCH_MODE_CENTER = 4;
		DisplayMetrics dm = LayoutUtils.getScreenDimension(this.getContext());
		// Width of the edge band: 48 dp converted to pixels, for example 96 pixels where one dp is
		// two pixels.
		float density = LayoutUtils.convertDpToPixel(48.0F, this.getContext());
		// The top and bottom bands leave out the corner squares, so a corner tap falls through to
		// the left or right test. For example, (50, 50) with a 96-pixel band fails the top test
		// because x is below 96, and is reported as left.
		if (y > 0 && y < density && x > density
				&& x < dm.widthPixels - density && !isZoom()) {
			bundle.putInt("tapMode", TOUCH_MODE_TOP);
			msg = new Message();
			msg.setData(bundle);
			mSingleTapHandler.sendMessage(msg);
		} else if (y > dm.heightPixels - density && y < dm.heightPixels
				&& x > density && x < dm.widthPixels - density && !isZoom()) {
			bundle.putInt("tapMode", TOUCH_MODE_BOTTOM);
			msg = new Message();
			msg.setData(bundle);
			mSingleTapHandler.sendMessage(msg);
		} else if (x > 0 && x < density && !isZoom()) {
			bundle.putInt("tapMode", TOUCH_MODE_LEFT);
			msg = new Message();
			msg.setData(bundle);
			mSingleTapHandler.sendMessage(msg);
		} else if (x > dm.widthPixels - density && x < dm.widthPixels
				& !isZoom()) {
			bundle.putInt("tapMode", TOUCH_MODE_RIGHT);
			msg = new Message();
			msg.setData(bundle);
			mSingleTapHandler.sendMessage(msg);
		} else {
			// While zoomed, every edge test fails, so each tap lands here with isZoom set to true.
			bundle.putInt("tapMode", TOUCH_MODE_CENTER);
			bundle.putBoolean("isZoom", isZoom());
			msg = new Message();
			msg.setData(bundle);
			mSingleTapHandler.sendMessage(msg);
		}
		return super.OnPDFSingleTapped(x, y);
	}

	/**
	 * Sends search results to the open view with both flags false; nothing happens when no dual or
	 * curl view is open.
	 */
	public void showTextHighlight(EnSearchResult searchResults,
			ProgressDialog progress) {
		if (m_view != null
				&& m_view instanceof com.raltaren.core.pdf.view.APGPDFViewDual) {
			((com.raltaren.core.pdf.view.APGPDFViewDual) m_view).showTextHighLight(
					searchResults, false, false, progress);
		} else if (m_view != null && m_view instanceof APGPDFViewCurl) {
			((APGPDFViewCurl) m_view).showTextHighLight(searchResults, false, false, progress);
		}
	}

	/**
	 * Sends the link, underline and scan highlight lists to the open view with both flags false;
	 * nothing happens without a dual or curl view.
	 */
	public void showListHighlight(ArrayList<String> listEmails,
			ArrayList<String> listUrls, ArrayList<String> listUnderline,
			ArrayList<EnScanHighlight> listScanHightlight) {
		if (m_view != null
				&& m_view instanceof com.raltaren.core.pdf.view.APGPDFViewDual) {
			((com.raltaren.core.pdf.view.APGPDFViewDual) m_view).showListHighLight(
					listEmails, listUrls, listUnderline, listScanHightlight,
					false, false);
		} else if (m_view != null && m_view instanceof APGPDFViewCurl) {
			((APGPDFViewCurl) m_view).showListHighLight(
					listEmails, listUrls, listUnderline, listScanHightlight,
					false, false);
		}
	}

	/**
	 * Stores the array reference as given; whatever it holds when PDFOpen runs is what the view
	 * receives.
	 */
	public void setAppKey(byte[] key) {
		this.appKey = key;
	}

	public void setFilePassword(String filePassword) {
		this.filePassword = filePassword;
	}

	public void setServerFileToken(String serverFileToken) {
		this.serverFileToken = serverFileToken;
	}

	public void setEncrypted(boolean encrypted) {
		this.isEncrypted = encrypted;
	}
}
