package com.elsaria;

/**
 * A round shape on the map: its centre and its radius.
 */
public class Circle {
	public Vector2D mCenter;
	public float mRadius;
}
