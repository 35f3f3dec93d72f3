package com.raltaren.core.business;

import android.content.Context;
import android.util.Log;

import com.raltaren.core.database.services.FileItemIssueSqliteService;
import com.raltaren.core.database.services.PublicationIssueSqliteService;
import com.raltaren.core.entity.EnFileItem;
import com.raltaren.core.entity.EnPublicationIssue;

import java.util.ArrayList;

public class BuFileItem {

	/**
	 * Get list of file/folder from specific parent Id
     *
	 * @param context context
	 * @param issueId the issue id you want get the list of file/folder from
	 * @param parentId the parent file item id
     * @param itemType file or folder
	 * @return ArrayList[EnFileItem]
	 * @throws Throwable exception
	 */
	public static ArrayList<EnFileItem> getFileItemsListForIssueIdByParentIdAndItemTypeFromDatabase(
			Context context, String issueId, int parentId,
			int itemType) throws Throwable {
		ArrayList<EnFileItem> fileItemList = null;
		FileItemIssueSqliteService fileItemIssueSqliteService = new FileItemIssueSqliteService(context);
		fileItemList = fileItemIssueSqliteService.getFileItemsListForIssueIdByParentIdAndItemType(issueId, parentId, itemType);
		// This never returns null. A null from the service becomes an empty list.
		if (fileItemList == null) {
			fileItemList = new ArrayList<>();
		}
		return fileItemList;
	}

    /**
     * Save issues into database
     *
     * @param issuesList List[EnPublicationIssue]
     * @param context new context
     * @throws Throwable exception
     */
	public static void saveIssuesListToDatabase(ArrayList<EnPublicationIssue> issuesList, Context context) throws Throwable{
        // Each issue's title and ready flag are logged at error level before saving. The
        // issuesList must not be null.
        for (EnPublicationIssue i : issuesList) {
            Log.e("DevLog", "BuFileItem " + i.getTitle() + " "  + i.isDownloadedAndReady());
        }
		PublicationIssueSqliteService publicationIssueSqliteService = new PublicationIssueSqliteService(context);
		publicationIssueSqliteService.saveIssuesList(issuesList);
	}
}
