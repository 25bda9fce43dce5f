/*
 * Keeps the player's progress and settings in static fields that every screen shares. The grid
 * holds one LevelStats per stage, in four rows of four. It is addressed with 1-based row and
 * column values such as currentRow and currentCol, which the methods turn into 0-based indexes
 * after checking them with isValid. initData must create the grid before these lookups run, and
 * loadLevels fills each cell's note count. The score and unlock methods then update the cell
 * picked by currentRow and currentCol.
 */
package com.velnerio.game.htdxmas;

import com.a.a.platform.Game;
import com.a.a.platform.Graphics;
import com.a.a.platform.Graphics.PixelFormat;

// Holds progress and setting data
public final class GameData {
	
	public static LevelStats[][] grid = null;
	public static boolean[] levelUnlocked = null;
	public static boolean[] stageUnlocked = null;
	public static boolean[] packUnlocked = null;
	public static int backgroundIndex = 0, drumKit = 0, soundSet = 0;
	public static boolean hasSave = false;
	
	/**
	 * The loops that build and scan the grid use these counts.
	 */
	public static final int columnCounts[] = { 4, 4, 4, 4 };	// stages per row
	public static int currentRow = 1; // 1-based
	public static int currentCol = 1; // 1-based
	public static boolean bestMode = false;
	public static boolean complete = false;
	public static boolean soundOn = true;
	public static boolean paused = false;
	public static boolean startPressed = false;
	
	public static boolean fullscreen = false;
	public static boolean musicOn = true;
	
	public static int okHits = 0;
	public static int goodHits = 0;
	public static int perfectHits = 0;
	public static int missedHits = 0;
	public static int rounds = 0;
	
	public static boolean debugMode = false;
	
	/**
	 * This is the ratio careerScore / (noteCount*300). For example, 1500 over noteCount 10 gives
	 * 0.5. With noteCount 0 the float division yields Infinity or NaN, not an exception.
	 */
	public static float progress(int row, int col) {
		if (!isValid(row, col))
			return 0;
		if (bestMode)
			return 1.0f;
		return ((float) grid[row - 1][col - 1].careerScore)
				/ ((float) (grid[row-1][col-1].noteCount*300));
	}
	
	public static float progressFor(long score) {
		if (!isValid(currentRow, currentCol))
			return 0;
		// Unlike progress, which reports 1 in bestMode, this reports 0.
		if (bestMode)
			return 0;
		// Example: score 1500 with noteCount 10 gives 1500/3000 = 0.5.
		return ((float) score)
				/ ((float) (grid[currentRow-1][currentCol-1].noteCount*300));
	}
	
	public static void unlockRow(int n) {
		// Clears locked on the row's first cell. n above 4 is ignored, and n below 1 throws.
		if (n <= 4)
			grid[n-1][0].locked = false;	
	}
	
	public static void loadLevels(Game game) {
        LevelData levels = new LevelData(game);
        
        // Each cell's noteCount takes levels.hitCount after loadWorld runs with 1-based row and
        // column.
        if (grid == null) initData();
        for (int row = 0; row < 4; ++row) {
        	for (int col = 0; col < GameData.columnCounts[row]; ++col) {
        		levels.loadWorld(row+1, col+1);
        		GameData.grid[row][col].noteCount = levels.hitCount;
        	}
        }
	}
	
	public static void loadDrumKit(Graphics g, int slot) {
		
    		String s = "Graphics/DrumSets/" + slot + "/";
    		DrumAssets.BassDrumIdle = g.loadPixmap(s+"BassDrumPixmap.png", PixelFormat.ARGB4444);
    		DrumAssets.SnareIdle = g.loadPixmap(s+"SnareDrumPixmap.png", PixelFormat.ARGB4444);
    		DrumAssets.HiTomIdle = g.loadPixmap(s+"HiTomPixmap.png", PixelFormat.ARGB4444);
    		DrumAssets.MidTomIdle = g.loadPixmap(s+"MidTomPixmap.png", PixelFormat.ARGB4444);
    		DrumAssets.FloorTomIdle = g.loadPixmap(s+"FloorTomPixmap.png", PixelFormat.ARGB4444);
    		// Crash and hi-hat always come from set 0
    		DrumAssets.CrashIdle = g.loadPixmap("Graphics/DrumSets/0/"+"CrashPixmap.png", PixelFormat.ARGB4444);
    		DrumAssets.HiHatIdle = g.loadPixmap("Graphics/DrumSets/0/"+"HiHatPixmap.png", PixelFormat.ARGB4444);
	}
	
	public static void setGrid(LevelStats[][] s) {
		grid = s;
	}
	
	public static LevelStats[][] getGrid() {
		return grid;
	}
	
