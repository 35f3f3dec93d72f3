/*
 * Shows search hits in a list, one row per result, with a page label and the matched phrase whose
 * query part is bold. Rows are recycled through a holder kept in the view's tag, so findViewById
 * runs only when a row is first inflated.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltaren.core.R;
import com.raltaren.core.entity.EnSearchResult;

import java.util.List;

public class SearchResultsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;

	private List<EnSearchResult> results;

	public SearchResultsAdapter(Context context, List<EnSearchResult> results) {

		this.context = context;
		this.results = results;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {

		return results.size();
	}

	@Override
	public Object getItem(int i) {

		return results.get(i);
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		ResultHolder holder;

		EnSearchResult result = results.get(i);

		// A null view means a new row must be inflated and its holder built; otherwise the
		// recycled row's holder is reused.
		if (view == null) {

			holder = new ResultHolder();

			view = inflater.inflate(R.layout.item_search_result, viewGroup,
					false);

			holder.tvPageNo = (TextView) view.findViewById(R.id.tvPageNo);

			holder.tvPhrase = (TextView) view.findViewById(R.id.tvPhrase);

			view.setTag(holder);
		} else {

			holder = (ResultHolder) view.getTag();
		}

		// Set information to view
		holder.tvPageNo.setText(result.getPageTitle() + ". Page "
				+ (result.getPageNo() + 1));

		// The bold span covers exactly the query text: for front text "the " and query "cat" it
		// runs from 4 to 7.
		SpannableStringBuilder sb = new SpannableStringBuilder(
				result.getPhraseInFrontOf() + result.getQuery()
						+ result.getPhraseBackOf());
		final StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD); // Span
																				// to
																				// make
																				// text
																				// bold
		sb.setSpan(bss, result.getPhraseInFrontOf().length(), // Start
				result.getPhraseInFrontOf().length()
						+ result.getQuery().length(), // End
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		holder.tvPhrase.setText(sb);

		return view;
	}

	private class ResultHolder {

		public TextView tvPageNo;
		public TextView tvPhrase;
	}

}
