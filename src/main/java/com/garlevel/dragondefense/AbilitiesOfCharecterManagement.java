/*
 * Returns the game's balance numbers from switch tables keyed by level, dragon type, viking type
 * or wizard type, with the level tables covering levels 0 to 49. For dragon types 0 to 3, stats
 * add a shop bonus that is read on each call from DragonsEmpireCanvas.getInstance().getShopMain().
 * The Increse methods build on the base dragon methods, so their results follow the shop's state
 * at call time. Viking health and damage scale with the global Constant.CURRENT_LEVEL_ID. Every
 * radius goes through Constant.portSingleValueOnTile before it is returned.
 */
package com.garlevel.dragondefense;

import com.garlevel.dragondefense.shop.ShopMain;

/**
 * Static balance tables looked up by level, type or upgrade level. The
 * class keeps no state. Every array method builds a new array on each call, so a caller may change
 * the result without affecting later lookups. An index with no case goes to that method's default
 * rather than throwing.
 */
public class AbilitiesOfCharecterManagement {

	/*
	 * 0 is gate1 1 is gate2 2 is gate 3 3 is gate 4 
	 */
	public static int[] getGateSpone(int level){
		// Each result lists gates 0 to 3 at most once. It holds 1 entry for levels 0 to 3, 2 for
		// levels 4 to 14, 3 for levels 15 to 19 and 4 for levels 20 to 49. A level outside 0 to 49
		// gets {0}, the same as level 0.
		switch (level) {
		case 0:
			return new int[] {0};
		case 1:
			return new int[] {0};
		case 2:
			return new int[] {0};
		case 3:
			return new int[] {0};
		case 4:
			return new int[] {0,1};
		case 5:
			return new int[] {0,1};
		case 6:
			return new int[] {0,2};
		case 7:
			return new int[] {0,3};
		case 8:
			return new int[] {0,3};
		case 9:
			return new int[] {0,2};
		case 10:
			return new int[] {0,1};
		case 11:
			return new int[] {0,2};
		case 12:
			return new int[] {0,3};
		case 13:
			return new int[] {0,1};
		case 14:
			return new int[] {0,2};
		case 15:
			return new int[] {0,2,1};
		case 16:
			return new int[] {0,3,1};
		case 17:
			return new int[] {0,3,2};
		case 18:
			return new int[] {0,3,1};
		case 19:
			return new int[] {0,1,2};
		case 20:
			return new int[] {0,3,2,1};
		case 21:
			return new int[] {0,2,3,1};
		case 22:
			return new int[] {0,1,3,2};
		case 23:
			return new int[] {0,1,2,3};
		case 24:
			return new int[] {0,1,2,3};
		case 25:
			return new int[] {0,3,2,1};
		case 26:
			return new int[] {0,2,3,1};
		case 27:
			return new int[] {0,1,2,3};
		case 28:
			return new int[] {0,3,2,1};
		case 29:
			return new int[] {0,2,1,3};
		case 30:
			return new int[] {0,1,2,3};
		case 31:
			return new int[] {0,2,3,1};
		case 32:
			return new int[] {0,3,1,2};
		case 33:
			return new int[] {0,1,3,2};
		case 34:
			return new int[] {0,1,2,3};
		case 35:
			return new int[] {0,2,3,1};
		case 36:
			return new int[] {0,3,2,1};
		case 37:
			return new int[] {0,1,2,3};
		case 38:
			return new int[] {0,1,2,3};
		case 39:
			// Gate 0 is in every level's list. It comes first up to level 38, and for levels 39 to
			// 47 it sits at a later position.
			return new int[] {1,2,3,0};
		case 40:
			return new int[] {2,3,0,1};
		case 41:
			return new int[] {3,2,0,1};
		case 42:
			return new int[] {3,2,0,1};
		case 43:
			return new int[] {1,3,0,2};
		case 44:
			return new int[] {3,2,0,1};
		case 45:
			return new int[] {1,3,2,0};
		case 46:
			return new int[] {3,1,0,2};
		case 47:
			return new int[] {1,0,2,3};
		case 48:
			return new int[] {0,2,1,3};
		case 49:
			return new int[] {0,1,2,3};
		default:
			return new int[] {0};
		}
	}

	// wave index at which each gate opens
	public static int[] getGateOpeningWave(int level){
		// For every level, the result has the same length as getGateSpone's result, so the two can
		// be read position by position. Level 40, for example, gives gates {2,3,0,1} and waves
		// {0,3,5,13}, which pairs gate 2 with wave 0 and gate 1 with wave 13. Each array starts at
		// 0 and never decreases.
		switch (level) {
		case 0:
			return new int[] {0};
		case 1:
			return new int[] {0};
		case 2:
			return new int[] {0};
		case 3:
			return new int[] {0};
		case 4:
			return new int[] {0,1};
		case 5:
			return new int[] {0,3};
		case 6:
			return new int[] {0,4};
		case 7:
			return new int[] {0,4};
		case 8:
			return new int[] {0,4};
		case 9:
			return new int[] {0,3};
		case 10:
			return new int[] {0,4};
		case 11:
			return new int[] {0,5};
		case 12:
			return new int[] {0,5};
		case 13:
			return new int[] {0,6};
		case 14:
			return new int[] {0,4};
		case 15:
			return new int[] {0,4,7};
		case 16:
			return new int[] {0,4,7};
		case 17:
			return new int[] {0,4,8};
		case 18:
			return new int[] {0,4,9};
		case 19:
			return new int[] {0,5,9};
		case 20:
			return new int[] {0,4,8,10};
		case 21:
			return new int[] {0,4,7,10};
		case 22:
			return new int[] {0,3,5,10};
		case 23:
			return new int[] {0,4,5,10};
		case 24:
			return new int[] {0,3,5,10};
		case 25:
			return new int[] {0,3,5,10};
		case 26:
			return new int[] {0,3,6,10};
		case 27:
			return new int[] {0,3,7,10};
		case 28:
			return new int[] {0,4,5,11};
		case 29:
			return new int[] {0,4,7,10};
		case 30:
			return new int[] {0,4,8,12};
		case 31:
			return new int[] {0,4,7,10};
		case 32:
			return new int[] {0,3,8,11};
		case 33:
			return new int[] {0,3,8,12};
		case 34:
			return new int[] {0,2,6,12};
		case 35:
			return new int[] {0,4,9,14};
		case 36:
			return new int[] {0,3,7,13};
		case 37:
			return new int[] {0,3,7,13};
		case 38:
			return new int[] {0,3,7,13};
		case 39:
			return new int[] {0,3,7,13};
		case 40:
			return new int[] {0,3,5,13};
		case 41:
			return new int[] {0,3,5,9};
		case 42:
			return new int[] {0,2,5,9};
		case 43:
			return new int[] {0,2,4,9};
		case 44:
			return new int[] {0,1,4,9};
		case 45:
			return new int[] {0,2,5,9};
		case 46:
			return new int[] {0,3,7,8};
		case 47:
			return new int[] {0,2,5,8};
		case 48:
			return new int[] {0,5,6,8};
		case 49:
			return new int[] {0,1,3,8};
		// Unknown levels get a single wave 0 entry, the same length as getGateSpone's default.
		default:
			return new int[] {0};
		}
	}

