/*
 * Checks that ModelUtil.formatReviewModel turns the comma-joined floor fields of each review into
 * a ReplyList of reply objects. The result is read back through reflection on the declared fields,
 * and each reply is rendered as its seven values joined by spaces.
 */
package com.miremex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miremex.library.model.ReviewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelUtilTest {

	@Test
	public void repliesAreSplitOutOfTheFloorFields() throws Exception {
		assertNull(ModelUtil.formatReviewModel(null));
		// A blank id gives no replies, so ReplyList stays null.
		ReviewModel none = review(" ", "", "", "", "", "", "");
		ReviewModel one = review("7", "3", "bob", "Bob", "Nice, cheap", "2", "1");
		// Ids, users and names split on commas, but content splits only on the "||biyabi||"
		// marker, so the commas inside "Nice, cheap" and "Yes, agreed" stay. With two replies the
		// good and bad counts come out 0; with one reply they are kept.
		ReviewModel two = review("8,9", "3,4", "bob,cy", "Bob,Cy", "Yes, agreed||biyabi||No", "5", "6");
		List<ReviewModel> all = Arrays.asList(none, one, two);
		// The returned list equals the one passed in: the same reviews in the same order.
		assertEquals(all, ModelUtil.formatReviewModel(new ArrayList<>(all)));
		assertNull(get(none, "ReplyList"));
		assertEquals("[7 3 bob Bob Nice, cheap 2 1]", replies(one));
		assertEquals("[8 3 bob Bob Yes, agreed 0 0, 9 4 cy Cy No 0 0]", replies(two));
	}

	private static ReviewModel review(String... f) {
		ReviewModel r = new ReviewModel();
		r.setFloorReviewID(f[0]);
		r.setFloorUserID(f[1]);
		r.setFloorUserName(f[2]);
		r.setFloorNickname(f[3]);
		r.setFloorReviewContent(f[4]);
		r.setFloorIsGood(f[5]);
		r.setFloorIsBad(f[6]);
		return r;
	}

	/** The review's replies, each as its seven fields joined by spaces. */
	private static String replies(ReviewModel r) throws Exception {
		List<String> out = new ArrayList<>();
		for (Object reply : (List<?>) get(r, "ReplyList")) {
			String s = "";
			for (String k : "ReviewID UserID UserName Nickname ReviewContent IsGood IsBad".split(" "))
				s += " " + get(reply, k);
			out.add(s.trim());
		}
		return out.toString();
	}

	/**
	 * getDeclaredField looks only at the object's own class, not at its superclasses.
	 */
	private static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
