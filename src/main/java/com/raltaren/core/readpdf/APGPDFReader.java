/*
 * A reader view that opens a PDF document in one of four viewer layouts and maps stored tap areas
 * onto the pages shown on screen. Until a viewer exists it draws a cover bitmap scaled to the
 * screen. Tap areas are given in the coordinates of a 768x1004 one-page layout. Each load fits the
 * current page or page pair into the real display, rescales every matching area, and sorts the
 * areas into lists by target type. Single taps are sorted into edge zones and sent to a handler.
 * The setters for tap areas, page sources, layout flags, issue name and handler are meant to run
 * before open, and loading tap areas needs an opened viewer.
 */
package com.raltaren.core.readpdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.raltaren.core.business.BuFuncPdfReader;
import com.raltaren.core.entity.EnRect;
import com.raltaren.core.entity.EnTapArea;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.LayoutUtils;
import com.raltaren.core.util.Utils;
import com.radaee.pdf.Document;
import com.radaee.pdfex.PDFView;
import com.radaee.reader.PDFReader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Customized PDFReader
 * render internal, external pdf
 * single, dual page
 * scroll, non-scroll
 * single tap
 */
public class APGPDFReader extends PDFReader {
	
	/** one page mode */
	public static final int ONE_PAGE = 0;
	/** first page mode */
	public static final int FIRST_PAGE = 1;
	/** second page mode */
	public static final int SECOND_PAGE = 2;
	
	/**
	 * The scroll position taken from the previous viewer in set_viewer; open uses it to return to
	 * the same page after the viewer is rebuilt.
	 */
	private PDFView.PDFPosition pos;
	private Document document;
	private String issueName;
	/**
	 * Set by open from the document's page count; it bounds the right-hand page index in two-page
	 * layouts and is passed to the small-screen page cache lookup.
	 */
	private int totalPages;
	
	/**
	 * Page sources handed to every viewer constructor; set_viewer replaces the external list on
	 * small screens.
	 */
	private List<String> lstExternalIssue;
	private List<InputStream> lstInternalIssue;
	/**
	 * When true, a two-page layout shows page 0 alone on the right-hand side, and later spreads
	 * start at the given position.
	 */
	private boolean isSingleFirstPageInLandscape;
	/**
	 * When true, landscape uses the one-page layout just as portrait does.
	 */
	private boolean isLandscapeNoFacingPages;
	
	private Handler mSingleTapHandler;
	/**
	 * The source tap areas; the filter methods write a screen rectangle into these same objects
	 * and add them to the typed lists.
	 */
	private List<EnTapArea> mEnTapAreas;
	/**
	 * Typed lists rebuilt by each load; they stay null until the first load.
	 */
	private List<EnTapArea> mBlipTapAreaList = null;
	private List<EnTapArea> mInvisibleTapAreaList = null;
	private List<EnTapArea> mVisibleTapAreaList = null;
	private List<EnTapArea> mVideoFrameTapAreaList = null;
	
	private boolean isFirstLoad = true;
	
	/**
	 * Drawn by onDraw only while no viewer exists; onDraw replaces it with its scaled copy.
	 */
	private Bitmap bmCover;
	
	public APGPDFReader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public APGPDFReader(Context context) {
		super(context);
	}
	