	public static int[] getelixerForLevels(int level){
		// The result length varies by level, from 1 entry at level 0 up to 18 for levels 40 to 49.
		// It does not grow steadily: level 10 has 9 entries and level 11 has 7. Apart from level 0
		// and the default, every value lies between 3 and 10.
		switch (level) {
		case 0:
			return new int[] {0};
		case 1:
			return new int[] {5,7};
		case 2:
			return new int[] {4,4,5};
		case 3:
			return new int[] {4,4,4,5};
		case 4:
			return new int[] {4,4,4,5};
		case 5:
			return new int[] {4,4,5,6,5};
		case 6:
			return new int[] {4,4,5,5,5};
		case 7:
			return new int[] {4,4,4,5,5,5};
		case 8:
			return new int[] {4,4,4,5,6,6,6};
		case 9:
			return new int[] {5,4,4,5,5,5,6,6};
		case 10:
			return new int[] {5,4,4,5,5,5,6,6,6};
		case 11:
			return new int[] {4,4,4,5,5,5,6};
		case 12:
			return new int[] {5,5,5,6,6,6,6};
		case 13:
			return new int[] {4,4,4,5,5,5,6,6};
		case 14:
			return new int[] {4,4,4,4,5,5,5,6};
		case 15:
			return new int[] {4,4,4,4,4,4,5,5,5};
		case 16:
			return new int[] {3,4,4,4,5,5,5,6,6};
		case 17:
			return new int[] {3,4,4,4,5,5,5,6,6};
		case 18:
			return new int[] {3,4,4,4,4,4,4,5,5,5};
		case 19:
			return new int[] {4,4,4,4,4,4,5,5,5,6};
		case 20:
			return new int[] {4,4,4,5,5,5,6,6,6,7};
		case 21:
			return new int[] {4,4,4,5,5,5,6,6,6,7};
		case 22:
			return new int[] {4,4,4,5,5,5,6,6,6,7,7};
		case 23:
			return new int[] {4,4,4,5,5,5,6,6,6,7,7};
		case 24:
			return new int[] {4,4,4,5,5,5,5,5,5,6,6};
		case 25:
			return new int[] {4,4,4,5,5,5,6,6,6,7,7,7};
		case 26:
			return new int[] {4,4,4,5,5,5,6,6,6,7,7,7};
		case 27:
			return new int[] {5,5,5,6,6,6,6,6,6,6,6,6,7};
		case 28:
			return new int[] {5,5,5,6,6,6,6,6,6,6,6,6,7};
		case 29:
			return new int[] {5,5,5,6,6,6,6,6,6,6,6,6,7,7};
		case 30:
			return new int[] {5,5,5,6,6,6,6,6,6,6,6,6,7,7};
		case 31:
			return new int[] {5,5,5,6,6,6,6,6,6,6,6,6,7,7};
		case 32:
			return new int[] {5,5,5,6,6,6,6,6,6,7,7,7,8,8,8};
		case 33:
			return new int[] {5,5,5,6,6,6,6,6,6,7,7,7,8,8,8};
		case 34:
			return new int[] {5,5,5,6,6,6,6,6,6,7,7,7,8,8,8,9};
		case 35:
			return new int[] {5,5,5,6,6,6,6,6,6,7,7,7,8,8,8,9};
		case 36:
			return new int[] {5,5,5,6,6,6,6,6,6,7,7,7,8,8,8,9};
		case 37:
			return new int[] {5,5,5,6,6,6,6,6,6,7,7,7,8,8,8,9,9};
		case 38:
			return new int[] {5,5,5,6,6,6,6,6,6,7,7,7,8,8,8,9,9};
		case 39:
			return new int[] {6,6,6,7,7,7,8,8,8,9,9,9,10,10,10,10,10};
		// Levels 40 to 49 all return the same 18 values.
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
			return new int[] {6,6,6,7,7,7,8,8,8,9,9,9,10,10,10,10,10,10};
		// Level numbers outside 0 to 49 get {0}, the same as level 0.
		default:
			return new int[] {0};
		}
	}

