/*
 * Expands each review's comma-joined floor fields into ReplyModel objects attached to that review.
 * Reviews keep their order and are returned as the same objects in a new list. A null or empty
 * input list is returned unchanged.
 */
package com.miremex.library;

import com.miremex.library.model.ReplyModel;
import com.miremex.library.model.ReviewModel;

import java.util.ArrayList;

public class ModelUtil {
	public static ArrayList<ReviewModel> formatReviewModel(ArrayList<ReviewModel> templist) {
		ArrayList<ReviewModel> reviewlist = null;
		if (templist == null || templist.size() == 0) {
			reviewlist = templist;
		} else {
			reviewlist = new ArrayList<ReviewModel>();
			for (ReviewModel rm : templist) {
				// A review whose floor ID is blank after trimming is added as it is, without a
				// reply list.
				if (!"".equals(rm.getFloorReviewID().trim())) {
					ArrayList<ReplyModel> replylist = new ArrayList<ReplyModel>();
					if (rm.getFloorReviewID().contains(",")) {
						String[] floorReviewID = rm.getFloorReviewID().split(",");
						String[] floorUserID = rm.getFloorUserID().split(",");
						String[] floorUserName = rm.getFloorUserName().split(",");
						String[] floorNickName = rm.getFloorNickname().split(",");
						// Reply contents are split on a "||miremex||" separator, because a comma
						// can occur in the text.
						String[] floorReviewContent = rm.getFloorReviewContent().split("\\|\\|biyabi\\|\\|");
						// Parallel arrays matched by position: the i-th ID pairs with the i-th
						// user ID, name, nickname and content part. Every field must therefore
						// split into at least as many parts as the ID field; IDs "5,7" give two
						// replies.
						for (int i = 0; i < floorReviewID.length; i++) {
							DebugUtil.i("FloorReviewContent()",floorReviewContent[i]);
							// Replies built from multi-part fields get "0" for both good and bad
							// counts. Only the single-reply branch passes the stored floorIsGood
							// and floorIsBad.
							replylist.add(new ReplyModel(floorReviewID[i], floorUserID[i], floorUserName[i], floorNickName[i], floorReviewContent[i], "0","0"));
						}
					} else {
						String floorReviewID = rm.getFloorReviewID();
						String floorUserID = rm.getFloorUserID();
						String floorUserName = rm.getFloorUserName();
						String floorNickName = rm.getFloorNickname();
						String floorReviewContent = rm.getFloorReviewContent();
						String floorIsGood = rm.getFloorIsGood();
						String floorIsBad = rm.getFloorIsBad();
						replylist.add(new ReplyModel(floorReviewID, floorUserID, floorUserName, floorNickName, floorReviewContent, floorIsGood,floorIsBad));
					}
					rm.setReplyList(replylist);
				}
				reviewlist.add(rm);
			}
		}
		return reviewlist;
	}
}
