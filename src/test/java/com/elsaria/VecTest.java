/*
 * Checks Vec's angle and length, its length cap and its blend towards another vector.
 */
package com.elsaria;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VecTest {

	@Test
	public void angleAndLength() {
		Vec v = new Vec(0, 2);
		assertEquals(Math.PI / 2, v.getAngle(), 1e-6);
		assertEquals(5, new Vec(-3, 4).getLength(), 1e-6);
	}

	@Test
	public void lengthCapShortensOnlyLongerVectorsAndZeroMeansNone() {
		Vec v = new Vec(6, 8);
		// (6, 8) has length 10, so a cap of 5 halves it to (3, 4). Caps of 0 and 10 then leave it
		// as it is.
		v.setLengthCap(5);
		assertEquals(3, v._x, 1e-6);
		assertEquals(4, v._y, 1e-6);
		v.setLengthCap(0);
		v.setLengthCap(10);
		assertEquals(3, v._x, 1e-6);
		assertEquals(4, v._y, 1e-6);
	}

	@Test
	public void blendZeroKeepsAndOneCopies() {
		Vec v = new Vec(1, 2);
		v.blend(new Vec(5, -6), 0);
		assertEquals(1, v._x, 0);
		assertEquals(2, v._y, 0);
		v.blend(new Vec(5, -6), 1);
		assertEquals(5, v._x, 0);
		assertEquals(-6, v._y, 0);
	}
}