	public void loadTapAreaForPage(int position){
		
		DisplayMetrics dm = Utils.getDisplayMetrics(getContext());
		int widthD = dm.widthPixels;
		int heightD = dm.heightPixels;
		
		mBlipTapAreaList = new ArrayList<EnTapArea>();
		mInvisibleTapAreaList = new ArrayList<EnTapArea>();
		mVisibleTapAreaList = new ArrayList<EnTapArea>();
		mVideoFrameTapAreaList = new ArrayList<EnTapArea>();
		
		// Parsed as (isLandscapeNoFacingPages || portrait) ? false : true, so two pages are shown
		// only in landscape when facing pages are allowed.
		boolean isTwoPages = isLandscapeNoFacingPages || Utils.checkOrientationIsPortrait(getContext()) ? false : true;

		if (isTwoPages) {
			if (isSingleFirstPageInLandscape) {
				if (position == 0) {
					// first page shown alone on the right side
					loadTapAreas(position, (int) (widthD / 2), heightD, SECOND_PAGE);
				} else {
					// left page
					loadTapAreas(position, (int) (widthD / 2), heightD, FIRST_PAGE);

					// The right-hand page follows the left one; with 5 pages and position 4, index
					// 5 is not below 5, so the last spread has only a left page.
					position = position + 1;
					if (position < totalPages) {
						// right page
						loadTapAreas(position, (int) (widthD / 2), heightD, SECOND_PAGE);
					}
				}
			} else {
				// Without the single first page, the given position is always the left page of the
				// spread.
				loadTapAreas(position, (int) (widthD / 2), heightD, FIRST_PAGE);

				position = position + 1;
				if (position < totalPages) {
					// right page
					loadTapAreas(position, (int) (widthD / 2), heightD, SECOND_PAGE);
				}
			}
		} else {
			// A single page gets the whole display width as its slot.
			loadTapAreas(position, widthD, heightD, ONE_PAGE);
		}
		
	}
	
	/**
	 * Fits the page into the 768x1004 reference layout and into its real slot, then maps each of
	 * the four tap area types from the first to the second.
	 */
	private void loadTapAreas(int pageNo, int widthD, int heightD,  int page) {
		
		int pageWidth = (int) get_viewer().viewGetDoc().GetPageWidth(pageNo);
		int pageHeight = (int) get_viewer().viewGetDoc().GetPageHeight(pageNo);
		EnRect pdfRect = new EnRect(pageWidth, pageHeight);
        // Tap area coordinates are relative to the page as it is fitted in the 768x1004 one-page
        // layout, so this rectangle is the basis for the scaling.
        EnRect defaultPageRect = getInnerPageRect(768, 1004, pdfRect.width, pdfRect.height, ONE_PAGE);
        EnRect pageRect = getInnerPageRect(widthD, heightD, pdfRect.width, pdfRect.height, page);
        
        // Each getter returns null when no tap areas were set, so every result is checked before
        // it is added.
        List<EnTapArea> items = getBlipTapAreas(pageNo, defaultPageRect, pageRect);
        if(items!=null){
        	mBlipTapAreaList.addAll(items);
        }
        
        items = getInvisibleTapAreas(pageNo, defaultPageRect, pageRect);
        if(items!=null){
        	mInvisibleTapAreaList.addAll(items);
        }
        
        items = getVisibleTapAreas(pageNo, defaultPageRect, pageRect);
        if(items!=null){
        	mVisibleTapAreaList.addAll(items);
        }
        
        items = getVideoFrameTapAreas(pageNo, defaultPageRect, pageRect);
        if(items!=null){
        	mVideoFrameTapAreaList.addAll(items);
        }
        
	}
	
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
	
	/**
	 * Rebuilds only the video frame list for the page or spread at position; the other three lists
	 * keep their last contents.
	 */
	public List<EnTapArea> getVideoFrameTapAreaList(int position){
		DisplayMetrics dm = Utils.getDisplayMetrics(getContext());
		int widthD = dm.widthPixels;
		int heightD = dm.heightPixels;
		
		mVideoFrameTapAreaList = new ArrayList<EnTapArea>();
		
		boolean isTwoPages = isLandscapeNoFacingPages || Utils.checkOrientationIsPortrait(getContext()) ? false : true;

		if (isTwoPages) {
			if (isSingleFirstPageInLandscape) {
				if (position == 0) {
					// first page shown alone on the right side
					loadVideoFrameAreas(position, (int) (widthD / 2), heightD, SECOND_PAGE);
				} else {
					// left page
					loadVideoFrameAreas(position, (int) (widthD / 2), heightD, FIRST_PAGE);

					position = position + 1;
					if (position < totalPages) {
						// right page
						loadVideoFrameAreas(position, (int) (widthD / 2), heightD, SECOND_PAGE);
					}
				}
			} else {
				loadVideoFrameAreas(position, (int) (widthD / 2), heightD, FIRST_PAGE);

				position = position + 1;
				if (position < totalPages) {
					// right page
					loadVideoFrameAreas(position, (int) (widthD / 2), heightD, SECOND_PAGE);
				}
			}
		} else {
			loadVideoFrameAreas(position, widthD, heightD, ONE_PAGE);
		}
		
		return getVideoFrameTapAreaList();
	}
	
