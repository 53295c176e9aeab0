/*
 * Holds one tile's grid cell, pixel position and colour id, and draws it, shaking it while it is
 * marked for removal.
 */
package project.game2.mm;

import a.b.c.Magic_effect;
import a.b.c.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One coloured tile. list is the column and line is the row. targetX and targetY are the cell it
 * is moving towards.
 */
class Unit {
	public int line;
	public int list;
	public float x;
	public float y;
	public int id = 0;
	public boolean soondie = false;
	public float targetX;
	public float targetY;
	public int vx;
	public int vy;
	public boolean MoveLeft = false;
	public boolean MoveDown = false;
	public Bitmap imUnit;
	public Bitmap imUnit1;
	Magic_effect magic_effect;

	public Unit(int id, int list, int line) {
		this.id = id;
		this.list = list;
		this.line = line;
		this.x = UnitManage.unitManage.getX(list);
		// The tile starts one screen height (KF_SH) above its cell, so UnitManage animates it
		// falling in. UnitManage.unitManage must already be set, because this constructor reads
		// its positions and images.
		this.y = UnitManage.unitManage.getY(line) - MyView.KF_SH;
		this.targetX = UnitManage.unitManage.getX(list);
		this.targetY = UnitManage.unitManage.getY(line);
		imUnit = UnitManage.unitManage.imUnit[this.id];
		magic_effect = new Magic_effect();
	}

	public void render(Canvas g, Paint paint) {
		magic_effect.render(g, paint);
		// 判断是否即将要破裂
		if (soondie && magic_effect.Magic.size() <= 0) {
			int zhenX = Utils.getRandom(-3, 3);
			int zhenY = Utils.getRandom(-3, 3);
			g.drawBitmap(imUnit, x + zhenX, y + zhenY, paint);
		} else {
			g.drawBitmap(imUnit, x, y, paint);
		}
	}
}
