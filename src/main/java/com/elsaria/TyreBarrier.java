/*
 * Circular obstacle with a fixed radius, carrying its position, an item option, and movement and
 * check flags.
 */
package com.elsaria;

public class TyreBarrier extends Circle {
	private static final float TYRE_BARRIER_RADIUS = 0.057f;
	public float mX = 0;
	public float mY = 0;
	public float mZ = 0;
	public float mSide = 0;
	public int mChecked = 0; // マス目のチェック用
	// 球の上下移動
	public float mMoveX;
	public float mMoveY;
	public int mMoveFlg;
	public int mOption; // アイテム
	public int mOnFlg; // アイテムが置かれているか

	// タイヤ壁の半径に合わせて判定
	public TyreBarrier(float _x, float _y, float _z) {
		this(_x, _y, _z, 0);// デフォルトは、noItem
	}

	public TyreBarrier(float _x, float _y, float _z, int _mOption) {
		// mCenter and mRadius are inherited from Circle and set here.
		mCenter = new Vector2D(_x, _y, _z);
		mRadius = TYRE_BARRIER_RADIUS;
		// Side of the square inscribed in the circle, about 0.0806 for the fixed radius.
		mSide = mRadius * (float) Math.sqrt(2f);
		mX = _x;
		mY = _y;
		mZ = _z;
		mChecked = 0; // 最初はチェックされていない
		mOption = _mOption; // オプション選択
		mMoveX = 0;
		mMoveY = 0;
		mMoveFlg = 0; // 動いていない
		mOnFlg = 0; // 何もおかれていない
	}
}