	// one row per wave
	public static int[][] getLevelArray(int level){
		// Every row has six entries, and the row count ranges from 1 at level 0 to 18 for levels
		// 41 to 49. The last three columns stay 0 in every row through level 5. Column four is
		// first nonzero at level 6, column five at level 17 and column six at level 22.
		switch (level) {
		case 0:
			return new int[][] {
				{0,0,0,  0,0,0},
			};
		case 1:
			return new int[][] {
				{3,0,0,  0,0,0},
				{5,0,0,  0,0,0},
			};
		case 2:
			return new int[][] {
				{5,0,0,  0,0,0},
				{5,1,0,  0,0,0},
				{8,2,0,  0,0,0},
			};
		case 3:
			return new int[][] {
				{5,0,0,  0,0,0},
				{5,1,0,  0,0,0},
				{8,2,0,  0,0,0},
				{10,2,0,  0,0,0},
			};
		case 4:
			return new int[][] {
				{5,0,0,  0,0,0},
				{5,1,0,  0,0,0},
				{9,2,0,  0,0,0},
				{8,2,0,  0,0,0},
			};
		case 5:
			return new int[][] {
				{5,0,0,  0,0,0},
				{5,1,0,  0,0,0},
				{8,2,0,  0,0,0},
				{10,4,0,  0,0,0},
				{10,3,0,  0,0,0},
			};
		case 6:
			return new int[][] {
				{5,0,0,  0,0,0},
				{8,2,0,  0,0,0},
				{10,3,0,  0,0,0},
				{5,0,4,  1,0,0},
				{0,5,3,  2,0,0},
			};
		case 7:
			return new int[][] {
				{5,0,0,  0,0,0},
				{5,2,0,  0,0,0},
				{5,3,2,  0,0,0},
				{7,3,0,  0,0,0},
				{10,5,0,  0,0,0},
				{10,3,0,  0,0,0},
			};
		case 8:
			return new int[][] {
				{5,0,0,  0,0,0},
				{5,1,0,  0,0,0},
				{5,2,0,  0,0,0},
				{8,2,0,  0,0,0},
				{8,3,1,  0,0,0},
				{10,3,0,  0,0,0},
				{10,3,2,  0,0,0},
			};
		case 9:
			return new int[][] {
				{5,0,0,  0,0,0},
				{5,2,0,  0,0,0},
				{8,4,1,  0,0,0},
				{9,3,2,  0,0,0},
				{10,3,2,  0,0,0},
				{10,3,2,  0,0,0},
				{8,4,3,  0,0,0},
				{10,5,3,  0,0,0},
			};
		case 10:
			return new int[][] {
				{8,0,0,  0,0,0},
				{8,3,0,  0,0,0},
				{10,4,0,  0,0,0},
				{10,4,3,  0,0,0},
				{0,5,2,  0,0,0},
				{10,5,2,  0,0,0},
				{10,5,3,  0,0,0},
				{10,5,5,  0,0,0},
				{15,7,3,  0,0,0},
			};
		case 11:
			return new int[][] {
				{10,0,0,  0,0,0},
				{10,4,0,  0,0,0},
				{10,4,1,  0,0,0},
				{10,3,2,  0,0,0},
				{10,5,2,  0,0,0},
				{5,5,2,  0,0,0},
				{10,5,3,  0,0,0},
			};
		case 12:
			return new int[][] {
				{10,0,0,  0,0,0},
				{10,5,0,  0,0,0},
				{10,5,2,  0,0,0},
				{10,0,5,  0,0,0},
				{10,5,5,  1,0,0},
				{12,5,3,  2,0,0},
				{10,5,5,  3,0,0},
			};
		case 13:
			return new int[][] {
				{10,1,0,  0,0,0},
				{10,4,3,  0,0,0},
				{10,4,0,  1,0,0},
				{10,5,5,  0,0,0},
				{0,10,3,  2,0,0},
				{0,10,10,  2,0,0},
				{10,10,5,  3,0,0},
			};
		case 14:
			return new int[][] {
				{10,0,0,  0,0,0},
				{10,2,0,  0,0,0},
				{10,3,2,  0,0,0},
				{10,0,3,  2,0,0},
				{10,3,4,  1,0,0},
				{0,5,3,  0,0,0},
				{10,2,3,  2,0,0},
				{10,3,3,  2,0,0},
			};
		case 15:
			return new int[][] {
				{10,0,0,  0,0,0},
				{10,2,4,  0,0,0},
				{12,8,0,  1,0,0},
				{10,10,0,  2,0,0},
				{0,10,5,  2,0,0},
				{3,5,5,  2,0,0},
				{2,5,5,  3,0,0},
				{5,5,5,  3,0,0},
			};
		case 16:
			return new int[][] {
				{10,0,0,  0,0,0},
				{10,2,0,  0,0,0},
				{10,2,2,  0,0,0},
				{10,3,2,  1,0,0},
				{10,0,0,  2,0,0},
				{5,5,0,  3,0,0},
				{10,0,4,  0,0,0},
				{5,5,5,  3,0,0},
				{5,5,0,  3,0,0},
			};
		case 17:
			return new int[][] {
				{10,0,0,  0,0,0},
				{10,2,1,  0,0,0},
				{10,3,0,  4,0,0},
				{15,4,4,  3,0,0},
				{15,5,10,  2,0,0},
				{5,5,4,  2,1,0},
				{10,0,15,  0,1,0},
				{10,15,5,  2,0,0},
				{0,5,5,  2,1,0},
			};
		case 18:
			return new int[][] {
				{10,0,0,  0,0,0},
				{10,3,0,  1,0,0},
				{10,5,3,  0,0,0},
				{10,5,0,  1,0,0},
				{10,5,5,  2,0,0},
				{0,5,5,  2,1,0},
				{15,5,5,  2,1,0},
				{0,8,2,  1,1,0},
				{0,10,2,  1,1,0},
			};
		case 19:
			return new int[][] {
				{7,0,0,  0,0,0},
				{7,5,2,  0,0,0},
				{0,10,0,  1,0,0},
				{8,0,4,  1,1,0},
				{10,5,5,  1,0,0},
				{10,5,5,  0,1,0},
				{15,0,10,  2,0,0},
				{10,5,0,  3,3,0},
				{0,5,5,  5,0,0},
				{7,5,0,  1,1,0},
			};
		case 20:
			return new int[][] {
				{5,0,1,  0,0,0},
				{10,2,3,  1,0,0},
				{10,3,0,  1,0,0},
				{10,5,10,  0,1,0},
				{10,5,5,  2,1,0},
				{10,5,0,  4,0,0},
				{10,5,3,  2,1,0},
				{10,3,2,  0,1,0},
				{10,10,5,  5,0,0},
				{0,5,5,  3,2,0},
			};
		case 21:
			return new int[][] {
				{5,0,1,  0,0,0},
				{10,2,1,  0,0,0},
				{10,4,0,  1,0,0},
				{8,2,3,  2,0,0},
				{10,3,2,  2,1,0},
				{0,5,5,  2,1,0},
				{4,0,10,  5,0,0},
				{10,0,5,  5,1,0},
				{10,0,4,  2,0,0},
				{0,7,3,  2,2,0},
			};
		case 22:
			return new int[][] {
				{10,0,1,  0,0,0},
				{10,3,0,  2,0,0},
				{10,5,5,  0,0,0},
				{15,10,10,  0,0,0},
				{10,10,10,  8,2,0},
				{0,10,10,  10,0,0},
				{7,0,5,  4,2,0},
				{10,5,5,  3,0,1},
				{0,5,5,  5,2,0},
				{0,5,2,  1,1,0},
			};
		case 23:
			return new int[][] {
				{10,0,1,  0,0,0},
				{10,3,2,  0,0,0},
				{10,4,3,  1,0,0},
				{10,5,0,  2,0,0},
				{15,5,5,  2,0,0},
				{0,10,0,  3,0,0},
				{0,10,4,  4,1,0},
				{0,15,5,  10,2,0},
				{10,0,5,  3,2,0},
				{0,15,10,  8,3,0},
				{0,10,5,  5,0,0},
			};
		case 24:
			return new int[][] {
				{10,0,1,  0,0,0},
				{10,5,5,  0,0,0},
				{0,10,10,  2,0,0},
				{14,7,10,  2,0,0},
				{5,5,5,  5,1,0},
				{0,10,7,  10,2,0},
				{7,10,10,  0,0,0},
				{10,10,5,  10,3,0},
				{10,15,2,  10,0,0},
				{0,15,10,  15,0,0},
				{10,5,5,  5,0,1},
			};
		case 25:
			return new int[][] {
				{10,0,1,  0,0,0},
				{10,5,2,  0,0,0},
				{10,5,4,  3,0,0},
				{15,5,5,  3,0,1},
				{10,10,10,  4,1,0},
				{0,0,10,  10,1,0},
				{10,0,10,  0,2,0},
				{0,10,5,  10,1,1},
				{10,0,5,  10,2,0},
				{0,15,12,  8,0,1},
				{0,15,15,  10,2,1},
			};
		case 26:
			return new int[][] {
				{10,0,1,  0,0,0},
				{10,7,10,  2,0,0},
				{0,15,5,  5,0,0},
				{10,15,10,  5,0,1},
				{15,10,10,  8,1,0},
				{0,10,10,  10,1,1},
				{10,0,10,  0,2,1},
				{15,10,5,  10,2,0},
				{15,10,0,  10,2,0},
				{0,10,5,  3,0,1},
				{0,10,10,  10,2,0},
				{0,10,10,  5,2,1},
			};
		case 27:
			return new int[][] {
				{10,0,1,  0,0,0},
				{10,5,2,  0,0,0},
				{0,5,2,  1,0,0},
				{10,5,3,  2,0,1},
				{10,5,5,  3,1,0},
				{10,5,5,  5,1,0},
				{10,0,5,  0,2,0},
				{0,10,5,  4,1,0},
				{15,0,0,  5,2,0},
				{0,10,5,  5,2,0},
				{10,0,10,  5,0,1},
				{0,10,10,  10,2,1},
			};
		case 28:
			return new int[][] {
				{10,0,2,  0,0,0},
				{0,10,10,  2,0,0},
				{7,10,0,  2,0,0},
				{14,15,10,  2,0,1},
				{5,15,10,  3,1,0},
				{0,15,10,  10,1,1},
				{14,0,10,  0,1,1},
				{0,15,5,  4,1,1},
				{14,0,0,  5,1,2},
				{0,15,10,  5,2,2},
				{7,15,15,  10,0,0},
				{14,0,15,  15,2,3},
				{0,15,4,  0,3,2},
			};
		case 29:
			return new int[][] {
				{5,0,1,  0,0,0},
				{0,10,10,  2,0,0},
				{5,15,10,  15,1,0},
				{5,15,10,  4,1,1},
				{0,15,10,  3,1,0},
				{0,10,5,  10,2,1},
				{10,0,10,  0,2,1},
				{7,15,5,  0,2,2},
				{5,15,0,  5,3,1},
				{0,18,12,  7,1,2},
				{0,20,10,  10,2,0},
				{0,15,10,  15,2,3},
				{0,15,4,  0,2,2},
			};
		// From level 30 on, the rows are written without the gap after the third column, but each
		// still holds six entries in the same order.
		case 30:
			return new int[][] {
				{7,0,5,0,0,0},
				{0,10,10,5,0,0},
				{0,10,0,10,1,0},
				{10,10,5,10,0,1},
				{10,10,10,8,0,2},
				{0,15,10,8,1,0},
				{0,10,10,10,1,1},
				{0,10,10,10,0,2},
				{0,10,10,10,1,1},
				{10,10,10,10,1,2},
				{0,15,10,8,2,3},
				{0,15,10,15,0,0},
				{0,15,0,10,2,2},
				{10,15,10,15,2,3},
			};
		// Levels 31 and 32 share this table. Level 34 repeats it and adds a fifteenth row, and
		// level 35 starts with the same twelve rows.
		case 31:
		case 32:
			return new int[][] {
				{7,3,2,0,0,0},
				{7,5,5,2,0,0},
				{0,7,7,3,0,1},
				{0,7,7,3,0,1},
				{0,10,10,8,1,2},
				{10,7,7,4,1,2},
				{7,8,5,5,1,0},
				{0,8,8,8,2,2},
				{0,8,8,8,0,2},
				{0,8,8,8,2,2},
				{10,10,10,10,2,0},
				{10,15,15,15,2,3},
				{15,10,4,5,2,2},
				{0,15,10,10,3,3},
			};
		case 33:
			return new int[][] {
				{7,3,2,0,0,0},
				{10,4,10,2,0,0},
				{10,5,10,5,1,0},
				{10,8,10,5,1,1},
				{0,10,10,8,2,0},
				{0,10,10,10,2,2},
				{10,0,10,10,2,2},
				{0,10,0,10,2,2},
				{10,0,10,0,2,3},
				{0,15,10,0,3,3},
				{0,15,5,0,2,3},
				{10,10,5,5,2,3},
				{0,15,0,0,3,3},
				{0,15,5,10,3,3},
				{0,10,10,10,3,4},
			};
		case 34:
			return new int[][] {
				{7,3,2,0,0,0},
				{7,5,5,2,0,0},
				{0,7,7,3,0,1},
				{0,7,7,3,0,1},
				{0,10,10,8,1,2},
				{10,7,7,4,1,2},
				{7,8,5,5,1,0},
				{0,8,8,8,2,2},
				{0,8,8,8,0,2},
				{0,8,8,8,2,2},
				{10,10,10,10,2,0},
				{10,15,15,15,2,3},
				{15,10,4,5,2,2},
				{0,15,10,10,3,3},
				{0,10,0,0,4,4},
			};
		case 35:
			return new int[][] {
				{7,3,2,0,0,0},
				{7,5,5,2,0,0},
				{0,7,7,3,0,1},
				{0,7,7,3,0,1},
				{0,10,10,8,1,2},
				{10,7,7,4,1,2},
				{7,8,5,5,1,0},
				{0,8,8,8,2,2},
				{0,8,8,8,0,2},
				{0,8,8,8,2,2},
				{10,10,10,10,2,0},
				{10,15,15,15,2,3},
				{5,10,4,15,2,2},
				{0,15,10,10,3,3},
				{0,15,10,10,4,4},
				{0,15,8,15,0,5},
			};
		case 36:
			return new int[][] {
				{10,5,2,0,0,0},
				{10,10,10,2,0,0},
				{5,15,10,5,1,0},
				{20,15,10,5,2,1},
				{10,15,10,8,2,0},
				{0,20,10,10,2,1},
				{10,15,10,5,3,1},
				{10,10,15,10,3,2},
				{30,10,10,10,3,1},
				{0,20,12,8,4,2},
				{0,20,5,10,4,2},
				{0,15,15,15,5,3},
				{15,15,4,0,5,2},
				{20,20,15,15,5,3},
				{0,18,20,10,6,4},
				{4,8,8,8,6,6},
			};
		case 37:
			return new int[][] {
				{15,0,2,0,0,0},
				{10,10,10,2,0,0},
				{0,15,10,10,1,0},
				{10,15,10,5,2,1},
				{20,15,5,10,2,0},
				{0,20,10,10,3,1},
				{10,15,10,5,3,1},
				{10,20,15,10,4,2},
				{0,20,10,20,4,2},
				{0,30,2,18,5,0},
				{0,20,15,20,5,3},
				{0,25,15,15,5,3},
				{10,20,4,20,5,2},
				{0,20,15,15,6,3},
				{30,18,20,10,6,3},
				{0,20,8,18,6,4},
			};
		case 38:
			return new int[][] {
				{15,0,2,0,0,0},
				{20,10,10,2,0,0},
				{5,15,10,5,2,0},
				{20,15,10,5,3,1},
				{20,15,10,8,3,0},
				{10,20,10,10,3,1},
				{10,15,10,5,4,1},
				{10,20,15,10,4,2},
				{10,10,0,10,4,2},
				{0,30,0,8,4,0},
				{0,20,15,15,5,3},
				{20,25,15,15,5,3},
				{5,20,5,10,6,2},
				{20,20,15,15,6,3},
				{10,20,10,20,6,3},
				{0,20,15,18,7,4},
				{15,30,10,20,7,3},
			};
		case 39:
			return new int[][] {
				{15,0,2,0,0,0},
				{7,10,10,2,0,0},
				{5,15,0,10,2,0},
				{15,15,10,5,2,1},
				{15,15,10,8,3,0},
				{7,18,10,10,3,1},
				{7,15,10,5,4,1},
				{7,20,15,10,4,2},
				{15,10,10,10,4,2},
				{7,20,12,8,5,0},
				{0,15,5,15,5,3},
				{15,15,0,15,6,3},
				{10,20,0,20,6,2},
				{15,20,0,15,6,3},
				{10,0,10,25,7,3},
				{10,20,0,8,7,4},
				{10,20,10,15,7,3},
			};
		case 40:
			return new int[][] {
				{10,2,2,0,0,0},
				{10,5,0,2,0,0},
				{0,10,10,5,1,0},
				{10,15,10,5,2,1},
				{10,15,10,8,3,0},
				{10,20,10,10,4,1},
				{10,15,10,5,4,1},
				{10,20,15,10,4,2},
				{10,10,10,10,5,2},
				{10,15,10,8,5,0},
				{0,20,10,10,6,3},
				{10,15,15,15,6,3},
				{15,20,4,0,7,2},
				{0,20,15,15,3,3},
				{10,18,10,10,4,4},
				{0,15,8,15,4,4},
				{0,20,20,15,3,3},
			};
		case 41:
			return new int[][] {
				{10,0,2,0,0,0},
				{10,5,10,2,0,0},
				{0,5,10,5,0,0},
				{10,5,0,5,0,1},
				{10,5,10,8,0,0},
				{0,10,10,10,1,2},
				{0,10,10,5,2,2},
				{10,5,5,10,0,3},
				{0,10,0,10,3,3},
				{0,20,0,8,0,0},
				{10,0,5,10,0,3},
				{10,5,5,5,3,3},
				{0,15,4,10,3,4},
				{0,20,5,5,0,0},
				{0,15,0,10,4,4},
				{10,20,18,8,5,4},
				{10,20,20,15,5,3},
				{10,20,20,0,5,4},
			};
		case 42:
			return new int[][] {
				{8,1,1,0,0,0},
				{10,5,0,3,0,0},
				{15,5,5,5,0,0},
				{0,10,10,5,0,1},
				{10,5,0,5,0,2},
				{0,15,10,0,2,2},
				{0,15,10,5,2,2},
				{0,0,10,7,3,0},
				{0,15,10,7,0,3},
				{10,15,0,8,3,3},
				{0,15,10,10,4,1},
				{10,5,10,0,5,2},
				{0,15,15,15,6,2},
				{0,15,10,20,6,2},
				{0,15,8,10,6,0},
				{0,15,5,10,6,4},
				{0,20,0,15,6,3},
				{10,20,0,20,7,4},
			};
		case 43:
			return new int[][] {
				{10,5,2,0,0,0},
				{0,10,10,2,0,0},
				{20,15,15,5,0,0},
				{0,15,10,15,2,1},
				{10,15,10,8,2,0},
				{10,15,10,10,3,1},
				{10,15,10,5,3,1},
				{10,20,15,10,4,2},
				{0,15,10,15,4,2},
				{10,18,12,8,5,0},
				{10,20,15,10,5,3},
				{0,20,15,15,3,3},
				{15,20,4,0,4,2},
				{20,20,15,15,4,3},
				{0,18,20,10,4,3},
				{0,24,18,8,5,4},
				{0,20,20,15,5,3},
				{0,25,20,0,5,4},
			};
		case 44:
			return new int[][] {
				{10,5,2,0,0,0},
				{10,5,8,2,0,0},
				{15,15,15,15,0,0},
				{10,15,10,15,0,1},
				{10,15,10,8,0,2},
				{10,20,10,10,1,2},
				{10,15,10,5,2,3},
				{10,5,5,10,3,2},
				{10,5,10,0,3,2},
				{0,15,10,8,3,0},
				{0,20,5,5,3,3},
				{0,15,15,15,4,3},
				{15,15,4,0,4,2},
				{10,20,15,15,4,3},
				{0,18,20,10,4,3},
				{10,20,10,18,5,4},
				{15,20,20,15,5,3},
				{10,20,10,20,5,4},
			};
		case 45:
			return new int[][] {
				{10,5,2,0,0,0},
				{10,8,10,2,0,0},
				{5,15,15,5,0,0},
				{20,15,10,15,2,1},
				{20,15,10,8,3,0},
				{10,20,10,10,3,1},
				{10,15,10,5,4,2},
				{10,20,15,10,4,2},
				{30,10,10,10,5,2},
				{0,15,12,15,5,0},
				{10,20,15,15,6,3},
				{20,25,15,15,6,3},
				{15,20,4,0,7,4},
				{20,20,5,15,7,3},
				{0,18,0,20,8,3},
				{0,20,8,18,8,4},
				{0,20,10,15,9,3},
				{10,25,20,0,9,5},
			};
		case 46:
			return new int[][] {
				{10,10,2,0,0,0},
				{10,10,5,5,0,0},
				{15,15,5,15,1,1},
				{10,15,10,15,1,1},
				{10,15,10,8,2,1},
				{0,15,10,10,3,1},
				{10,15,10,5,4,2},
				{10,20,15,10,5,2},
				{0,10,0,10,5,2},
				{10,20,12,18,6,4},
				{10,20,15,10,6,3},
				{20,25,15,15,7,3},
				{15,20,4,10,7,4},
				{0,20,15,15,8,3},
				{10,18,10,18,8,3},
				{0,20,18,18,8,4},
				{0,20,10,15,9,3},
				{0,20,10,20,9,5},
			};
		case 47:
			return new int[][] {
				{15,10,2,0,0,0},
				{10,15,10,2,0,0},
				{5,15,15,5,1,1},
				{20,15,10,15,2,1},
				{20,15,10,8,2,1},
				{10,20,10,10,3,1},
				{10,15,10,5,4,2},
				{10,20,15,10,4,2},
				{30,10,10,10,5,2},
				{10,30,12,18,5,4},
				{10,30,15,10,6,3},
				{10,25,15,15,6,3},
				{0,20,4,20,7,4},
				{20,20,15,15,7,3},
				{30,18,20,10,8,3},
				{14,24,18,18,8,4},
				{14,22,20,15,9,3},
				{0,25,20,10,10,5},
			};
		case 48:
			return new int[][] {
				{15,10,2,0,0,0},
				{10,15,10,2,0,0},
				{5,15,15,5,1,1},
				{20,15,10,15,3,1},
				{20,15,10,8,3,1},
				{10,20,10,10,4,1},
				{10,15,10,5,4,2},
				{10,20,15,10,5,2},
				{30,10,10,10,5,2},
				{10,30,12,18,6,4},
				{10,30,15,10,6,3},
				{20,25,15,15,7,3},
				{15,20,4,10,7,4},
				{20,20,15,15,8,3},
				{30,18,20,10,8,3},
				{24,24,18,18,9,4},
				{24,32,20,15,9,3},
				{10,25,20,10,10,5},
			};
		case 49:
			return new int[][] {
				{15,10,12,0,0,0},
				{10,15,10,2,0,0},
				{5,15,15,5,1,1},
				{0,15,10,5,2,1},
				{0,15,10,5,3,1},
				{15,10,10,5,4,1},
				{10,15,10,15,5,2},
				{10,20,15,10,6,2},
				{30,10,10,10,7,2},
				{10,30,12,18,7,4},
				{10,30,15,10,8,3},
				{20,25,15,15,8,3},
				{15,20,14,10,9,4},
				{20,20,15,15,9,3},
				{30,18,20,10,10,3},
				{24,24,18,18,10,4},
				{24,32,20,15,10,3},
				{10,25,20,10,10,5},
			};
		// Levels outside 0 to 49 get the same single all-zero row as level 0, so a caller still
		// receives one row.
		default:
			return new int[][] {
				{0,0,0,  0,0,0},
			};
		}
	}

