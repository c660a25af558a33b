/*
 * Loads maps on the activity's game thread and checks what newGame builds: a car and no null slots
 * in every map, hops or restarts for maps past the end, the car's flags, and the heights and
 * options of things in chosen cells. It also checks the stored high scores read by newGame2. The
 * cell helper turns a cell's contents into text, so one assertion covers a whole stack.
 */
package com.elsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class MyGameThreadTest {
	private MainActivity mActivity = Robolectric.setupActivity(MainActivity.class);
	private MyGameThread mThread = mActivity.mGameThread;

	/**
	 * The map is chosen through the thread's fields, which newGame reads and may rewrite.
	 */
	private void load(int stage, int sub) {
		mThread.mStage = stage;
		mThread.mStageSub = sub;
		mThread.newGame();
	}

	/** Height and option (a black's type) of each thing in cell (x, y), in array order. */
	private static String cell(Object[] things, int x, int y) {
		StringBuilder sb = new StringBuilder();
		for (Object o : things) {
			boolean b = o instanceof TyreBarrier;
			float[] p = b ? new float[] { ((TyreBarrier) o).mX, ((TyreBarrier) o).mY, ((TyreBarrier) o).mZ }
					: new float[] { ((MyCar) o).mX, ((MyCar) o).mY, ((MyCar) o).mZ };
			// Column x lies at x × 0.08 and row y at -y × 0.08, so cell (3,1) is at (0.24, -0.08).
			// The 1e-4 tolerance absorbs float rounding.
			if (Math.abs(p[0] - x * 0.08f) < 1e-4 && Math.abs(p[1] + y * 0.08f) < 1e-4) {
				// Locale.ROOT keeps a dot as the decimal mark, as in 0.24. A cell with nothing in
				// it gives the empty string.
				sb.append(String.format(Locale.ROOT, " %.2f:%d", p[2],
						b ? ((TyreBarrier) o).mOption : ((MyCar) o).mType));
			}
		}
		return sb.toString().trim();
	}

	@Test
	public void everyMapLoadsWithACarAndNoEmptySlot() {
		// These are the sub-map counts per stage, 22 maps in all, and each map must load exactly
		// as asked.
		int[] maps = { 1, 4, 4, 5, 4, 4 };
		for (int stage = 0; stage < maps.length; stage++) {
			for (int sub = 0; sub < maps[stage]; sub++) {
				// The car is cleared first, so a non-null car proves this load made it.
				mThread.mCar = null;
				load(stage, sub);
				String map = stage + "-" + sub;
				// Stage and sub-map are joined as stage × 10 + sub, so map 3-4 reads as 34.
				assertEquals(map, stage * 10 + sub, mThread.mStage * 10 + mThread.mStageSub);
				assertNotNull(map, mThread.mCar);
				for (Object[] things : new Object[][] { mThread.mTyreBarriers, mThread.mMoveCubes,
						mThread.mChecks, mThread.mBlacks }) {
					assertFalse(map, Arrays.asList(things).contains(null));
				}
			}
		}
	}

	@Test
	public void onePastTheLastMapHopsAndStagesZeroOneAndFiveFourRestart() {
		// Each pair is one past a stage's last sub-map; for example, 1-4 loads 2-0.
		int[][] hops = { { 1, 4 }, { 2, 4 }, { 3, 5 }, { 4, 4 } };
		for (int[] hop : hops) {
			load(hop[0], hop[1]);
			assertEquals(hop[0] + 1, mThread.mStage);
			assertEquals(0, mThread.mStageSub);
		}
		for (int[] restart : new int[][] { { 0, 1 }, { 5, 4 } }) {
			load(3, 0);
			// Status is set to 1 first, so a status of 0 afterwards shows the restart reset it.
			mThread.mStatus = 1;
			load(restart[0], restart[1]);
			assertEquals(0, mThread.mStage * 10 + mThread.mStageSub);
			assertEquals(0, mThread.mStatus);
			assertEquals(30, mThread.mTimeLimited);
		}
	}

	@Test
	public void statusOneMovesTheCarAndMap21SetsItsFlatFlag() {
		mThread.mStatus = 1;
		load(1, 0);
		assertEquals(2, mThread.mCar.mMoveFlg);
		// Each load sets these flags anew: status 0 gives move flag 0, and map 2-2 clears the flat
		// flag that map 2-1 set.
		mThread.mStatus = 0;
		load(2, 1);
		assertEquals(0, mThread.mCar.mMoveFlg);
		assertEquals(1, mThread.mCar.m2DFlg);
		load(2, 2);
		assertEquals(0, mThread.mCar.m2DFlg);
	}

	@Test
	public void newGame2ReadsTheStoredHighScores() {
		// Before anything is stored, both scores read 999 and the stage reads 0.
		assertEquals(999, mThread.mHighScore1);
		assertEquals(999, mThread.mHighScore5);
		assertEquals(0, mThread.mHighStage);
		mActivity.getSharedPreferences("high_score", Context.MODE_PRIVATE).edit()
				.putInt("stage1", 80).putInt("stage2", 65).putInt("stage4", 110)
				.putInt("stage5", 900).putInt("stage", 4).putInt("stageSub", 2).commit();
		mThread.newGame2();
		assertEquals(80, mThread.mHighScore1);
		assertEquals(65, mThread.mHighScore2);
		assertEquals(110, mThread.mHighScore4);
		assertEquals(900, mThread.mHighScore5);
		assertEquals(4, mThread.mHighStage);
		assertEquals(2, mThread.mHighStageSub);
	}

	@Test
	public void stacksAndTwoHeightCellsFollowTheirDigits() {
		load(1, 0);
		assertEquals("0.08:0", cell(mThread.mTyreBarriers, 2, 1));
		// Cell (3,1) holds a stack of three barriers 0.08 apart, listed from the bottom up.
		assertEquals("0.08:0 0.16:0 0.24:0", cell(mThread.mTyreBarriers, 3, 1));
		// the car sits 0.08 above its cell's base
		assertEquals(0.16f, mThread.mCar.mZ, 1e-6);
		load(1, 1);
		// This cell holds barriers at 0.24 and 0.40, with nothing between them.
		assertEquals("0.24:0 0.40:0", cell(mThread.mTyreBarriers, 2, 1));
	}

	@Test
	public void offsetBandsRaiseOrLiftTheBase() {
		load(2, 2);
		// The same cells have their tops at 0.16, 0.88 and 1.60 in maps 2-2, 2-3 and 3-0, and each
		// two-barrier cell keeps its lower barrier 0.08 down.
		assertEquals("0.16:1", cell(mThread.mTyreBarriers, 2, 1));
		assertEquals("0.08:1 0.16:1", cell(mThread.mTyreBarriers, 1, 2));
		load(2, 3);
		assertEquals("0.88:0", cell(mThread.mTyreBarriers, 2, 1));
		assertEquals("0.80:0 0.88:0", cell(mThread.mTyreBarriers, 1, 2));
		load(3, 0);
		assertEquals("1.60:0", cell(mThread.mTyreBarriers, 2, 1));
		assertEquals("1.52:0 1.60:0", cell(mThread.mTyreBarriers, 1, 2));
	}

	@Test
	public void eachBandPassesItsOption() {
		load(1, 0);
		// Across these maps, checks, barriers and moving cubes carry every option from 0 to 18.
		assertEquals("0.08:9", cell(mThread.mChecks, 1, 2));
		assertEquals("0.08:8", cell(mThread.mTyreBarriers, 3, 2));
		load(1, 1);
		assertEquals("0.40:2", cell(mThread.mTyreBarriers, 3, 1));
		load(1, 2);
		assertEquals("0.40:0", cell(mThread.mMoveCubes, 2, 1));
		assertEquals("0.40:1", cell(mThread.mMoveCubes, 3, 1));
		load(1, 3);
		assertEquals("0.40:3", cell(mThread.mChecks, 1, 2));
		load(2, 0);
		assertEquals("0.40:4", cell(mThread.mTyreBarriers, 2, 1));
		assertEquals("0.40:5", cell(mThread.mTyreBarriers, 3, 1));
		assertEquals("0.40:6", cell(mThread.mTyreBarriers, 1, 2));
		assertEquals("0.40:7", cell(mThread.mTyreBarriers, 2, 2));
		assertEquals("0.40:9", cell(mThread.mMoveCubes, 3, 2));
		load(3, 1);
		assertEquals("0.40:10", cell(mThread.mTyreBarriers, 2, 1));
		load(3, 2);
		int[][] cells = { { 2, 1 }, { 3, 1 }, { 4, 1 }, { 1, 2 }, { 2, 2 }, { 3, 2 }, { 4, 2 }, { 5, 2 } };
		for (int i = 0; i < cells.length; i++) {
			assertEquals("0.40:" + (11 + i), cell(mThread.mTyreBarriers, cells[i][0], cells[i][1]));
		}
	}

	@Test
	public void blacksSitAboveTheBaseWithTheirType() {
		load(4, 1);
		// The black in cell (2,1) rests 0.06 above its barrier, while the other blacks sit at
		// 0.48.
		assertEquals("0.40:0", cell(mThread.mTyreBarriers, 2, 1));
		assertEquals("0.46:0", cell(mThread.mBlacks, 2, 1));
		String[] blacks = { "0.48:1", "0.48:2", "0.48:3", "0.48:5", "0.48:0", "0.48:1", "0.48:2" };
		int[][] cells = { { 3, 1 }, { 4, 1 }, { 1, 2 }, { 2, 2 }, { 3, 2 }, { 4, 2 }, { 5, 2 } };
		for (int i = 0; i < cells.length; i++) {
			assertEquals(blacks[i], cell(mThread.mBlacks, cells[i][0], cells[i][1]));
		}
		// The map has eight blacks: the seven listed here plus the one in (2,1).
		assertEquals(8, mThread.mBlacks.length);
	}

	@Test
	public void commentAndBlankLinesAreSkipped() {
		load(1, 1);
		// the "//" line takes no row, and the pole after the blank line stands in row 2
		assertEquals("0.08:0", cell(mThread.mTyreBarriers, 0, 0));
		assertEquals("0.40:3", cell(mThread.mTyreBarriers, 1, 2));
		// Nothing stands at (1,4), two rows further down, so the skipped lines took no rows.
		assertEquals("", cell(mThread.mTyreBarriers, 1, 4));
	}
}