	private void loadVideoFrameAreas(int pageNo, int widthD, int heightD,  int page) {
		int pageWidth = (int) get_viewer().viewGetDoc().GetPageWidth(pageNo);
		int pageHeight = (int) get_viewer().viewGetDoc().GetPageHeight(pageNo);
		EnRect pdfRect = new EnRect(pageWidth, pageHeight);
        EnRect defaultPageRect = getInnerPageRect(768, 1004, pdfRect.width, pdfRect.height, ONE_PAGE);
        EnRect pageRect = getInnerPageRect(widthD, heightD, pdfRect.width, pdfRect.height, page);
        
        List<EnTapArea> items = getVideoFrameTapAreas(pageNo, defaultPageRect, pageRect);
        if(items!=null){
        	mVideoFrameTapAreaList.addAll(items);
        }
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The viewer takes precedence, so the cover is only shown before open has built a viewer.
		if(m_viewer!=null){
			m_viewer.viewDraw(canvas);
		}else if(bmCover!=null){
			int bmWidth;
			int bmHeight;
			final DisplayMetrics dm = LayoutUtils.getScreenDimension(getContext());
			// Portrait fits the cover to the screen width and landscape fits it to the height,
			// keeping the aspect ratio; a 540x720 cover on a 1080-wide portrait screen becomes
			// 1080x1440.
			if (Utils.checkOrientationIsPortrait(getContext())) {
				bmWidth = dm.widthPixels;
				bmHeight = (int) ((float) bmWidth / bmCover.getWidth() * bmCover.getHeight());
			} else {
				bmHeight = dm.heightPixels;
				bmWidth = (int) ((float) bmHeight / bmCover.getHeight() * bmCover.getWidth());
			}
			
			// The scaled copy replaces the field, so each later draw scales from the previous
			// result.
			bmCover = Bitmap.createScaledBitmap(bmCover, bmWidth, bmHeight, true);
			
			// The integer difference is halved before the float conversion; a negative offset
			// centres a cover larger than the screen, and a 1440 height on a 1920 screen gives top
			// 240.
			float left = (dm.widthPixels - bmWidth)/2;
			float top = (dm.heightPixels - bmHeight)/2;
			canvas.drawBitmap(bmCover, left, top, null);
		}
	}
	
	/**
	 * Overridden with an empty body, so a press-down does nothing in this view.
	 */
	@Override
	public void onPressDown(){
	}
	
	public void setTapAreas(List<EnTapArea> enTapAreas) {
		this.mEnTapAreas = enTapAreas;
	}

	public void set_viewer(int view_style,final int back_color,int page_gap, Document _doc) {
        // An existing viewer hands over its document and position and is then closed, so the _doc
        // argument is replaced by the viewer's own document.
        if(m_viewer!=null){
        	_doc = m_viewer.viewGetDoc();
        	m_viewer.viewGetViewListener();
        	pos = m_viewer.viewGetPos();
        	m_viewer.viewClose();
        }
        
		final DisplayMetrics dm = LayoutUtils.getScreenDimension(getContext());
		
		// On screens below 1205 pixels in both dimensions, the external page list is swapped for a
		// small-screen cache built from the external files directory, issueName and totalPages, so
		// those must be set first.
		if (dm != null && dm.widthPixels < 1205 && dm.heightPixels < 1205) {
			lstExternalIssue = BuFuncPdfReader.getPagesCacheSmallScreen(getContext().getExternalFilesDir(null).getPath(), issueName, totalPages, getContext());
		}
		
		float m_ratio_export;
        // In a landscape one-page layout or a portrait layout, the ratio uses width then height;
        // otherwise the two are swapped. Either way it is sized from page 0.
        if (isLandscapeNoFacingPages && !Utils.checkOrientationIsPortrait(getContext()) || !isLandscapeNoFacingPages && Utils.checkOrientationIsPortrait(getContext())) {
	        m_ratio_export = BuFuncPdfReader.getRatio(dm.widthPixels, dm.heightPixels, _doc.GetPageWidth(0), _doc.GetPageHeight(0), page_gap);
        } else {
	        m_ratio_export = BuFuncPdfReader.getRatio(dm.heightPixels, dm.widthPixels, _doc.GetPageWidth(0), _doc.GetPageHeight(0), page_gap);
        }
        
        // Styles 1 to 4 choose the scroll, dual scroll, single and dual viewers; only the single
        // and dual viewers take the ratio.
        switch (view_style) {
        case 1:
			m_viewer = new APGPDFViewScroll(lstExternalIssue, lstInternalIssue, getContext());
			break;
        case 2:
        	m_viewer = new APGPDFViewDualScroll(lstExternalIssue, lstInternalIssue, getContext(), isSingleFirstPageInLandscape);
            break;
        case 3:
			m_viewer = new APGPDFViewSingle(lstExternalIssue, lstInternalIssue, getContext(),m_ratio_export);
			break;
        case 4:
        	m_viewer = new APGPDFViewDual(lstExternalIssue, lstInternalIssue, getContext(), isSingleFirstPageInLandscape, m_ratio_export);
            break;
		}
	}
	