	//function for Dragon
	public static int getDragonDamage(int dragonType){
		// Only dragon types 0 to 3 include a shop bonus. Types 4 to 7 are fixed, and any other
		// type gives 30. Example: type 3 with shop slot 8 at upgrade 5 gives 40 + 80 = 120.
		switch (dragonType) {
		case 0:
			return getDragonUpgrateDamage(dragonType) + 30;
		case 1:
			return getDragonUpgrateDamage(dragonType) + 30;
		case 2:
			return getDragonUpgrateDamage(dragonType) + 50;
		case 3:
			return getDragonUpgrateDamage(dragonType) + 80;
		// Types 4 to 7 return flat values and never read the shop, so these cases do not touch
		// DragonsEmpireCanvas.
		case 4:
			return 50;
		case 5:
			return 90;
		case 6:
		case 7:
			return 80;
		default:
			return 30;
		}
	}

	// unmatched upgrade levels fall through to the final return
	public static int getDragonDamageIncrese(int dragonType, int upgradeLevel){
		// A case that does not return falls into the next one, which tests the same upgrade levels
		// again. So the first case reached decides, and putting case 6 before case 5 has no effect
		// here. Example: type 2, upgrade level 1, shop slot 10 at upgrade 4 gives 15 + 50 + 15 = 80.
		// For type 5 and upgrade level 2 it is 90 + 30 = 120.
		switch (dragonType) {
		// With no qualifying shop upgrade, type 0 at upgrade level 1 gives 30 + 20 = 50, the same
		// number the final return gives.
		case 0:
			if (upgradeLevel == 1) {
				return getDragonDamage(dragonType) + 20;
			}
			if (upgradeLevel == 2) {
				return getDragonDamage(dragonType) + 30;
			}
		// Example with no qualifying shop upgrade: type 1 at upgrade level 2 gives 30 + 15 = 45.
		case 1:
			if (upgradeLevel == 1) {
				return getDragonDamage(dragonType) + 10;
			}
			if (upgradeLevel == 2) {
				return getDragonDamage(dragonType) + 15;
			}
		case 2:
			if (upgradeLevel == 1) {
				return getDragonDamage(dragonType) + 15;
			}
			if (upgradeLevel == 2) {
				return getDragonDamage(dragonType) + 25;
			}
		case 3:
			if (upgradeLevel == 1) {
				return getDragonDamage(dragonType) + 20;
			}
			if (upgradeLevel == 2) {
				return getDragonDamage(dragonType) + 30;
			}
		case 4:
			if (upgradeLevel == 1) {
				return getDragonDamage(dragonType) + 20;
			}
			if (upgradeLevel == 2) {
				return getDragonDamage(dragonType) + 30;
			}
		case 6:
			if (upgradeLevel == 1) {
				return getDragonDamage(dragonType) + 10;
			}
			if (upgradeLevel == 2) {
				return getDragonDamage(dragonType) + 20;
			}
		case 5:
			if (upgradeLevel == 1) {
				return getDragonDamage(dragonType) + 20;
			}
			if (upgradeLevel == 2) {
				return getDragonDamage(dragonType) + 30;
			}
		case 7:
			if (upgradeLevel == 1) {
				return getDragonDamage(dragonType) + 20;
			}
			if (upgradeLevel == 2) {
				return getDragonDamage(dragonType) + 30;
			}
			// A fall-through happens only when upgradeLevel is neither 1 nor 2. The repeated
			// checks in the later cases then all fail, so every such path ends at this break.
			break;
		default:
			break;
		}
		// Reached for any upgrade level other than 1 or 2, and for types outside 0 to 7.
		// The 50 is returned without calling getDragonDamage.
		return 50;
	}

