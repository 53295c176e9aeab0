/*
 * Runs the board. create fills every cell with a random-colour Unit, and upDate eases each tile
 * toward its target cell and then checks whether any group can still be cleared. touchDown drives
 * a two-tap flow: the first tap marks the tapped tile's same-colour group, and the second tap
 * either clears that group or cancels the marks. Clearing scores the group, drops the tiles above
 * each removed tile by one row, and shifts the columns right of an emptied column to the left.
 * When no adjoining same-colour pair is left, the remaining tiles are removed one by one and the
 * game ends as a pass or a loss.
 */
package project.game2.mm;

import a.b.c.ImageUtils;
import a.b.c.Magic_effect;
import a.b.c.Sound;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

/**
 * Tracks the 10-row by 8-column board as a list of Units located by line and list. Rows count down
 * from startY.
 */
public class UnitManage {

	/**
	 * Indexed by a tile's id 0..4, in the same order as the colour constants below.
	 */
	public Bitmap[] imUnit;
	public int unitWidth = 58;
	public int[][] map;// 由 int 构成
	private ArrayList<Unit> unitlist;

	public final static int Hong = 0;
	public final static int Huang = 1;
	public final static int Lan = 2;
	public final static int Lv = 3;
	public final static int Zi = 4;

	public static UnitManage unitManage;
	public final int ListNub = 8;// ListNub表示列，Line表示行
	public final int LineNub = 10;

	public int GapLeftX = 15;
	public int GapDownY = 15;

	public static int startY = 0;
	public final int maxV = 30;

	private boolean CanDie = true;

	// 特写

	Magic_effect magic_effect;
	Bitmap[] imMagic;
	/**
	 * Frame counter decremented by GetCanDieUnit. It is set to 50 once no group is left, and to 2
	 * between later removals.
	 */
	private int removeDelay = 2;

	/**
	 * True while a marked group waits for its confirming tap; touchDown and unitCanDie branch on
	 * it.
	 */
	boolean beliveSoondie = false;