	/**
	 * The page count is stored before set_viewer, which needs it for the small-screen cache, and
	 * the saved page is restored only after the new viewer is opened and resized.
	 */
	public void open(Document _doc,int view_style,int back_color, int page_gap){
		document = _doc;
		totalPages = _doc.GetPageCount();
		set_viewer(view_style,back_color,page_gap,_doc);
		if(m_viewer!=null) {
			m_viewer.viewOpen(getContext(), _doc, back_color, page_gap);
			m_viewer.viewResize(getWidth(), getHeight());
			// pos is only set when a previous viewer existed, so a first open starts on the
			// viewer's own default page.
			if(pos!=null)
			m_viewer.viewGotoPage(pos.page);
		}
	}
	
	public void setLstExternalIssue(final List<String> lstExternalIssue) {
		this.lstExternalIssue = lstExternalIssue;
	}

	public void setLstInternalIssue(List<InputStream> lstInternalIssue) {
		this.lstInternalIssue = lstInternalIssue;
	}

	public void setSingleFirstPageInLandscape(final boolean isSingleFirstPageInLandscape) {
		this.isSingleFirstPageInLandscape = isSingleFirstPageInLandscape;
	}
	
	public void setLandscapeNoFacingPages(final boolean isLandscapeNoFacingPages) {
		this.isLandscapeNoFacingPages = isLandscapeNoFacingPages;
	}

	/**
	 * Fits a page's aspect ratio into a display slot. x and y place the page within the whole
	 * spread, and origin places it within its own slot. Example: slot 640x800 with page 600x800
	 * gives 0.8 > 0.75, so the page is 600x800; FIRST_PAGE sets x to 40 against the spine,
	 * SECOND_PAGE sets x to 640, and origin.x is 20.
	 */
	private EnRect getInnerPageRect(int widthD, int heightD, int currentWidthP, int currentHeightP, int page) {
		EnRect rect = new EnRect();
		float scaleD = (float) widthD / heightD;
		float scaleP = (float) currentWidthP / currentHeightP;
		if (scaleD > scaleP) {
			// display relatively wider than the page: fit to height
			rect.width = (int) (heightD * scaleP);
			rect.height = heightD;
			switch (page) {
			case ONE_PAGE:
				rect.x = (widthD - rect.width) / 2;
				break;

			case FIRST_PAGE:
				rect.x = widthD - rect.width;
				break;

			case SECOND_PAGE:
				// A second page starts at the slot width, which puts it in the right-hand half of
				// the spread.
				rect.x = widthD;
				break;
			}
			rect.y = 0;
			
			rect.origin.x = (widthD - rect.width) / 2;
			rect.origin.y = 0;
		} else if (scaleD < scaleP) {
			// display relatively taller than the page: fit to width
			rect.width = widthD;
			rect.height = (int) (widthD / scaleP);
			switch (page) {
			case ONE_PAGE:
				rect.x = 0;
				break;

			case FIRST_PAGE:
				rect.x = 0;
				break;

			case SECOND_PAGE:
				rect.x = widthD;
				break;
			}
			// When fitting to width, only the vertical offset centres the page.
			rect.y = (heightD - rect.height) / 2;
			
			rect.origin.x = 0;
			rect.origin.y = (heightD - rect.height) / 2;
		} else {
			rect.width = widthD;
			rect.height = heightD;
			switch (page) {
			case ONE_PAGE:
				rect.x = 0;
				break;

			case FIRST_PAGE:
				rect.x = 0;
				break;

			case SECOND_PAGE:
				rect.x = widthD;
				break;
			}
			rect.y = 0;
			
			rect.origin.x = 0;
			rect.origin.y = 0;
		}
		return rect;
	}
	
