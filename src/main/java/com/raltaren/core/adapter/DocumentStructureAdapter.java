/*
 * Renders a document's page structure as DocumentStructureView rows. Each row can show a section
 * header, a divider and, for pages of type 2, a page title with an optional scaled image. Each new
 * row gets one fixed click handler that forwards to whatever listener setOnPageTitleClick last
 * set, so the listener can be set or replaced after rows exist. getItem returns null and getItemId
 * returns 0, so callers can only tell rows apart by the position that getView sets on each view it
 * returns.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnPageArticleStructure;
import com.raltaren.core.util.APGLog;
import com.raltaren.core.util.BaseListAdapter;
import com.raltaren.core.view.DocumentStructureView;

import java.util.List;

import vn.obnonex.android.core.util.StringUtils;

public class DocumentStructureAdapter extends BaseListAdapter {

    private List<EnPageArticleStructure> lstPages;

    private View.OnClickListener onPageTitleClick;

    /**
     * Forwards page title clicks to the current listener and does nothing while no listener is
     * set.
     */
    private android.view.View.OnClickListener onPageTitleClickHandler = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (onPageTitleClick != null)
                onPageTitleClick.onClick(v);
        }
    };

    public void setOnPageTitleClick(View.OnClickListener onPageTitleClick) {
        this.onPageTitleClick = onPageTitleClick;
    }

    public DocumentStructureAdapter(Context context, List<EnPageArticleStructure> lstPages) {
        this.context = context;
        this.lstPages = lstPages;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (lstPages == null || lstPages.isEmpty()) {
            return 0;
        } else {
            return lstPages.size();
        }
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        boolean isTopicIsAlreadyShowed = false;

        if (convertView == null) {
            convertView = new DocumentStructureView(this.context);
            ((DocumentStructureView) convertView).setOnPageTitleHandler(onPageTitleClickHandler);
            holder = new ViewHolder();
            holder.linItem = (LinearLayout) convertView.findViewById(R.id.lin_item);
            holder.linSectionHeader = (LinearLayout) convertView.findViewById(R.id.lin_section_header);
            holder.txvSectionHeader = (TextView) convertView.findViewById(R.id.txv_section_header);
            holder.txvPageTitle = (TextView) convertView.findViewById(R.id.txv_page_title);
            holder.imgDivider = (ImageView) convertView.findViewById(R.id.img_divider);

            holder.imgLogo = (ImageView) convertView.findViewById(R.id.img_page_title);
            holder.imgArrow = (ImageView) convertView.findViewById(R.id.img_page_arrow);
            holder.linPageTitle = (RelativeLayout) convertView.findViewById(R.id.lin_page_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions past the end skip all binding and only get their position set.
        if (position < this.getCount()) {
            EnPageArticleStructure item = lstPages.get(position);
            // Rows start hidden and become visible only when a section header or a type 2 page
            // title is shown.
            holder.linItem.setVisibility(View.GONE);
            // Pages with neither a title nor a section header are left hidden
            if (StringUtils.isBlank(item.getPageTitle())
                    && (StringUtils.isBlank(item.getSectionHeader())
                            || "$null".equalsIgnoreCase(item.getSectionHeader())
                            || "null".equalsIgnoreCase(item.getSectionHeader()))) {
                ((DocumentStructureView) convertView).setPosition(position);
                return convertView;
            }

            if (!isTopicIsAlreadyShowed) {
                holder.linSectionHeader.setVisibility(View.VISIBLE);
                String temp = item.getSectionHeader();
                // A blank or "$null" header hides the header strip even though the row may still
                // show a page title.
                if (StringUtils.isBlank(temp) || "$null".equalsIgnoreCase(temp)) {
                    holder.linSectionHeader.setVisibility(View.GONE);
                } else {
                    holder.linItem.setVisibility(View.VISIBLE);
                    holder.linSectionHeader.setVisibility(View.VISIBLE);
                    holder.txvSectionHeader.setText(temp);
                }
            } else {
                holder.linSectionHeader.setVisibility(View.GONE);
            }

            // The divider is hidden when the next page opens a new section and shown otherwise,
            // including on the last row.
            if (position + 1 < this.getCount() && StringUtils.isNotBlank(lstPages.get(position + 1).getSectionHeader())
                    && !"$null".equalsIgnoreCase(lstPages.get(position + 1).getSectionHeader()))
                holder.imgDivider.setVisibility(View.GONE);
            else
                holder.imgDivider.setVisibility(View.VISIBLE);

            // Any page type other than 2 hides the title block and the divider, overriding the
            // divider choice above.
            if (item.getPageTypeInt() != 2) {
                holder.linPageTitle.setVisibility(View.GONE);
                holder.imgDivider.setVisibility(View.GONE);
            } else {
                holder.linItem.setVisibility(View.VISIBLE);
                holder.linPageTitle.setVisibility(View.VISIBLE);
                String temp = item.getPageTitle();
                APGLog.d("temp " + temp);
                // A blank or "$null" title hides the title block while still leaving the row
                // visible.
                if (StringUtils.isBlank(temp) || "$null".equalsIgnoreCase(temp)) {
                    holder.linPageTitle.setVisibility(View.GONE);
                } else {
                    holder.txvPageTitle.setText(temp);
                }
                if (item.getBmpContentImage() == null) {
                    APGLog.d("item.getBmpContentImage() == null " + item.getImageAssetId());
                    holder.imgLogo.setVisibility(View.GONE);
                } else {
                    APGLog.d("item.getBmpContentImage() not null " + item.getImageAssetId());
                    ViewGroup.LayoutParams layoutParams = holder.linPageTitle.getLayoutParams();
                    // When the layout height is MATCH_PARENT or WRAP_CONTENT, it is negative, so
                    // no bitmap is ever smaller and the image is used as is.
                    int expectedHeight = layoutParams.height;
                    int btmHeight = item.getBmpContentImage().getHeight();
                    // Only smaller images are scaled up. A square image becomes expectedHeight
                    // square; for example, an 80x40 image with expected height 60 gets ratio 1.5
                    // and becomes 120x60.
                    if (btmHeight < expectedHeight) {
                        int btmWidth = item.getBmpContentImage().getWidth();
                        Bitmap btmTemp = null;
                        if (btmWidth == btmHeight) {
                            btmTemp = Bitmap.createScaledBitmap(item.getBmpContentImage(), expectedHeight,
                                    expectedHeight, true);
                        } else {
                            float ratio = ((float) expectedHeight / (float) btmHeight);
                            btmTemp = Bitmap.createScaledBitmap(item.getBmpContentImage(),
                                    (int) (btmWidth * ratio), expectedHeight, true);
                        }
                        // The scaled copy is created again on each bind and is not stored back on
                        // the item.
                        holder.imgLogo.setImageBitmap(btmTemp);
                    } else {
                        holder.imgLogo.setImageBitmap(item.getBmpContentImage());
                    }

                    holder.imgLogo.setVisibility(View.VISIBLE);
                }
            }
        }

        ((DocumentStructureView) convertView).setPosition(position);

        return convertView;
    }

    private static class ViewHolder {
        LinearLayout linItem;
        LinearLayout linSectionHeader;
        TextView txvPageTitle;
        TextView txvSectionHeader;
        ImageView imgLogo;
        ImageView imgDivider;
        ImageView imgArrow;
        RelativeLayout linPageTitle;
    }
}