	/**
	 * Dragon types 0 to 3 add the shop bonus from getDragonUpgrateHelth, types 4 to 7 are
	 * fixed, and anything else gives 740. Example: type 0 with shop slot 3 at upgrade 5 gives 375
	 * + 750 = 1125.
	 */
	public static int getDragonHelth(int dragonType){
		// Each call for types 0 to 3 reads the shop again, so the result can change between calls
		// as the shop's upgrade slots change.
		switch (dragonType) {
		case 0:
			return getDragonUpgrateHelth(dragonType) + 750;
		case 1:
			return getDragonUpgrateHelth(dragonType) + 2000;
		case 2:
			return getDragonUpgrateHelth(dragonType) + 3500;
		case 3:
			return getDragonUpgrateHelth(dragonType) + 2500;
		case 4:
			return 2000;
		case 5:
			return 4000;
		case 6:
			return 3000;
		case 7:
			return 2500;
		default:
			return 740;
		}
	}

	// unmatched upgrade levels fall through to the final return
	public static int getDragonHelthIncrese(int dragonType, int upgradeLevel){
		// This uses the same fall-through pattern as getDragonDamageIncrese, so the first case
		// reached decides. Example: type 5, upgrade level 2 gives 4000 + 1000 = 5000.
		switch (dragonType) {
		// Example with no qualifying shop upgrade: type 0 at upgrade level 1 gives 750 + 250 =
		// 1000, equal to the final fallback.
		case 0:
			if (upgradeLevel == 1) {
				return getDragonHelth(dragonType) + 250;
			}
			if (upgradeLevel == 2) {
				return getDragonHelth(dragonType) + 500;
			}
		case 1:
			if (upgradeLevel == 1) {
				return getDragonHelth(dragonType) + 200;
			}
			if (upgradeLevel == 2) {
				return getDragonHelth(dragonType) + 500;
			}
		case 2:
			if (upgradeLevel == 1) {
				return getDragonHelth(dragonType) + 300;
			}
			if (upgradeLevel == 2) {
				return getDragonHelth(dragonType) + 500;
			}
		case 3:
			if (upgradeLevel == 1) {
				return getDragonHelth(dragonType) + 300;
			}
			if (upgradeLevel == 2) {
				return getDragonHelth(dragonType) + 500;
			}
		// Examples: type 4 at upgrade level 1 gives 2000 + 400 = 2400, and type 7 at upgrade level
		// 2 gives 2500 + 500 = 3000.
		case 4:
			if (upgradeLevel == 1) {
				return getDragonHelth(dragonType) + 400;
			}
			if (upgradeLevel == 2) {
				return getDragonHelth(dragonType) + 700;
			}
		case 6:
			if (upgradeLevel == 1) {
				return getDragonHelth(dragonType) + 500;
			}
			if (upgradeLevel == 2) {
				return getDragonHelth(dragonType) + 1000;
			}
		case 5:
			if (upgradeLevel == 1) {
				return getDragonHelth(dragonType) + 500;
			}
			if (upgradeLevel == 2) {
				return getDragonHelth(dragonType) + 1000;
			}
		case 7:
			if (upgradeLevel == 1) {
				return getDragonHelth(dragonType) + 250;
			}
			if (upgradeLevel == 2) {
				return getDragonHelth(dragonType) + 500;
			}
			break;
		default:
			break;
		}
		// Reached for unmatched upgrade levels or types. The flat 1000 does not depend on
		// getDragonHelth, so type 5 with upgrade level 0 gives 1000 while getDragonHelth(5) alone is
		// 4000.
		return 1000;
	}