	/**
	 * Takes every target type except 9, so the areas of types 5 and 11 also appear in this list.
	 */
	private List<EnTapArea> getBlipTapAreas(int pageNo, EnRect defaultPageRect, EnRect pageRect) {
        List<EnTapArea> blipTapAreas = null;
        if (mEnTapAreas != null) {
        	blipTapAreas = new ArrayList<EnTapArea>();
            for (final EnTapArea tapArea : mEnTapAreas) {
                if (tapArea.getPageNumber() == pageNo && tapArea.getTargetType() != 9) {
                	// Width, height and position are truncated to whole pixels before mapping.
                	EnRect frameRect = new EnRect((int) tapArea.getWidth(), (int) tapArea.getHeight());
                	frameRect.origin.x = (int) tapArea.getX();
                	frameRect.origin.y = (int) tapArea.getY();
                	// The rectangle is stored on the shared tap area object, so a later load
                	// overwrites what earlier lists see for the same area.
                	tapArea.setTapAreaRect(getFramePageRect(frameRect, defaultPageRect, pageRect));
                	blipTapAreas.add(tapArea);
                	APGLog.d("blipTapAreas.getPageNumber() " + tapArea.getPageNumber());
                }
            }
        }
        return blipTapAreas;
    }
	
	private List<EnTapArea> getInvisibleTapAreas(int pageNo, EnRect defaultPageRect, EnRect pageRect) {
        List<EnTapArea> invisibleTapAreas = null;
        if (mEnTapAreas != null) {
        	invisibleTapAreas = new ArrayList<EnTapArea>();
            for (final EnTapArea tapArea : mEnTapAreas) {
                if (tapArea.getPageNumber() == pageNo && tapArea.getTargetType() == 5) {
                	EnRect frameRect = new EnRect((int) tapArea.getWidth(), (int) tapArea.getHeight());
                	frameRect.origin.x = (int) tapArea.getX();
                	frameRect.origin.y = (int) tapArea.getY();
                	tapArea.setTapAreaRect(getFramePageRect(frameRect, defaultPageRect, pageRect));
                	invisibleTapAreas.add(tapArea);
                	APGLog.d("invisibleTapAreas.getPageNumber() " + tapArea.getPageNumber());
                }
            }
        }
        return invisibleTapAreas;
	}
	
	private List<EnTapArea> getVisibleTapAreas(int pageNo, EnRect defaultPageRect, EnRect pageRect) {
        List<EnTapArea> visibleTapAreas = null;
        if (mEnTapAreas != null) {
        	visibleTapAreas = new ArrayList<EnTapArea>();
            for (final EnTapArea tapArea : mEnTapAreas) {
                if (tapArea.getPageNumber() == pageNo && tapArea.getTargetType() == 11) {
                	EnRect frameRect = new EnRect((int) tapArea.getWidth(), (int) tapArea.getHeight());
                	frameRect.origin.x = (int) tapArea.getX();
                	frameRect.origin.y = (int) tapArea.getY();
                	tapArea.setTapAreaRect(getFramePageRect(frameRect, defaultPageRect, pageRect));
                	visibleTapAreas.add(tapArea);
                	APGLog.d("visibleTapAreas.getPageNumber() " + tapArea.getPageNumber());
                }
            }
        }
        return visibleTapAreas;
	}
	
