package com.selrotia.ondeck.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The notes list as ButtonSetup opens it, with NewEditor and ChangeIcon run from the
 * intents OpenNotes starts and their results handed back as the framework does.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	/** OpenNotes started as ButtonSetup.showView starts it for a Notepad deck. */
	private OpenNotes open(String notetype) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OpenNotes.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("notetype", notetype);
		OpenNotes notes = Robolectric.buildActivity(OpenNotes.class, i).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return notes;
	}

	/** Builds the activity OpenNotes last started for a result, from its intent. */
	private <T extends Activity> T child(OpenNotes notes, Class<T> type) {
		IntentForResult started = shadowOf(notes).peekNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, started.intent).setup().visible().get();
	}

	private void giveBack(OpenNotes notes, Activity child) {
		IntentForResult started = shadowOf(notes).getNextStartedActivityForResult();
		assertTrue(child.isFinishing());
		shadowOf(notes).receiveResult(started.intent, shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** A new note: writes into the editor, presses one of its buttons, hands the result back. */
	private NewEditor edit(OpenNotes notes, String title, String body, int button) {
		NewEditor editor = child(notes, NewEditor.class);
		((EditText) editor.findViewById(R.id.title)).setText(title);
		((EditText) editor.findViewById(R.id.insertdata)).setText(body);
		editor.findViewById(button).performClick();
		giveBack(notes, editor);
		return editor;
	}

	private Cursor row(OpenNotes notes, int position) {
		return (Cursor) notes.getListAdapter().getItem(position);
	}

	/** Long-presses a row and picks an entry of the context menu OpenNotes builds. */
	private void contextMenu(OpenNotes notes, int position, String entry) {
		ListView list = notes.getListView();
		assertTrue(list.getChildAt(position).performLongClick());
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		android.widget.Adapter items = shadowOf(menu).getAdapter();
		for (int i = 0; i < items.getCount(); i++)
			if (((MenuItem) items.getItem(i)).getTitle().toString().equals(entry)) shadowOf(menu).clickOnItem(i);
	}

	@Test
	public void listNewEditIconAndDelete() {
		// New note: the list's button opens the panel editor with the same note type.
		OpenNotes notes = open("1");
		notes.findViewById(R.id.newtext).performClick();
		IntentForResult started = shadowOf(notes).peekNextStartedActivityForResult();
		assertEquals("1", started.intent.getStringExtra("notetype"));
		NewEditor editor = child(notes, NewEditor.class);
		EditText title = (EditText) editor.findViewById(R.id.title);
		assertEquals("\u2713 New Note", title.getText().toString());
		title.setText("Shopping");
		((EditText) editor.findViewById(R.id.insertdata)).setText("milk");
		editor.findViewById(R.id.save).performClick();
		giveBack(notes, editor);
		assertEquals(1, notes.getListAdapter().getCount());
		assertEquals("Shopping", row(notes, 0).getString(row(notes, 0).getColumnIndexOrThrow("title")));
		assertTrue(notes.isFinishing());

		// Edit: a tap opens the note; check and star marks go where the cursor is.
		notes = open("1");
		ListView list = notes.getListView();
		assertEquals("Shopping", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.text1)).getText().toString());
		assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.image1)).getDrawable());
		byte[] firstIcon = row(notes, 0).getBlob(row(notes, 0).getColumnIndexOrThrow("noteIcon"));
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		editor = child(notes, NewEditor.class);
		title = (EditText) editor.findViewById(R.id.title);
		EditText body = (EditText) editor.findViewById(R.id.insertdata);
		assertEquals("Shopping", title.getText().toString());
		assertEquals("milk", body.getText().toString());
		body.requestFocus();
		body.setSelection(0);
		shadowOf(editor).clickMenuItem(0);
		title.requestFocus();
		title.setSelection(title.length());
		shadowOf(editor).clickMenuItem(1);
		editor.findViewById(R.id.save).performClick();
		giveBack(notes, editor);
		Cursor c = row(notes, 0);
		assertEquals(1, notes.getListAdapter().getCount());
		assertEquals("Shopping\u2606 ", c.getString(c.getColumnIndexOrThrow("title")));
		assertEquals("\u2713 milk", c.getString(c.getColumnIndexOrThrow("body")));
		assertArrayEquals(firstIcon, c.getBlob(c.getColumnIndexOrThrow("noteIcon")));

		// Change icon: the long-press menu opens ChangeIcon, whose pick replaces the icon only.
		notes = open("1");
		contextMenu(notes, 0, "Change Icon");
		ChangeIcon icons = child(notes, ChangeIcon.class);
		ListView choices = icons.getListView();
		assertEquals(9, choices.getCount());
		choices.performItemClick(choices.getChildAt(1), 1, choices.getItemIdAtPosition(1));
		byte[] blue = shadowOf(icons).getResultIntent().getByteArrayExtra("noteIcon");
		giveBack(notes, icons);
		c = row(notes, 0);
		assertEquals("Shopping\u2606 ", c.getString(c.getColumnIndexOrThrow("title")));
		assertEquals("\u2713 milk", c.getString(c.getColumnIndexOrThrow("body")));
		assertArrayEquals(blue, c.getBlob(c.getColumnIndexOrThrow("noteIcon")));
		assertFalse(java.util.Arrays.equals(firstIcon, blue));

		// Delete from the long-press menu.
		notes = open("1");
		contextMenu(notes, 0, "Delete");
		assertEquals(0, notes.getListAdapter().getCount());
		assertEquals(0, open("1").getListAdapter().getCount());
	}

	/** A new note is kept only with both a title and a body; Back keeps nothing (full editor). */
	@Test
	public void newNoteNeedsTitleAndBody() {
		String[][] cases = { { "", "body only" }, { "title only", "" }, { "both", "set" } };
		for (String[] entry : cases) {
			OpenNotes notes = open("0");
			notes.findViewById(R.id.newtext).performClick();
			edit(notes, entry[0], entry[1], R.id.save);
		}
		OpenNotes notes = open("0");
		notes.findViewById(R.id.newtext).performClick();
		NewEditor editor = edit(notes, "back", "pressed", R.id.back);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
		notes = open("0");
		assertEquals(1, notes.getListAdapter().getCount());
		assertEquals("both", row(notes, 0).getString(row(notes, 0).getColumnIndexOrThrow("title")));
	}
}