	/**
	 * Maps dragon index 0, 1, 2 and 3 to shop slots 3, 5, 9 and 7 and turns that slot's upgrade id
	 * into a health bonus. Only ids 3, 4 and 5 give a bonus. The three values are half, three
	 * quarters and all of the top value, rounded down: for example 1750 / 2 = 875, and 1750 * 3 /
	 * 4 = 1312.5, stored as 1312.
	 */
	public static int getDragonUpgrateHelth(int index) {
		switch (index) {
		case 0: {
			// The shop is fetched inside each case, so the default branch does no lookup.
			ShopMain shopMain = DragonsEmpireCanvas.getInstance().getShopMain();
			switch (shopMain.getUpgradeId(3)) {
			case 3:
				return 187;
			case 4:
				return 280;
			case 5:
				return 375;
			}
			// Upgrade ids other than 3, 4 and 5, including any below 3, reach this return.
			return 0;
		}
		case 1: {
			ShopMain shopMain = DragonsEmpireCanvas.getInstance().getShopMain();
			switch (shopMain.getUpgradeId(5)) {
			case 3:
				return 500;
			case 4:
				return 750;
			case 5:
				return 1000;
			}
			return 0;
		}
		case 2: {
			ShopMain shopMain = DragonsEmpireCanvas.getInstance().getShopMain();
			switch (shopMain.getUpgradeId(9)) {
			case 3:
				return 875;
			case 4:
				return 1312;
			case 5:
				return 1750;
			}
			return 0;
		}
		case 3: {
			ShopMain shopMain = DragonsEmpireCanvas.getInstance().getShopMain();
			switch (shopMain.getUpgradeId(7)) {
			case 3:
				return 625;
			case 4:
				return 937;
			case 5:
				return 1250;
			}
			return 0;
		}
		default:
			// Indexes outside 0 to 3 return 0 without reading the shop. getDragonHelth only passes
			// types 0 to 3 here.
			return 0;
		}
	}

