/*
 * Callback interface that receives all four chosen BN_Orgian levels in one call.
 */
package com.elrofen.utils;

import com.elrofen.bean.my.city.BN_Orgian;

public interface OnOrgainSelectedListener {
	public void onOrgainSelected(BN_Orgian provinceString, BN_Orgian cityString, BN_Orgian districtString, BN_Orgian comString);
}
