/*
 * Moves a deck slot through the ChoosePopup and MoveCircle flow. Slots are stored with
 * SlotsRig.putSlot. The popup's cb5 button starts MoveCircle and finishes the popup. A tap on a
 * target view then moves or swaps slots. Results are read back as "name:button" pairs through
 * slots() and as saved launch intents through saved().
 */
package com.selrotia.ondeck.free;

import static com.selrotia.ondeck.free.SlotsRig.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The slot move: ChoosePopup cb5 opens MoveCircle, a tap on a slot moves the chosen slot there. */
@RunWith(RobolectricTestRunner.class)
public class MoveCircleTest {
	/**
	 * Two launch intents for different apps; their toUri(0) form is what saved() is compared
	 * against after a move.
	 */
	static final Intent MAPS = launch("com.example.maps");
	static final Intent MAIL = launch("com.example.mail");

	static Intent launch(String pack) {
		return new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(pack, pack + ".Main"));
	}

	@Before
	public void setUp() {
		fresh();
	}

	/**
	 * Opens ChoosePopup for one slot, presses cb5, and builds MoveCircle from the intent it
	 * started.
	 */
	private MoveCircle open(String button, String name, long id) {
		ChoosePopup popup = Robolectric.buildActivity(ChoosePopup.class, choose(button, name, id)).setup().get();
		popup.findViewById(R.id.cb5).performClick();
		Intent next = shadowOf(popup).getNextStartedActivity();
		assertEquals(MoveCircle.class.getName(), next.getComponent().getClassName());
		assertTrue(popup.isFinishing());
		return Robolectric.buildActivity(MoveCircle.class, next).setup().get();
	}

	/**
	 * ci2r1 targets B5. B5 is empty, so Maps moves there, B1 is left free, and Mail keeps B2.
	 */
	@Test
	public void moveToEmptySlot() throws Exception {
		long maps = putSlot("B1", "Maps", MAPS);
		putSlot("B2", "Mail", MAIL);
		MoveCircle move = open("B1", "Maps", maps);
		assertEquals("Maps", ((TextView) move.findViewById(R.id.appname1)).getText().toString());
		assertEquals("", ((TextView) move.findViewById(R.id.appname5)).getText().toString());

		move.findViewById(R.id.ci2r1).performClick();

		assertEquals(Arrays.asList("Maps:B5", "Mail:B2"), slots());
		assertEquals(MAPS.toUri(0), saved("B5"));
		assertEquals(MAIL.toUri(0), saved("B2"));
		assertTrue(deckRestarted());
		assertTrue(move.isFinishing());
	}

	/**
	 * ci3r4 targets B15, which holds Mail, so the two trade places and each launch intent follows
	 * its app.
	 */
	@Test
	public void moveOntoFilledSlotSwaps() throws Exception {
		long maps = putSlot("B1", "Maps", MAPS);
		putSlot("B15", "Mail", MAIL);
		MoveCircle move = open("B1", "Maps", maps);
		assertEquals("Mail", ((TextView) move.findViewById(R.id.appname15)).getText().toString());

		move.findViewById(R.id.ci3r4).performClick();

		assertEquals(Arrays.asList("Maps:B15", "Mail:B1"), slots());
		assertEquals(MAPS.toUri(0), saved("B15"));
		assertEquals(MAIL.toUri(0), saved("B1"));
		assertTrue(deckRestarted());
	}
}