	/**
	 * Reads shop slots 4, 6, 10 and 8 for indexes 0 to 3; each is one above the slot
	 * getDragonUpgrateHelth reads for the same index. Upgrade ids 3, 4 and 5 give 10, 15 and 20
	 * for indexes 0 to 2, and 20, 30 and 40 for index 3. Other ids give 0.
	 */
	public static int getDragonUpgrateDamage(int index){
		switch (index) {
		case 0: {
			ShopMain shopMain = DragonsEmpireCanvas.getInstance().getShopMain();
			switch (shopMain.getUpgradeId(4)) {
			case 3:
				return 10;
			case 4:
				return 15;
			case 5:
				return 20;
			}
			// Upgrade ids below 3 or above 5 drop out of the inner switch to here.
			return 0;
		}
		case 1: {
			ShopMain shopMain = DragonsEmpireCanvas.getInstance().getShopMain();
			switch (shopMain.getUpgradeId(6)) {
			case 3:
				return 10;
			case 4:
				return 15;
			case 5:
				return 20;
			}
			return 0;
		}
		case 2: {
			ShopMain shopMain = DragonsEmpireCanvas.getInstance().getShopMain();
			switch (shopMain.getUpgradeId(10)) {
			case 3:
				return 10;
			case 4:
				return 15;
			case 5:
				return 20;
			}
			return 0;
		}
		case 3: {
			ShopMain shopMain = DragonsEmpireCanvas.getInstance().getShopMain();
			switch (shopMain.getUpgradeId(8)) {
			case 3:
				return 20;
			case 4:
				return 30;
			case 5:
				return 40;
			}
			return 0;
		}
		default:
			// Indexes outside 0 to 3 give 0 without a shop lookup. getDragonDamage only calls this
			// for types 0 to 3.
			return 0;
		}
	}

	/**
	 * Type 6 has the largest value at 110, type 0 and unknown types have 90, and the other types
	 * have 100.
	 */
	public static int getDragonRadiusLineOfSide(int dragonType){
		switch (dragonType) {
		case 0:
			return Constant.portSingleValueOnTile(90);
		case 1:
			return Constant.portSingleValueOnTile(100);
		case 2:
			return Constant.portSingleValueOnTile(100);
		case 3:
			return Constant.portSingleValueOnTile(100);
		case 4:
			return Constant.portSingleValueOnTile(100);
		case 5:
			return Constant.portSingleValueOnTile(100);
		case 6:
			return Constant.portSingleValueOnTile(110);
		case 7:
			return Constant.portSingleValueOnTile(100);
		default:
			return Constant.portSingleValueOnTile(90);
		}
	}

