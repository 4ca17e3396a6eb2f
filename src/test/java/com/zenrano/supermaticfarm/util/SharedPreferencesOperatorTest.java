/*
 * Checks that SharedPreferencesOperator reads back the int and boolean arrays it saved.
 */
package com.zenrano.supermaticfarm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesOperatorTest {

	@Test
	public void savedArraysReadBack() {
		SharedPreferencesOperator op = new SharedPreferencesOperator(RuntimeEnvironment.getApplication());
		// Nothing saved yet reads as null.
		assertNull(op.getRipedPlantWidgetBeLoad());
		op.setRipedPlantWidgetBeLoad(new int[] { 7, 9 });
		// The saved ints are read back as strings.
		assertArrayEquals(new String[] { "7", "9" }, op.getRipedPlantWidgetBeLoad());
		op.setOrnamentLoadState(new boolean[] { true, false, true }, true);
		// an index never saved reads as false
		assertArrayEquals(new boolean[] { true, false, true, false }, op.getOrnamentLoadStateArray(4));
		assertTrue(op.getIsUpdateBearPicDone());
	}
}