	public static void initData() {
		// The early return makes repeated calls leave an existing grid, and the unlock arrays,
		// untouched.
		if (grid != null) return;
		grid = new LevelStats[4][];
		for (int row = 0; row < 4; ++row) {
			grid[row] = new LevelStats[GameData.columnCounts[row]];
			for (int col = 0; col < GameData.columnCounts[row]; ++col) {
				grid[row][col] = new LevelStats();
				grid[row][col].drumKit = 0;
				grid[row][col].soundSet = 0;
				// background holds the row index, 0 to 3.
				grid[row][col].background = row;
			}
		}
		// Only the first cell of the first row is opened here; the other cells are left as
		// LevelStats creates them.
		grid[0][0].locked = false;
		
		levelUnlocked = new boolean[15];
		// Indexes 0 to 5 start locked and indexes 6 to 14 start open.
		for (int i = 0; i <= 5; ++i)
			levelUnlocked[i] = false;
		for (int i = 6; i <= 14; ++i)
			levelUnlocked[i] = true;
		
		stageUnlocked = new boolean[13];
		stageUnlocked[0] = false;
		for (int i = 1; i < 13; ++i)
			stageUnlocked[i] = true;
		
		packUnlocked = new boolean[3];
		packUnlocked[0] = false;
		packUnlocked[1] = true;
		packUnlocked[2] = true;

		backgroundIndex = 0;
		drumKit = 0;
		backgroundIndex = 0;
		
		hasSave = false;
	}
	
	/**
	 * Keeps the higher score, in bestScore when bestMode is on and in careerScore otherwise. An
	 * invalid current cell is ignored.
	 */
	public static void recordScore(long score) {
		if (bestMode) {
			if (isValid(currentRow, currentCol)) {
				if (score > grid[currentRow-1][currentCol-1].bestScore)
					grid[currentRow-1][currentCol-1].bestScore = score;
			}
		} else if (isValid(currentRow, currentCol)) {
			if (score > grid[currentRow-1][currentCol-1].careerScore)
				grid[currentRow-1][currentCol-1].careerScore = score;
		}
	}
	public static boolean isRowLocked(int row) {
		// Row 6 always reports unlocked, and any other row outside 1 to 4 reports locked, so the
		// grid lookup below stays in range.
		if (row == 6) return false;
		if (row <= 0 || row > 4) return true;
		return grid[row-1][0].locked;
	}
	private static boolean isValid(int row, int col) {
		boolean good = true;
		// Once good is false, the && on the next line skips grid[row-1], so an out-of-range row
		// cannot throw; grid itself must be non-null.
		good = good && (row-1 >= 0 && row-1 < grid.length);
		good = good && (col-1 >= 0 && col-1 < grid[row-1].length);
		return good;
	}
	public static void unlockNextRow() {
		unlockRow(currentRow + 1);
	}
	public static boolean isLocked(int col) {
		boolean good = true;
		int row = currentRow;
		// An invalid column reports locked.
		if (isValid(row, col))
			good = grid[row-1][col-1].locked;
		return good;
	}
	public static float rowProgress(int row) {
		long a = 0, b = 0;
		// Example: four cells with noteCount 10 give 40*300 = 12000, and a sum of 6000 gives 0.5.
		// A total noteCount of 0 yields NaN or Infinity.
		if (row-1 < 0 || row-1 >= 4)		// invalid row
			return 0;
		for (int col = 0; col < GameData.columnCounts[row-1]; ++col) {
			// bestMode picks which score field is summed, as it does in recordScore.
			if (bestMode)
				a += grid[row-1][col].bestScore;
			else a += grid[row-1][col].careerScore;
			b += grid[row-1][col].noteCount;
		}
		return ((float) a)/(b*300L);
	}
	public static void unlockNextCell() {
		int row = currentRow;
		int col = currentCol + 1;
		// On the last column of a row the next cell is out of range, and nothing changes.
		if (isValid(row, col))
			grid[row-1][col-1].locked = false;
	}
	public static boolean checkComplete() {
		boolean result = false;
		int row, col;
		if (!complete) {
			row = currentRow;	col = currentCol;
			if (isValid(row, col))
				result = grid[row-1][col-1].finished;
			if (!result && currentRow == 3
							&& currentCol == columnCounts[3])
				complete = true;
			result = complete;
		}
		return result;
	}
	public static boolean unlocksNewWorlds() {
		// True only on the last stage of row 1 while the first stage of row 2 is still locked.
		if (currentRow != 1 || currentCol != columnCounts[0])
			return false;
		return grid[1][0].locked;
	}
	public static boolean isNextCellLocked() {
		// currentCol is 1-based, so index currentCol is the next cell. The bound check comes
		// first, so the last column never indexes past the row.
		return currentCol < columnCounts[currentRow-1] && 
			grid[currentRow-1][currentCol].locked &&
			!grid[currentRow-1][currentCol].finished;
	}
	public static boolean canAdvance() {
		boolean result = false;
		int row = currentRow;
		int col = currentCol;
		// This is the same next-cell lookup as in isNextCellLocked: grid[row-1][col] is the cell
		// after the current one, and the length test keeps it in range.
		if (isValid(row, col) && grid[row-1].length > col)
			if (!grid[row-1][col].locked)
				result = true;
		return result;
	}
	public static float currentProgress() {
		return progress(currentRow, currentCol);
	}
	/**
	 * Returns careerScore, or 0 when the current cell is invalid.
	 */
	public static long currentBest() {
		long result = 0;
		if (isValid(currentRow, currentCol))
			result = grid[currentRow-1][currentCol-1].careerScore;
		return result;
	}
	public static long currentOtherBest() {
		long result = 0;
		if (isValid(currentRow, currentCol))
			result = grid[currentRow-1][currentCol-1].bestScore;
		return result;
	}
}
