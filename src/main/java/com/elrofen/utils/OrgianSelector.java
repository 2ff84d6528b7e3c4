/*
 * Drives a four-level tree picker from one array of chosen positions plus a current level, and
 * derives everything else from that state. itemsOf walks from the root down through the chosen
 * items, and selectedAt resolves the item chosen at a level. The tab strip and the shared list
 * adapter are both redrawn from this state. A list tap writes the position and clears deeper
 * levels. It then either opens the next level or, at a leaf or the fourth level, notifies the
 * listeners. getSelectedArea rebuilds the array from saved codes so the picker reopens at an
 * earlier choice.
 */
package com.elrofen.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrofen.R;
import com.elrofen.bean.my.city.BN_Orgian;

import java.util.List;

/**
 * Tabbed picker over a BN_Orgian tree (province, city, district, committee): one tab per level,
 * the list of the current level below. Tapping an item with children goes one level down; tapping
 * a leaf reports the chosen levels to OnOrgainSelectedListener, then their positions to
 * onSelectorAreaPositionListener (which closes the dialog).
 */
public class OrgianSelector implements AdapterView.OnItemClickListener {

	/**
	 * Sizes the tabs and selected arrays. The four tab ids and the four-argument listener both
	 * match this value.
	 */
	private static final int LEVELS = 4;

	private final Context context;
	private final List<BN_Orgian> root;
	private final View view;
	private final TextView[] tabs = new TextView[LEVELS];
	private final View indicator;
	private final ListView listView;
	private final OrgianAdapter adapter = new OrgianAdapter();

	/** Selected position at each level, -1 when nothing is selected there. */
	private final int[] selected = {-1, -1, -1, -1};
	/**
	 * Index into tabs and selected for the level the list shows. showLevel changes it only after
	 * checking that the level is reachable.
	 */
	private int currentLevel;

	private int selectedColor;
	/**
	 * ARGB literal for unselected text. selectedColor, by contrast, is resolved from a resource in
	 * the constructor.
	 */
	private int unSelectedColor = 0xFF333333;
	private float textSizeDp = 14;

	private OnOrgainSelectedListener listener;
	private OnDialogCloseListener dialogCloseListener;
	private onSelectorAreaPositionListener areaPositionListener;

	public interface OnDialogCloseListener {
		void dialogclose();
	}

	public interface onSelectorAreaPositionListener {
		void selectorAreaPosition(int provincePosition, int cityPosition, int districtPosition, int committeePosition);
	}

