/*
 * Robolectric tests that start SexJoke with its real layouts and resources and drive it the way a
 * user would. Synthetic touch sequences flip joke pages, and button clicks open dialogs, mail
 * choosers and the favourites and More screens. Shadows capture the started intents, toasts and
 * dialogs for checking. Helpers read the joke on the visible flipper page by its "text" tag and
 * count favourites through InternalDBAdapter. The rating tests assume that the start counter kept
 * in the database begins fresh in each test.
 */
package com.LandaDex.SexJoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SexJokeTest {

	private static SexJoke start() {
		// setup() runs create, start, post-create, resume and visible, so the layout is inflated
		// and attached before any touch arrives.
		return Robolectric.buildActivity(SexJoke.class).setup().get();
	}

	/** A press from fromX to toX, through the view's own touch dispatch. */
	private static void touch(View target, float fromX, float toX) {
		// All three events share the down time t, and the up comes 100 ms later, so a gesture
		// detector sees a velocity; from 60 to 260 that is 200 px in 100 ms, with y fixed at 240.
		long t = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 240, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 240, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 240, 0));
	}

	private static void tap(Activity a) {
		// The start and end x are the same, so this is a tap with no horizontal travel.
		touch(a.getWindow().getDecorView(), 160, 160);
	}

	private static String shown(Activity a) {
		ViewFlipper flipper = (ViewFlipper) a.findViewById(R.id.viewFlipper1);
		return ((TextView) flipper.getCurrentView().findViewWithTag("text")).getText().toString();
	}

	private static int savedCount(Activity a) {
		// Opens a second adapter on the activity's database and closes the cursor before the
		// adapter.
		InternalDBAdapter dba = new InternalDBAdapter(a);
		dba.open();
		Cursor rows = dba.getCollections();
		int n = rows.getCount();
		rows.close();
		dba.close();
		return n;
	}

	@Test
	public void startShowsWelcome() {
		SexJoke a = start();
		// The ad view has to be in the inflated layout even though AdView serves nothing here.
		assertNotNull(a.findViewById(R.id.ad));
		assertEquals(a.getString(R.string.welcome), shown(a));
	}

	@Test
	public void tapsAndFlingsShowEachJokeOnceThenReshuffle() {
		SexJoke a = start();
		View screen = a.getWindow().getDecorView();
		String welcome = shown(a);
		// A rightward swipe (60 to 260) goes backward, and nothing comes before the welcome page.
		touch(screen, 60, 260);
		assertEquals("back at the welcome view does nothing", welcome, shown(a));

		List<String> seen = new ArrayList<String>();
		tap(a);
		seen.add(shown(a));
		// A leftward 200 px swipe turns forward, as a tap does.
		touch(screen, 260, 60);
		seen.add(shown(a));
		// The turning threshold therefore lies between 100 and 200 px of travel in 100 ms.
		touch(screen, 200, 100);
		assertEquals("a fling of 100 px does not turn", seen.get(1), shown(a));
		// Going back and then forward again replays the same two jokes in order, so back travel
		// reuses history instead of drawing new jokes.
		touch(screen, 60, 260);
		assertEquals(seen.get(0), shown(a));
		tap(a);
		assertEquals(seen.get(1), shown(a));

		// The five arrays together make one round; the two jokes already seen count toward it, and
		// the loop taps until the round is full.
		int all = a.getResources().getStringArray(R.array.lines).length
				+ a.getResources().getStringArray(R.array.lines2).length
				+ a.getResources().getStringArray(R.array.lines3).length
				+ a.getResources().getStringArray(R.array.lines4).length
				+ a.getResources().getStringArray(R.array.lines5).length;
		while (seen.size() < all) {
			tap(a);
			seen.add(shown(a));
		}
		for (String joke : seen) {
			assertFalse(joke.isEmpty());
			assertNotEquals(welcome, joke);
		}
		// This holds only if no two entries across the arrays share the same text, since
		// duplicates would collapse in the set.
		assertEquals("each joke once", all, new HashSet<String>(seen).size());

		// Once every joke has been shown, the next tap starts a new round from the same pool.
		tap(a);
		assertTrue("a new round", seen.contains(shown(a)));
		// A single backward swipe now lands on the welcome page, so back history does not reach
		// into the previous round.
		touch(screen, 60, 260);
		assertEquals(welcome, shown(a));
	}

	@Test
	public void tapOverJokeTextTurnsPage() {
		SexJoke a = start();
		ViewFlipper flipper = (ViewFlipper) a.findViewById(R.id.viewFlipper1);
		// The first child of each flipper page is the FriendlyScrollView that wraps the joke text.
		View scroll = ((ViewGroup) flipper.getCurrentView()).getChildAt(0);
		assertTrue(scroll instanceof FriendlyScrollView);
		// A tap delivered straight to the scroll view must still reach the page-turning gesture
		// handling.
		touch(scroll, 10, 10);
		assertNotEquals(a.getString(R.string.welcome), shown(a));
	}

	@Test
	public void setupMenuMailsJokeToFriendAndDeveloper() {
		SexJoke a = start();
		tap(a);
		String joke = shown(a);

		a.findViewById(R.id.setupbtn).performClick();
		// Item 0 of the setup dialog mails the joke to a friend, and item 1 mails it to the
		// developer.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// getNextStartedActivity removes the intent from the queue, so the second check below sees
		// only the developer mail.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser title is stored as a CharSequence, hence toString.
		assertEquals(a.getString(R.string.mailSelect), chooser.getStringExtra(Intent.EXTRA_TITLE).toString());
		// The actual send intent travels inside the chooser as EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(joke, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(a.getString(R.string.subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

		a.findViewById(R.id.setupbtn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(joke, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(a.getString(R.string.subjecttodev), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(a.getString(R.string.mailAddress), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void addToFavouritesSavesShownJokeOnce() {
		SexJoke a = start();
		View add = a.findViewById(R.id.button1);
		add.performClick();
		// With only the welcome page showing, the add button saves nothing and shows no toast.
		assertEquals("the welcome text is not saved", 0, savedCount(a));
		assertNull(ShadowToast.getLatestToast());

		tap(a);
		add.performClick();
		// A second click on the same joke adds no second row.
		add.performClick();
		assertEquals(1, savedCount(a));
		assertEquals(a.getString(R.string.add_to_fav), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouritesScreenListsDeletesAndCloses() {
		SexJoke a = start();
		tap(a);
		a.findViewById(R.id.button1).performClick();
		// Read after saving; this joke is the one left at row 0 once row 1 is deleted.
		String first = shown(a);
		tap(a);
		a.findViewById(R.id.button1).performClick();

		a.findViewById(R.id.imageButton1).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(MyCollections.class.getName(), open.getComponent().getClassName());
		// The activity is built from the captured intent, just as the system would start it.
		MyCollections c = Robolectric.buildActivity(MyCollections.class, open).setup().get();
		ListView list = (ListView) c.findViewById(R.id.collectionView);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(list.getAdapter() instanceof MyListAdapter);

		// deleteBtn swaps in an adapter whose rows carry delete buttons.
		c.findViewById(R.id.deleteBtn).performClick();
		ListAdapter rows = list.getAdapter();
		assertTrue(rows instanceof MyListAdapterWithDelete);
		// getView builds the second row on demand, and its delete button removes the second saved
		// joke.
		rows.getView(1, null, list).findViewById(R.id.btn_delete).performClick();
		// Idling the main looper lets any posted work run before the list is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(first, ((TextView) row.findViewById(R.id.list_tv)).getText().toString());

		row.findViewById(R.id.btn_delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// When the last row is removed, the list's adapter becomes null rather than an empty
		// adapter.
		assertNull("an empty list shows no rows", list.getAdapter());

		c.findViewById(R.id.backBtn).performClick();
		assertTrue(c.isFinishing());
	}

	@Test
	public void onlyTheStartThatReadsTenAsksForRating() {
		AlertDialog before = null;
		// Each pass is a fresh start; the loop index follows the stored start count, and only the
		// pass that reads 10 shows the dialog, not 11.
		for (int count = 0; count <= 11; count++) {
			SexJoke a = start();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (count != 10) {
				// getLatestAlertDialog keeps returning the last dialog shown, so sameness with
				// before means no new dialog was built.
				assertSame("count " + count, before, dialog);
				continue;
			}
			assertNotSame(before, dialog);
			assertEquals(a.getString(R.string.dearuser_title), shadowOf(dialog).getTitle().toString());
			// The positive button should start ACTION_VIEW on dearuser_appurl.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent view = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.parse(a.getString(R.string.dearuser_appurl)), view.getData());
			before = dialog;
		}
	}

	@Test
	public void ratingDialogSkipCloses() {
		SexJoke first = start();
		InternalDBAdapter db = new InternalDBAdapter(first);
		db.open();
		// Raising the stored counter straight to 10 makes the next start show the rating dialog
		// without ten restarts.
		while (db.getCount() < 10) {
			db.countPlus();
		}
		db.close();
		SexJoke a = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses the dialog and starts nothing.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void pressingAddButtonSwapsFrameBackground() {
		SexJoke a = start();
		View add = a.findViewById(R.id.button1);
		View frame = a.findViewById(R.id.sc_layout);
		long t = SystemClock.uptimeMillis();
		// Press and release swap the frame's background between sc_p and sc; the shadow records
		// which resource built each drawable.
		add.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.sc_p, shadowOf(frame.getBackground()).getCreatedFromResId());
		add.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(R.drawable.sc, shadowOf(frame.getBackground()).getCreatedFromResId());
	}

	@Test
	public void moreButtonOpensPageAndHidesProgressWhenLoaded() {
		SexJoke a = start();
		a.findViewById(R.id.MoreTip).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(More.class.getName(), open.getComponent().getClassName());
		More m = Robolectric.buildActivity(More.class, open).setup().get();
		WebView web = (WebView) m.findViewById(R.id.More_webView);
		View progress = m.findViewById(R.id.More_pb);
		// The WebView shadow records loadUrl without touching the network.
		assertEquals(More.MORE_URL, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, progress.getVisibility());
		// Calling the registered client's callback directly runs the same path that a finished
		// load would.
		shadowOf(web).getWebViewClient().onPageFinished(web, More.MORE_URL);
		assertEquals(View.GONE, progress.getVisibility());
	}
}
