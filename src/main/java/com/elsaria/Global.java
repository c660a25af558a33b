package com.elsaria;

/**
 * What the classes share: the running activity, whose assets they read.
 */
public class Global {
	public static MainActivity mainActivity;
}
