/*
 * Shows an OrgianSelector's view as a dialog pinned to the bottom of the screen, full width and
 * 350dp tall, and forwards every listener, colour, size and preselection call to that selector.
 * Every constructor runs init, which creates the selector before any setter can be called. Choices
 * reach callers only through the listeners registered here.
 */
package com.elrofen.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elrofen.R;
import com.elrofen.bean.my.city.BN_Orgian;

import java.util.List;

public class BottomDialog extends Dialog {

	/**
	 * Created in init by every constructor and never replaced, so every setter below reaches the
	 * same selector whose view is the dialog content.
	 */
	private OrgianSelector selector;

	public BottomDialog(Context context, List<BN_Orgian> orgains) {
		// Uses the app's bottom_dialog style; the next constructor takes a caller theme, and the
		// third uses the platform default theme.
		super(context, R.style.bottom_dialog);
		init(context, orgains);
	}

	public BottomDialog(Context context, int themeResId, List<BN_Orgian> orgains) {
		super(context, themeResId);
		init(context, orgains);
	}

	public BottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, List<BN_Orgian> orgains) {
		super(context, cancelable, cancelListener);
		init(context, orgains);
	}

	/**
	 * Sets the content first, then overrides the window's width, height and gravity, so all three
	 * constructors end up with the same full-width, bottom-anchored size whatever the theme sets.
	 */
	private void init(Context context, List<BN_Orgian> orgains) {
		selector = new OrgianSelector(context, orgains);
		setContentView(selector.getView());
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// 350dp converted by dp2px, e.g. 1050 px at density 3.0 or 525 px at density 1.5.
		params.height = dp2px(context, 350);
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM);
	}

	/**
	 * Multiplies by the display density and rounds up, so a fractional result is never cut short:
	 * 350dp at density 2.625 is 918.75, returned as 919.
	 */
	public static int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) Math.ceil(dp * scale);
	}

	/**
	 * 设置地址选择的监听
	 * 
	 * @param listener
	 */
	public void setOnAddressSelectedListener(OnOrgainSelectedListener listener) {
		// Only forwards; the dialog keeps no reference to the listener itself.
		selector.setOnAddressSelectedListener(listener);
	}

	public void setDialogDismisListener(OrgianSelector.OnDialogCloseListener listener) {
		selector.setOnDialogCloseListener(listener);
	}

	/**
	 * 设置 选择点击的Area 的position
	 * 
	 * @param listener
	 */
	public void setSelectorAreaPositionListener(OrgianSelector.onSelectorAreaPositionListener listener) {
		selector.setOnSelectorAreaPositionListener(listener);
	}

	/**
	 * 设置focuse状态的字体颜色
	 * 
	 * @param selectedColor
	 */
	public void setTextSelectedColor(int selectedColor) {
		selector.setTextSelectedColor(selectedColor);
	}

	/**
	 * 设置非focuse状态的字体颜色
	 * 
	 * @param unSelectedColor
	 */
	public void setTextUnSelectedColor(int unSelectedColor) {
		selector.setTextUnSelectedColor(unSelectedColor);
	}

	/**
	 * 设置字体大小
	 * 
	 * @param dp
	 */
	public void setTextSize(float dp) {
		selector.setTextSize(dp);
	}

	/**
	 * 设置背景色
	 * 
	 * @param colorId
	 */
	public void setBackgroundColor(int colorId) {
		selector.setBackgroundColor(colorId);
	}

	/**
	 * 设置indicator颜色
	 * 
	 * @param colorId
	 */
	public void setIndicatorBackgroundColor(int colorId) {
		selector.setIndicatorBackgroundColor(colorId);
	}

	/**
	 * 设置indicator颜色
	 * 
	 * @param color
	 */
	public void setIndicatorBackgroundColor(String color) {
		selector.setIndicatorBackgroundColor(color);
	}

	/**
	 * 设置选择的区域
	 * 
	 * @param provinceCode
	 * @param cityCode
	 * @param districtCode
	 * @param committeeCode
	 */
	public void setDisplaySelectorArea(String provinceCode, int provincePosition, String cityCode, int cityPosition, String districtCode, int districtPosition, String committeeCode, int committeePosition) {
		// Each level's code travels with its own position, and all four pairs go to the selector
		// in one call.
		selector.getSelectedArea(provinceCode, provincePosition, cityCode, cityPosition, districtCode, districtPosition, committeeCode, committeePosition);
	}
}