	private List<EnTapArea> getVideoFrameTapAreas(int pageNo, EnRect defaultPageRect, EnRect pageRect) {
        List<EnTapArea> videoFrameTapAreas = null;
        if (mEnTapAreas != null) {
        	videoFrameTapAreas = new ArrayList<EnTapArea>();
            for (final EnTapArea tapArea : mEnTapAreas) {
                if (tapArea.getPageNumber() == pageNo && tapArea.getTargetType() == 9) {
                	EnRect frameRect = new EnRect((int) tapArea.getWidth(), (int) tapArea.getHeight());
                	frameRect.origin.x = (int) tapArea.getX();
                	frameRect.origin.y = (int) tapArea.getY();
                	tapArea.setTapAreaRect(getFramePageRect(frameRect, defaultPageRect, pageRect));
                	videoFrameTapAreas.add(tapArea);
                }
            }
        }
        return videoFrameTapAreas;
	}

	/**
	 * Turns a frame into fractions of the reference page rectangle, then scales those fractions to
	 * the target page. Example: a 600x800 page fits 753 wide at origin 7 in 768x1004, so frame x
	 * 107 gives 100/753, about 0.133; on a 600-wide target that is 79, and with page x 40 the
	 * result is 119.
	 */
	private EnRect getFramePageRect(EnRect frameRect, EnRect defaultPageRect, EnRect pageRect){
		EnRect defaultFrameRect = new EnRect();
        defaultFrameRect.origin.x = frameRect.origin.x - defaultPageRect.origin.x;
        defaultFrameRect.origin.y = frameRect.origin.y - defaultPageRect.origin.y;
        defaultFrameRect.width = frameRect.width;
        defaultFrameRect.height = frameRect.height;
        
        float defaultFrameScaleX = defaultFrameRect.origin.x / (float) defaultPageRect.width;
        float defaultFrameScaleY = defaultFrameRect.origin.y / (float) defaultPageRect.height;
        float defaultFrameScaleWidth = defaultFrameRect.width / (float) defaultPageRect.width;
        float defaultFrameScaleHeight = defaultFrameRect.height / (float) defaultPageRect.height;
        
        EnRect framePageRect = new EnRect();
        framePageRect.origin.x = (int) (pageRect.width * defaultFrameScaleX);
        framePageRect.origin.y = (int) (pageRect.height * defaultFrameScaleY);
        // origin stays relative to the page, while x and y add the page offset to give a position
        // in the spread, as used by isBlipArea.
        framePageRect.x = framePageRect.origin.x + pageRect.x;
        framePageRect.y = framePageRect.origin.y + pageRect.y;
        framePageRect.width = (int) (pageRect.width * defaultFrameScaleWidth);
        framePageRect.height = (int) (pageRect.height * defaultFrameScaleHeight);
        
        return framePageRect;
	}
	
	public boolean isZoom(){
		// Returns false when there is no viewer or the viewer is of another type.
		return this.m_viewer instanceof APGPDFViewDual ? ((APGPDFViewDual) this.m_viewer).isZoom() : this.m_viewer instanceof APGPDFViewSingle ? ((APGPDFViewSingle) this.m_viewer).isZoom() : this.m_viewer instanceof APGPDFViewScroll ? ((APGPDFViewScroll) this.m_viewer).isZoom() : this.m_viewer instanceof APGPDFViewDualScroll ? ((APGPDFViewDualScroll) this.m_viewer).isZoom() : false;
	}
	
