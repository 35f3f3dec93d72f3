/*
 * Serves cover-flow issues straight from a list, with a cache keyed by position that holds weak
 * references, which the base adapter fills and queries. setResources swaps the list, empties the
 * cache and notifies observers, so entries cached for the old list are dropped.
 */
package com.raltaren.core.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.raltaren.core.entity.EnPublicationIssue;

import java.lang.ref.WeakReference;
import java.util.List;

public class ResourceImageAdapter extends AbstractCoverFlowImageAdapter {

    // Private members.
	private List<EnPublicationIssue> mIssueList;
	/**
	 * Weak references let cached issues be collected once nothing else holds them;
	 * getItemByPosition then returns null, as if the position had never been cached.
	 */
	protected SparseArray<WeakReference<EnPublicationIssue>> publicationIssuesMap = new SparseArray<WeakReference<EnPublicationIssue>>();

	public ResourceImageAdapter(Context context, List<EnPublicationIssue> issueArray) {
		super(context);
		this.setResources(issueArray);
	}

	public final synchronized void setResources(List<EnPublicationIssue> resourceList) {
		this.publicationIssuesMap.clear();
		this.mIssueList = resourceList;
		this.notifyDataSetChanged();
	}

	@Override
	public synchronized int getCount() {
		return this.mIssueList.size();
	}

	@Override
	protected EnPublicationIssue createIssue(int position) {
		EnPublicationIssue issue = this.mIssueList.get(position);
		return issue;
	}

	@Override
	protected EnPublicationIssue getItemByPosition(int position) {
		WeakReference<EnPublicationIssue> weakPublicationIssuesReference = this.publicationIssuesMap
				.get(position);
		if (weakPublicationIssuesReference != null) {
			EnPublicationIssue curIssue = weakPublicationIssuesReference.get();
			if (curIssue != null) {
				return curIssue;
			}
		}
		return null;
	}

	@Override
	protected void putItemToMap(int position, EnPublicationIssue issue) {

			this.publicationIssuesMap.put(position, new WeakReference<EnPublicationIssue>(
					issue));

	}
}