	public OrgianSelector(Context context, List<BN_Orgian> orgians) {
		this.context = context;
		this.root = orgians;
		selectedColor = ContextCompat.getColor(context, R.color.color_06);
		// Inflated without a parent, so the caller has to place getView() into a dialog or layout.
		view = LayoutInflater.from(context).inflate(R.layout.orgian_selector, null);
		tabs[0] = (TextView) view.findViewById(R.id.tv_orgian_tab_1);
		tabs[1] = (TextView) view.findViewById(R.id.tv_orgian_tab_2);
		tabs[2] = (TextView) view.findViewById(R.id.tv_orgian_tab_3);
		tabs[3] = (TextView) view.findViewById(R.id.tv_orgian_tab_4);
		indicator = view.findViewById(R.id.v_orgian_indicator);
		listView = (ListView) view.findViewById(R.id.lv_orgian);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		for (int i = 0; i < LEVELS; i++) {
			final int level = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLevel(level);
				}
			});
		}
		view.findViewById(R.id.tv_orgian_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogCloseListener != null) {
					dialogCloseListener.dialogclose();
				}
			}
		});
		// Opens at the root level, which also sets every tab's text and visibility.
		showLevel(0);
	}

	public View getView() {
		return view;
	}

	/** Items of a level: the root, or the children of the item selected one level up. */
	private List<BN_Orgian> itemsOf(int level) {
		if (level == 0) {
			return root;
		}
		// The recursion with selectedAt works like this: itemsOf(2) needs selectedAt(1), which
		// needs itemsOf(1) and selectedAt(0). A -1 anywhere up that chain yields null, and the
		// adapter shows null as an empty list.
		BN_Orgian parent = selectedAt(level - 1);
		return parent == null ? null : parent.getChild();
	}

	private BN_Orgian selectedAt(int level) {
		List<BN_Orgian> items = itemsOf(level);
		int p = selected[level];
		// An out-of-range position resolves to null instead of throwing. For example, a position
		// of 5 in a 3-item list gives null.
		return items != null && p >= 0 && p < items.size() ? items.get(p) : null;
	}

	private static boolean hasChild(BN_Orgian orgian) {
		return orgian != null && orgian.getChild() != null && !orgian.getChild().isEmpty();
	}

	private void showLevel(int level) {
		// Refuses a level whose parent choice is missing or has no children. refreshTabs hides
		// those tabs, so this mainly guards calls from getSelectedArea and onItemClick.
		if (level > 0 && !hasChild(selectedAt(level - 1))) {
			return;
		}
		currentLevel = level;
		adapter.notifyDataSetChanged();
		// Scrolls to the remembered choice, or to the top when it is -1.
		listView.setSelection(Math.max(selected[level], 0));
		refreshTabs();
	}

	private void refreshTabs() {
		for (int i = 0; i < LEVELS; i++) {
			// Level 0 always shows; deeper tabs show only when the choice above has children. For
			// example, a chosen city without districts hides tabs 3 and 4.
			boolean reachable = i == 0 || hasChild(selectedAt(i - 1));
			tabs[i].setVisibility(reachable ? View.VISIBLE : View.GONE);
			BN_Orgian orgian = selectedAt(i);
			tabs[i].setText(orgian != null ? orgian.getName() : context.getString(R.string.orgian_please_select));
			tabs[i].setTextColor(i == currentLevel ? selectedColor : unSelectedColor);
			tabs[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
		}
		// The indicator sits under the current tab once the tabs are laid out.
		final TextView tab = tabs[currentLevel];
		// Posting waits until the tab has been laid out, because getWidth and getLeft read 0
		// before layout.
		tab.post(new Runnable() {
			@Override
			public void run() {
				ViewGroup.LayoutParams lp = indicator.getLayoutParams();
				lp.width = tab.getWidth();
				indicator.setLayoutParams(lp);
				// The tab's left is relative to its own parent, so that parent's left is added.
				// This places the indicator correctly when the indicator and the tab's parent
				// share one container.
				indicator.setTranslationX(((View) tab.getParent()).getLeft() + tab.getLeft());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		selected[currentLevel] = position;
		// Deeper choices are cleared because they indexed the children of the previously chosen
		// item.
		for (int i = currentLevel + 1; i < LEVELS; i++) {
			selected[i] = -1;
		}
		// Descends only while a deeper level exists and the tapped item has children. A leaf at
		// any level, or any tap at the fourth level, ends the selection.
		if (currentLevel + 1 < LEVELS && hasChild(selectedAt(currentLevel))) {
			showLevel(currentLevel + 1);
			return;
		}
		// The list and tabs are redrawn here because no showLevel call does it on this path.
		adapter.notifyDataSetChanged();
		refreshTabs();
		// The names go first: selectorAreaPosition re-reads them and closes the dialog.
		if (listener != null) {
			// Items for levels that were never reached are null, and their positions are -1. For
			// example, a leaf city gives (province, city, null, null) and (p, c, -1, -1).
			listener.onOrgainSelected(selectedAt(0), selectedAt(1), selectedAt(2), selectedAt(3));
		}
		if (areaPositionListener != null) {
			areaPositionListener.selectorAreaPosition(selected[0], selected[1], selected[2], selected[3]);
		}
	}

	public void setOnAddressSelectedListener(OnOrgainSelectedListener listener) {
		this.listener = listener;
	}

	public void setOnDialogCloseListener(OnDialogCloseListener listener) {
		this.dialogCloseListener = listener;
	}

	public void setOnSelectorAreaPositionListener(onSelectorAreaPositionListener listener) {
		this.areaPositionListener = listener;
	}

	/** @param selectedColor a colour resource id */
	public void setTextSelectedColor(int selectedColor) {
		// Takes a colour resource id, not a colour value. An id the resources do not contain
		// throws from ContextCompat.getColor.
		this.selectedColor = ContextCompat.getColor(context, selectedColor);
		refreshTabs();
		adapter.notifyDataSetChanged();
	}

	/** @param unSelectedColor a colour resource id */
	public void setTextUnSelectedColor(int unSelectedColor) {
		this.unSelectedColor = ContextCompat.getColor(context, unSelectedColor);
		refreshTabs();
		adapter.notifyDataSetChanged();
	}

	public void setTextSize(float dp) {
		this.textSizeDp = dp;
		refreshTabs();
		adapter.notifyDataSetChanged();
	}

	/** @param colorId a colour resource id */
	public void setBackgroundColor(int colorId) {
		view.setBackgroundColor(ContextCompat.getColor(context, colorId));
	}

	/** @param colorId a colour resource id */
	public void setIndicatorBackgroundColor(int colorId) {
		indicator.setBackgroundColor(ContextCompat.getColor(context, colorId));
	}

	/** @param color a colour string such as "#FF6A00" */
	public void setIndicatorBackgroundColor(String color) {
		// Color.parseColor throws IllegalArgumentException for text it cannot parse.
		indicator.setBackgroundColor(Color.parseColor(color));
	}

	/**
	 * Reopens the picker at a former choice: each level is matched by code, trying the given
	 * position first; matching stops at the first level that does not match. The deepest matched
	 * level is shown.
	 */
	public void getSelectedArea(String provinceCode, int provincePosition, String cityCode, int cityPosition, String districtCode, int districtPosition, String committeeCode, int committeePosition) {
		// Positions are only hints. indexOf accepts a position only if the code matches there and
		// otherwise scans the list, so a list reordered since the choice was saved still resolves.
		String[] codes = {provinceCode, cityCode, districtCode, committeeCode};
		int[] positions = {provincePosition, cityPosition, districtPosition, committeePosition};
		for (int i = 0; i < LEVELS; i++) {
			selected[i] = -1;
		}
		// Stays 0 when even the first level fails to match, so the picker opens at the root with
		// nothing chosen.
		int deepest = 0;
		for (int i = 0; i < LEVELS; i++) {
			int p = indexOf(itemsOf(i), codes[i], positions[i]);
			// Stopping at the first miss leaves deeper entries at -1, since a level can only
			// resolve once its parent has.
			if (p < 0) {
				break;
			}
			selected[i] = p;
			deepest = i;
		}
		showLevel(deepest);
	}

	private static int indexOf(List<BN_Orgian> items, String code, int position) {
		// A null or empty code never matches, which leaves that level and all deeper ones
		// unchosen.
		if (items == null || code == null || code.length() == 0) {
			return -1;
		}
		if (position >= 0 && position < items.size() && code.equals(items.get(position).getId())) {
			return position;
		}
		for (int i = 0; i < items.size(); i++) {
			if (code.equals(items.get(i).getId())) {
				return i;
			}
		}
		return -1;
	}

	private class OrgianAdapter extends BaseAdapter {

		private List<BN_Orgian> items() {
			return itemsOf(currentLevel);
		}

		@Override
		public int getCount() {
			List<BN_Orgian> items = items();
			return items == null ? 0 : items.size();
		}

		@Override
		public BN_Orgian getItem(int position) {
			// The list asks only for positions below getCount, which is 0 when items() is null.
			return items().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = (TextView) (convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.item_orgian_selector, parent, false));
			tv.setText(getItem(position).getName());
			// The current level's chosen row takes the selected colour. With -1, no row does.
			tv.setTextColor(position == selected[currentLevel] ? selectedColor : unSelectedColor);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
			return tv;
		}
	}
}
