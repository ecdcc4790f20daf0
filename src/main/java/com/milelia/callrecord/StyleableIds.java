/*
 * Holds ten constant int arrays, each filled once in the static initializer when the class is
 * first loaded.
 */
package com.milelia.callrecord;

public final class StyleableIds {
	public static final int[] attrGroupA;
	public static final int[] attrGroupB;
	public static final int[] attrGroupC;
	public static final int[] attrGroupD;
	public static final int[] attrGroupE;
	public static final int[] attrGroupF;
	public static final int[] attrGroupG;
	public static final int[] attrGroupH;
	public static final int[] attrGroupI;
	public static final int[] attrGroupJ;

	static {
		// Each array lists ascending consecutive values. The sizes are A 3, B 4, C 1, D 3, E 17, F
		// 11, G 9, H 3, I 4 and J 11. The fields are final but the array elements are not, so a
		// write to an element is seen by every reader.
		attrGroupA = new int[] { 2130771968, 2130771969, 2130771970 };
		attrGroupB = new int[] { 2130772021, 2130772022, 2130772023,
				2130772024 };
		attrGroupC = new int[] { 2130772009 };
		attrGroupD = new int[] { 2130771974, 2130771975, 2130771976 };
		attrGroupE = new int[] { 2130771977, 2130771978, 2130771979,
				2130771980, 2130771981, 2130771982, 2130771983, 2130771984,
				2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
				2130771990, 2130771991, 2130771992, 2130771993 };
		attrGroupF = new int[] { 2130772010, 2130772011, 2130772012,
				2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
				2130772018, 2130772019, 2130772020 };
		attrGroupG = new int[] { 2130772025, 2130772026, 2130772027,
				2130772028, 2130772029, 2130772030, 2130772031, 2130772032,
				2130772033 };
		attrGroupH = new int[] { 2130771971, 2130771972, 2130771973 };
		attrGroupI = new int[] { 2130771994, 2130771995, 2130771996,
				2130771997 };
		attrGroupJ = new int[] { 2130771998, 2130771999, 2130772000,
				2130772001, 2130772002, 2130772003, 2130772004, 2130772005,
				2130772006, 2130772007, 2130772008 };
	}
}