	// unmatched upgrade levels fall through to the final return
	public static int getDragonRadiusLineOfIncrese(int dragonType, int upgradeLevel){
		// The upgrade level checks repeat in every case, so the first case reached decides.
		switch (dragonType) {
		// Example: type 5 at upgrade level 2 returns 110 from case 5. Type 6 at the same level
		// returns 120, which is 10 above its base of 110.
		case 0:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(95);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(100);
			}
		case 1:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(105);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(110);
			}
		case 2:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(105);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(110);
			}
		case 3:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(105);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(110);
			}
		// Types 1 to 5 and 7 use 105 and 110 at upgrade levels 1 and 2. Only type 0 (95, 100) and
		// type 6 (115, 120) differ.
		case 4:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(105);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(110);
			}
		case 6:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(115);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(120);
			}
		case 5:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(105);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(110);
			}
		case 7:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(105);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(110);
			}
			break;
		default:
			break;
		}
		// Reached for any upgrade level other than 1 or 2, and for types outside 0 to 7. All of
		// these give 25.
		return Constant.portSingleValueOnTile(25);
	}

	/**
	 * Attack radii run from 23 for types 0 and 5 and unknown types, up to 100 for types 3 and 7.
	 */
	public static int getDragonRadiusLineOfAttaking(int dragonType){
		switch (dragonType) {
		case 0:
			return Constant.portSingleValueOnTile(23);
		case 1:
			return Constant.portSingleValueOnTile(60);
		case 2:
			return Constant.portSingleValueOnTile(80);
		case 3:
			return Constant.portSingleValueOnTile(100);
		case 4:
			return Constant.portSingleValueOnTile(40);
		case 5:
			return Constant.portSingleValueOnTile(23);
		case 6:
			return Constant.portSingleValueOnTile(80);
		case 7:
			return Constant.portSingleValueOnTile(100);
		default:
			return Constant.portSingleValueOnTile(23);
		}
	}

	// unmatched upgrade levels fall through to the following cases
	public static int getDragonRadiusLineOfAttakingIncrese(int dragonType, int upgradeLevel){
		// Traced by type for an upgrade level other than 1 or 2: type 0 gives 23 whatever the
		// level, types 1 to 3 fall to the break in case 3 and give 50, and type 4 gives 50. Type 6
		// falls into case 5 and gives 23, and type 7 falls into default and gives 25. Types 1 to
		// 3, 6 and 7 at level 1 or 2 return from their own case.
		switch (dragonType) {
		case 0:
			return Constant.portSingleValueOnTile(23);
		case 1:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(65);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(70);
			}
		case 2:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(85);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(90);
			}
		case 3:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(105);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(110);
			}
			break;
		case 4:
			// Type 4 ignores upgradeLevel and goes straight to the final return of 50.
			break;
		case 6:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(95);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(100);
			}
		// Type 5 ignores upgradeLevel. Type 6 reaches here only when its own checks fail.
		case 5:
			return Constant.portSingleValueOnTile(23);
		case 7:
			if (upgradeLevel == 1) {
				return Constant.portSingleValueOnTile(105);
			}
			if (upgradeLevel == 2) {
				return Constant.portSingleValueOnTile(110);
			}
		// Unknown types give 25, and type 7 lands here when its own checks fail.
		default:
			return Constant.portSingleValueOnTile(25);
		}
		// Reached only through the two breaks, from case 3 or case 4.
		return Constant.portSingleValueOnTile(50);
	}

	// vikings get stronger from level 30 and again from level 40
	public static int getVikingsHelth(int type){
		int originalHelth = vikingOriginalHelth(type);
		// Levels 30 to 39 add 30 percent, cut to an int. Type 2 has 210 health, so level 35 gives
		// 210 + 63 = 273.
		if (Constant.CURRENT_LEVEL_ID > 29 && Constant.CURRENT_LEVEL_ID < 40) {
			return originalHelth + (int) (originalHelth * 0.3);
		}
		// The first test already took levels 30 to 39, so this holds for level 29 and below,
		// negatives included.
		if (Constant.CURRENT_LEVEL_ID <= 39) {
			return originalHelth;
		}
		// Level 40 and above add 50 percent. Type 2 gives 210 + 105 = 315.
		return originalHelth + (int) (originalHelth * 0.5);
	}

	public static int getVikingsDamage(int type){
		int originalDamage = vikingOriginalDamage(type);
		// Damage adds 20 percent for levels 30 to 39, and the int cast drops any fraction. Type 0
		// gives 40 + 8 = 48.
		if (Constant.CURRENT_LEVEL_ID > 29 && Constant.CURRENT_LEVEL_ID < 40) {
			// Type 5 has base damage 1, so both bonuses cut to 0 and its damage stays 1 at every
			// level.
			return originalDamage + (int) (originalDamage * 0.2);
		}
		// As in getVikingsHelth, this only catches level 29 and below.
		if (Constant.CURRENT_LEVEL_ID <= 39) {
			return originalDamage;
		}
		// From level 40 the bonus is 35 percent, truncated. Type 2 gives 25 plus 8.75 cut to 8,
		// which is 33.
		return originalDamage + (int) (originalDamage * 0.35);
	}

	public static int getVikingsRadiusLineOfSideAttack(int vikingType){
		// Attack radii for viking types 0 to 6. The default of 25 equals type 3's value.
		switch (vikingType) {
		case 0:
			return Constant.portSingleValueOnTile(15);
		case 1:
			return Constant.portSingleValueOnTile(100);
		case 2:
			return Constant.portSingleValueOnTile(70);
		case 3:
			return Constant.portSingleValueOnTile(25);
		case 4:
			return Constant.portSingleValueOnTile(100);
		case 5:
			return Constant.portSingleValueOnTile(100);
		case 6:
			return Constant.portSingleValueOnTile(80);
		default:
			return Constant.portSingleValueOnTile(25);
		}
	}

	/**
	 * Unknown types get 75, a value no listed type uses.
	 */
	public static int getVikingsRadiusLineOfSide(int vikingType){
		switch (vikingType) {
		case 0:
			return Constant.portSingleValueOnTile(90);
		case 1:
			return Constant.portSingleValueOnTile(100);
		case 2:
			return Constant.portSingleValueOnTile(80);
		case 3:
			return Constant.portSingleValueOnTile(80);
		case 4:
			return Constant.portSingleValueOnTile(100);
		case 5:
			return Constant.portSingleValueOnTile(100);
		case 6:
			return Constant.portSingleValueOnTile(100);
		default:
			return Constant.portSingleValueOnTile(75);
		}
	}

	/**
	 * Level 1 has no case, so it falls to the default 500, as does any level outside 0 to 49.
	 * Level 0 gives 1000. Levels 2 to 7 and 9 to 27 give 2000, and level 8 gives 2500. From level
	 * 28 the amount steps up to 2500, then to 3000 at level 33 and 3500 from level 38.
	 */
	public static int getMoneyForLevels(int level){
		switch (level) {
		case 0:
			return 1000;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			return 2000;
		case 8:
			return 2500;
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
			return 2000;
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
			return 2500;
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
			return 3000;
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
			return 3500;
		default:
			return 500;
		}
	}

	/**
	 * Type 1 has no case and gets the default 100, as do unknown types. The listed types give 80
	 * up to 500.
	 */
	public static int getVikingsMoney(int type){
		switch (type) {
		case 0:
			return 80;
		case 2:
			return 150;
		case 3:
			return 200;
		case 4:
			return 250;
		case 5:
			return 300;
		case 6:
			return 500;
		default:
			return 100;
		}
	}

	/**
	 * Only types 0 and 1 are listed. Any other type, negatives included, gives 2.
	 */
	public static int getWizardDamage(int wizardType){
		switch (wizardType) {
			case 0:
				return 10;
			
			case 1:
				return 5;
				
			default:
				break;
		}
		
		return 2;
	}

	/**
	 * Only types 0 and 1 are listed. Any other type gives 5, below both listed values.
	 */
	public static int getWizardHatchingSpeed(int wizardType){
		switch (wizardType) {
		case 0:
			return 40;
			
		case 1:
			return 60;
			
		default:
			break;
		}
		
		return 5;
	}

	/**
	 * Only types 0 and 1 are listed. Any other type gives 100.
	 */
	public static int getWizardHelth(int wizardType){
		switch (wizardType) {
		case 0:
			return 500;
			
		case 1:
			return 700;
			
		default:
			break;
		}
		
		return 100;
	}

	/**
	 * Base damage before getVikingsDamage applies the level bonus. Types 0 to 6 are listed, and
	 * anything else gives 20.
	 */
	private static int vikingOriginalDamage(int type){
		switch (type) {
		case 0:
			return 40;
		case 1:
			return 50;
		case 2:
			return 25;
		case 3:
			return 10;
		case 4:
			return 200;
		case 5:
			return 1;
		case 6:
			return 100;
		default:
			break;
		}
		return 20;
	}

	/**
	 * Base health before getVikingsHelth applies the level bonus. Types 4 and 6 share 1000, and
	 * unlisted types give 75.
	 */
	private static int vikingOriginalHelth(int type){
		switch (type) {
		case 0:
			return 90;
		case 1:
			return 150;
		case 2:
			return 210;
		case 3:
			return 100;
		case 4:
			return 1000;
		case 5:
			return 2000;
		case 6:
			return 1000;
		default:
			break;
		}
		return 75;
	}

}