	public UnitManage() {
		map = new int[LineNub][ListNub];

		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[0].length; j++) {
				map[i][j] = -1;
			}
		}

		startY = 160;
		unitlist = new ArrayList<Unit>();
		Loading();
		magic_effect = new Magic_effect();
		unitManage = this;
	}

	public void Loading() {
		imUnit = new Bitmap[] {
				ImageUtils.getImgFromAssetsFile("res", "red"),
				ImageUtils.getImgFromAssetsFile("res", "yellow"),
				ImageUtils.getImgFromAssetsFile("res", "blue"),
				ImageUtils.getImgFromAssetsFile("res", "green"),
				ImageUtils.getImgFromAssetsFile("res", "purple") };

		imMagic = new Bitmap[] {
				ImageUtils.getImgFromAssetsFile("res", "effect_color_0"),
				ImageUtils.getImgFromAssetsFile("res", "effect_color_1"),
				ImageUtils.getImgFromAssetsFile("res", "effect_color_2"),
				ImageUtils.getImgFromAssetsFile("res", "effect_color_3"),
				ImageUtils.getImgFromAssetsFile("res", "effect_color_4"),
				ImageUtils.getImgFromAssetsFile("res", "effect_color_5"),
				ImageUtils.getImgFromAssetsFile("res", "effect_color_6"),
				ImageUtils.getImgFromAssetsFile("res", "effect_color_7"),
				ImageUtils.getImgFromAssetsFile("res", "effect_color_8") };
	}

	public void render(Canvas g, Paint paint) {
		g.save();
		// Clips tiles to the board rows, so tiles still falling from above startY stay hidden. The
		// board effect is drawn after restore and is not clipped.
		g.clipRect(0, startY, MyView.KF_SW, startY+unitWidth*LineNub);
		for (int i = 0; i < unitlist.size(); i++) {
			unitlist.get(i).render(g, paint);
		}
		g.restore();

		magic_effect.render(g, paint);
	}

	private boolean allLanded() {
		boolean state = true;
		for (int i = 0; i < unitlist.size(); i++) {
			if (unitlist.get(i).vy > 0) {
				state = false;
				break;
			}
		}
		return state;
	}

	// //////更新数值
	private void upDatelocation(Unit unit) {

		// 移动的实现
		if (unit.x != unit.targetX) {
			// The tile moves half the remaining distance, capped at maxV (30) px per frame.
			unit.vx = (int) (unit.targetX - unit.x) / 2;
			if (unit.vx > maxV) {
				unit.vx = maxV;
			}
			if (unit.vx < -maxV) {
				unit.vx = -maxV;
			}
			unit.x += unit.vx;
			// Under 2 px left the halved step is 0, so the tile takes its cell.
			if (unit.vx == 0) {
				unit.x = unit.targetX;
			}

		}

		if (unit.y != unit.targetY) {
			// For example, a gap of 5 gives steps of 2, 1 and 1; the last gap of 1 gives a step of
			// 0, so y snaps onto targetY. vy therefore ends at 0, which allLanded relies on.
			unit.vy = (int) (unit.targetY - unit.y) / 2;
			if (unit.vy > maxV) {
				unit.vy = maxV;
			}
			if (unit.vy < -maxV) {
				unit.vy = -maxV;
			}
			// Only downward steps are applied.
			if (unit.vy > 0) {
				unit.y += unit.vy;
			} else if (unit.targetY > unit.y) {
				unit.y = unit.targetY;
			}
		}

	}

	public void upDate() {
		for (int i = 0; i < unitlist.size(); i++) {
			Unit unit = unitlist.get(i);
			upDatelocation(unit);
		}
		// Removal checks run every frame, after movement.
		GetCanDieUnit();
	}

	public void create() {
		CanDie = true;
		beliveSoondie = false;

		unitlist.removeAll(unitlist);
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map[0].length; j++) {
				// nextInt() % 5 lies in -4..4, and abs folds it onto 0..4.
				int id = Math.abs(new Random().nextInt()%5);
				Unit unit = new Unit(id, j, i);
				unitlist.add(unit);
			}
		}
	}

	/**
	 * Coordinates off the board match no tile and return null. Marked tiles are skipped, so the
	 * flood fill never revisits them.
	 */
	private Unit findSameId(int line, int list, int id) {
		for (int i = 0; i < unitlist.size(); i++) {
			if (unitlist.get(i).id == id && unitlist.get(i).line == line
					&& unitlist.get(i).list == list
					&& unitlist.get(i).soondie == false) {
				return unitlist.get(i);
			}
		}
		return null;
	}

	private int DieaddGrade() {
		// 算分
		int number = 0;
		for (int i = 0; i < unitlist.size(); i++) {
			if (unitlist.get(i).soondie == true) {
				number++;
			}
		}
		// The score is evaluated left to right: for 4 tiles, 4*10=40, then /2=20, then *4=80.
		LevelGrade.object.addGrade(number * 10 / 2 * number);

		return number;

	}

	// 移除特定的人物
	private void Die(int number) {
		// Each pass removes the first marked tile found and then breaks. Removal changes the list,
		// so the next pass rescans from index 0, and number passes clear the whole group.
		for (int j = 0; j < number; j++) {
			for (int i = 0; i < unitlist.size();) {
				if (unitlist.get(i).soondie == false) {
					i++;
				} else {
					// The tiles above are shifted while the removed tile still holds its line.
					// Marked tiles above it also drop a row.
					upUnitLine(unitlist.get(i));
					int templist = unitlist.get(i).list;
					// 播放特效
					magic_effect.create(
							unitlist.get(i).x + (unitWidth / 2),
							unitlist.get(i).y + (unitWidth / 2),
							imMagic[unitlist.get(i).id], 1, true, 10);
					unitlist.remove(i);
					getLostList(templist);
					break;
				}
			}
		}
		Sound.player(Sound.sound_broken);
	}

	// 左移实现
	private boolean getLostList(int list)// 传入需要检查的list，如果返回false则没有列缺失，返回true表示此列缺失，导致下来的接下来
	{
		for (int i = 0; i < unitlist.size(); i++) {
			if (unitlist.get(i).list == list) {
				return false;
			}
		}
		for (int i = 0; i < unitlist.size(); i++) {
			if (unitlist.get(i).list > list) {
				unitlist.get(i).MoveLeft = true;
			}
		}

		for (int i = 0; i < unitlist.size(); i++) {
			if (unitlist.get(i).MoveLeft == true) {
				unitlist.get(i).list = unitlist.get(i).list - 1;
				unitlist.get(i).targetX = getX(unitlist.get(i).list);
				unitlist.get(i).MoveLeft = false;
			}
		}

		return true;
	}

	/**
	 * Each tile above the removed one in its column gets line+1 and a new targetY. Its y is left
	 * unchanged, so upDatelocation animates the drop.
	 */
	private void upUnitLine(Unit unit) {
		for (int i = 0; i < unitlist.size(); i++) {
			if (unitlist.get(i).line < unit.line
					&& unitlist.get(i).list == unit.list) {
				unitlist.get(i).MoveDown = true;
			}
		}

		for (int i = 0; i < unitlist.size(); i++) {
			if (unitlist.get(i).MoveDown == true) {
				unitlist.get(i).line = unitlist.get(i).line + 1;
				unitlist.get(i).targetY = getY(unitlist.get(i).line);
				unitlist.get(i).MoveDown = false;
			}
		}
	}

	// 储存将要死的个体
	private void touchUnit(Unit unit) {
		if (unit != null) {
			Unit above = findSameId(unit.line - 1, unit.list, unit.id);
			Unit below = findSameId(unit.line + 1, unit.list, unit.id);
			Unit left = findSameId(unit.line, unit.list - 1, unit.id);
			Unit right = findSameId(unit.line, unit.list + 1, unit.id);
			if (above != null) {
				unit.soondie = true;
				above.soondie = true;
				beliveSoondie = true;
				touchUnit(above);
			}
			if (below != null) {
				unit.soondie = true;
				below.soondie = true;
				beliveSoondie = true;
				touchUnit(below);
			}
			if (left != null) {
				unit.soondie = true;
				left.soondie = true;
				beliveSoondie = true;
				touchUnit(left);
			}
			if (right != null) {
				unit.soondie = true;
				right.soondie = true;
				beliveSoondie = true;
				touchUnit(right);
			}
		}
	}

	/**
	 * Tapping an unmarked tile clears all marks. Tapping a marked tile scores and removes the
	 * whole group.
	 */
	private void touchBeLiveSoonDie(Unit unit) {
		if (unit != null) {
			if (unit.soondie == false) {
				for (int i = 0; i < unitlist.size(); i++) {
					if (unitlist.get(i).soondie == true) {
						unitlist.get(i).soondie = false;
					}
				}

				beliveSoondie = false;
			} else {
				int number = DieaddGrade();
				Die(number);
				beliveSoondie = false;
			}
		}
	}

	/**
	 * While CanDie is set, the method returns as soon as one tile can still be cleared. While a
	 * group is marked, every tile counts as clearable.
	 */
	private boolean GetCanDieUnit() {
		removeDelay--;
		if (CanDie) {
			for (int i = 0; i < unitlist.size(); i++) {
				if (unitCanDie(unitlist.get(i))) {
					return true;
				}
			}
			// No tile has a matching neighbour, so this switches to the clearing phase after a
			// 50-frame wait.
			removeDelay=50;
			CanDie = false;
			return false;
		} else {
			if (unitlist.size()>0) {
				// After a reset to 2, the following frames decrement the counter to 1, 0 and -1,
				// so one tile goes every third frame.
				if (removeDelay < 0) {
					magic_effect.create(unitlist.get(0).x+ (unitWidth / 2),
							unitlist.get(0).y + (unitWidth / 2), imMagic[unitlist.get(0).id], 1, true,
							10);
					unitlist.remove(0);
					Sound.player(Sound.sound_broken);
					removeDelay=2;
				}
			}
			else
			{
				// Once the board is empty, LevelGrade decides between showPass and showLost.
				if(LevelGrade.object.getPassOrOver())
				{
					GameEnd.object.showPass();
				}else {
					GameEnd.object.showLost();
				}
			}
		}
		return false;

	}

	// 判断是否可以消掉的方法
	private boolean unitCanDie(Unit unit) {
		if (beliveSoondie == false) {
			Unit above = findSameId(unit.line - 1, unit.list, unit.id);
			Unit below = findSameId(unit.line + 1, unit.list, unit.id);
			Unit left = findSameId(unit.line, unit.list - 1, unit.id);
			Unit right = findSameId(unit.line, unit.list + 1, unit.id);
			if (above != null || below != null || left != null
					|| right != null) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * A tap on no tile does nothing. Taps are also ignored until every tile has landed, so a group
	 * can't be marked or cleared mid-fall.
	 */
	public void touchDown(float x, float y) {
		int tempList = getList(x);
		int tempLine = getLine(y);
		if (beliveSoondie == false) {
			for (int i = 0; i < unitlist.size(); i++) {
				if (unitlist.get(i).list == tempList
						&& unitlist.get(i).line == tempLine) {
					if (allLanded()) {
						touchUnit(unitlist.get(i));
						return;
					}
				}
			}
		} else {
			for (int i = 0; i < unitlist.size(); i++) {
				if (unitlist.get(i).list == tempList
						&& unitlist.get(i).line == tempLine) {
					if (allLanded()) {
						touchBeLiveSoonDie(unitlist.get(i));
						return;
					}
				}
			}

		}

	}

	// 工具类。查询所在的列，和行
	public int getList(float x) {
		// For example, x = 140 gives column 2. Values outside 0..7 match no tile.
		return (int) Math.floor((x - GapLeftX) / unitWidth);
	}

	public int getLine(float y) {
		// Rounds down, so y above the board gives a negative row that matches no tile.
		return (int) Math.floor((y - startY) / unitWidth);
	}

	/**
	 * Inverse of getList: column 2 gives 2*58+15 = 131.
	 */
	public float getX(int list) {
		return (list * unitWidth + GapLeftX);
	}

	/**
	 * Row 0 starts at startY, which the constructor sets to 160.
	 */
	public float getY(int line) {
		return (line * unitWidth + startY);
	}
}