	public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
		// This applies only to the current viewer; open builds a new viewer, so a listener set
		// earlier has to be set again.
		if (m_viewer != null && m_viewer instanceof APGPDFViewDual) {
			((APGPDFViewDual) m_viewer).viewSetPageChangeListener(onPageChangeListener);
		} else if (m_viewer != null && m_viewer instanceof APGPDFViewSingle) {
			((APGPDFViewSingle) m_viewer).viewSetPageChangeListener(onPageChangeListener);
		} else if (m_viewer != null && m_viewer instanceof APGPDFViewScroll) {
			((APGPDFViewScroll) m_viewer).viewSetPageChangeListener(onPageChangeListener);
		} else if (m_viewer != null && m_viewer instanceof APGPDFViewDualScroll) {
			((APGPDFViewDualScroll) m_viewer).viewSetPageChangeListener(onPageChangeListener);
		}
	}
	
	public void setOnZoomChangeListener(OnZoomChangeListener onZoomChangeListener) {
		if (m_viewer != null && m_viewer instanceof APGPDFViewDual) {
			((APGPDFViewDual) m_viewer).viewSetZoomChangeListener(onZoomChangeListener);
		} else if (m_viewer != null && m_viewer instanceof APGPDFViewSingle) {
			((APGPDFViewSingle) m_viewer).viewSetZoomChangeListener(onZoomChangeListener);
		} else if (m_viewer != null && m_viewer instanceof APGPDFViewScroll) {
			((APGPDFViewScroll) m_viewer).viewSetZoomChangeListener(onZoomChangeListener);
		} else if (m_viewer != null && m_viewer instanceof APGPDFViewDualScroll) {
			((APGPDFViewDualScroll) m_viewer).viewSetZoomChangeListener(onZoomChangeListener);
		}
	}

	@Override
	public void onSingleTap(float x, float y) {
		// Zone events are sent only when not zoomed, but the base handler always runs afterwards;
		// the handler must already be set.
		if(!isZoom()){
			Bundle bundle = new Bundle();
			bundle.putFloat("x", x);
        	bundle.putFloat("y", y);
        	
        	final DisplayMetrics dm = LayoutUtils.getScreenDimension(getContext());
        	
        	// Edge zones are 48dp thick in pixels, judged against the full screen size.
        	final float touchAreaWidthAndHeight = LayoutUtils.convertDpToPixel(48, getContext());
			// The top strip excludes both corners, so a corner tap falls to the left or right
			// zone. With a 96-pixel edge, a tap at (50, 30) reaches tapMode 0. Bounds are strict,
			// so a tap exactly on a border gets tapMode 4.
			if (y > 0 && y < touchAreaWidthAndHeight && x > touchAreaWidthAndHeight && x < (dm.widthPixels - touchAreaWidthAndHeight)) {
	        	bundle.putInt("tapMode", 1);
	        	Message msg = new Message();
	    		msg.setData(bundle);
	    		mSingleTapHandler.sendMessage(msg);
	        	
			} else if (y > (dm.heightPixels - touchAreaWidthAndHeight) && y < dm.heightPixels && x > touchAreaWidthAndHeight && x < (dm.widthPixels - touchAreaWidthAndHeight)) {
	        	bundle.putInt("tapMode", 3);
	        	Message msg = new Message();
	    		msg.setData(bundle);
	    		mSingleTapHandler.sendMessage(msg);
	        	
			} else if (x > 0 && x < touchAreaWidthAndHeight) {
	        	bundle.putInt("tapMode", 0);
	        	Message msg = new Message();
	    		msg.setData(bundle);
	    		mSingleTapHandler.sendMessage(msg);
	        	
			} else if (x > (dm.widthPixels - touchAreaWidthAndHeight) && x < dm.widthPixels) {
	        	bundle.putInt("tapMode", 2);
	        	Message msg = new Message();
	    		msg.setData(bundle);
	    		mSingleTapHandler.sendMessage(msg);
			} else {
				bundle.putInt("tapMode", 4);
	    		Message msg = new Message();
	    		msg.setData(bundle);
	    		mSingleTapHandler.sendMessage(msg);
			}
		}
		super.onSingleTap(x, y);
	}

	public void setSingleTapHandler(Handler singleTapHandler) {
		this.mSingleTapHandler = singleTapHandler;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}
	
    /**
     * Checks the blip list from the most recent load with strict bounds, so points on a
     * rectangle's edge do not count.
     */
    public boolean isBlipArea(int x, int y) {
    	if (mBlipTapAreaList != null && mBlipTapAreaList.size() > 0) {
    		for(EnTapArea tapArea : mBlipTapAreaList){
    			final EnRect rect = tapArea.getTapAreaRect();
    			int left = rect.x;
    			int top = rect.y;
    			int right = left + rect.width;
    			int bottom = top + rect.height;
    			if (x > left && x < right && y > top && y < bottom) {
    				return true;
    			}
    		}
    	}
    	
    	return false;
    }

	public void setBmCover(Bitmap bmCover) {
		this.bmCover = bmCover;
	}
    
}
