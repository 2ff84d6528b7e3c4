/*
 * Shows a form to add a delivery address or, when a BN_Address is passed in the arguments, to edit
 * or delete that address. initView pre-fills the form from the argument and reveals the delete
 * button. The area line is filled by fetching the full province, city and area list, turning it
 * into a BN_Orgian tree and showing it in a BottomDialog whose callbacks write the chosen codes,
 * names and positions back into this fragment. Saving from the header text validates the fields
 * and sends an HM_AddAddress to updateAddress or addAddress. A successful save or delete posts a
 * refresh event and closes the page.
 */
package com.elrofen.activity.my.address;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.address.BN_Address;
import com.elrofen.bean.eventtypes.ET_AddressSpecialLogic;
import com.elrofen.bean.httpparams.HM_AddAddress;
import com.elrofen.bean.my.city.BN_Area;
import com.elrofen.bean.my.city.BN_City;
import com.elrofen.bean.my.city.BN_Orgian;
import com.elrofen.bean.my.city.BN_Provice;
import com.elrofen.customview.ClearEditText;
import com.elrofen.utils.BottomDialog;
import com.elrofen.utils.OnOrgainSelectedListener;
import com.elrofen.utils.OrgianSelector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增地址页面
 */

public class FG_Add_Address extends FG_SugarbeanBase implements OnOrgainSelectedListener, OrgianSelector.OnDialogCloseListener, OrgianSelector.onSelectorAreaPositionListener {
    /**
     * These are the codes and names sent to the server. They are filled from the edited address in
     * initView or from the dialog choice in onOrgainSelected, and an empty cityCode is what the
     * save check treats as no area chosen.
     */
    private String provinceCode, provinceName, cityCode, cityName, countyCode, countyName;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address_detail)
    ClearEditText etAddressDetail;

    /**
     * Raw ids and names for each selection level, written by onOrgainSelected; a non-empty oneCode
     * is what makes showCityDialog ask the dialog to restore an earlier choice.
     */
    protected String oneCode;
    protected String oneName;
    protected String twoCode;
    protected String twoName;
    protected String threeCode;
    protected String threeName;
    protected String fourCode;
    protected String fourName;
    //默认地址
    @BindView(R.id.iv_selected)
    ImageView ivSelected;

    /**
     * When true the address is saved with State 2, otherwise with State 1; new addresses start
     * with it set.
     */
    private boolean defaultSelect = true;
    //修改地址时传递的对象
    protected BN_Address address;
    /**
     * Positions reported by the dialog in selectorAreaPosition and handed back through
     * setDisplaySelectorArea when the dialog is built.
     */
    protected int onePosition;
    protected int twoPosition;
    protected int threePosition;
    protected int fourPosition;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Created on the first area tap and reused after that; later taps only call show, so the root
     * list passed on those taps is not used.
     */
    private BottomDialog bottomDialog = null;
    /**
     * Held in a field so the listeners built inside the dialog can dismiss it.
     */
    NiftyDialogBuilder dialog;


    /**
     * Builds the arguments that put the page in edit mode; initView reads the same "address" key,
     * and a null address leaves the page in add mode.
     */
    public static Bundle createBundle(BN_Address address) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("address", address);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View contentView = bindView(R.layout.fg_add_address, container);
        contentView = addChildView(contentView, getResources().getString(R.string.new_add_address));
        initView();
        return contentView;
    }


    private void initView() {
        Bundle bundle = getArguments();
        // getArguments returns null when the page was opened without a bundle, which also means
        // add mode.
        if (null != bundle) {
            address = (BN_Address) bundle.getSerializable("address");
        }
        //右上角文字显示为保存
        mHeadViewRelativeLayout.showCustomTextView(getResources().getString(R.string.save));
        mHeadViewRelativeLayout.getCustomTextView().setTextColor(getResources().getColor(R.color.color_05));
        if (address != null) {
            etName.setText(address.getName());
            etMobile.setText(address.getMobile());
            etAddressDetail.setText(address.getAddress());
            // Province and city ids are turned into text by concatenating an empty string, while
            // the area id is used as it comes.
            provinceCode = address.getProId() + "";
            provinceName = address.getProName();
            cityCode = address.getCityId() + "";
            cityName = address.getCityName();
            countyCode = address.getAreaID();
            countyName = address.getAreaName();
            // The area line joins the three names with single spaces, matching the format
            // onOrgainSelected writes.
            tvArea.setText(provinceName + " " + cityName + " " + countyName);
            //是否为默认地址
            if (address.getAddressDefault() != 2) {
                defaultSelect = false;
                ivSelected.setImageResource(R.drawable.unselected);
            } else {
                defaultSelect = true;
                ivSelected.setImageResource(R.drawable.selected);
            }

            // The delete button gets a color_06 drawable and is made visible only when an existing
            // address is being edited.
            Drawable addBg = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_06),
                    getResources().getColor(R.color.color_06), 0, 24);
            tv_delete.setBackgroundDrawable(addBg);
            tv_delete.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void onCustomTextEvent() {
        super.onCustomTextEvent();
        if (address != null) {
            if (TextUtils.isEmpty(etName.getText().toString())) {
                ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.address_name_null));
            } else if (TextUtils.isEmpty(etMobile.getText().toString())) {
                ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.address_mobile_null));
            } else if (TextUtils.isEmpty(cityCode)) {
                ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.address_area_null));
            } else if (TextUtils.isEmpty(etAddressDetail.getText().toString())) {
                ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.address_detail_null));
            } else {
                HM_AddAddress addAddress = new HM_AddAddress();
                addAddress.UserToken = TOKEN;
                addAddress.CityID = cityCode;
                addAddress.ConsigneeName = etName.getText().toString();
                addAddress.DetailAddress = etAddressDetail.getText().toString();
                addAddress.Mobile = etMobile.getText().toString();
                addAddress.ProID = provinceCode;
                addAddress.AreaID = countyCode;
                addAddress.Remark = "";
                // The ID ties the request to the address being edited.
                addAddress.ID = address.getId();
                if (defaultSelect) {
                    addAddress.State = 2;
                } else {
                    addAddress.State = 1;
                }
                API_Service_ASP_NET.updateAddress(getActivity(), addAddress, new ProgressSubscriber<String>(getActivity(), true) {
                    @Override
                    protected void _onNext(String content) {
                        // A refresh event lets address lists reload; on error the page stays open
                        // with the entered data.
                        EventBus.getDefault().post(new ET_AddressSpecialLogic(ET_AddressSpecialLogic.TASKID_REFRESH));
                        finishActivity();
                    }

                    @Override
                    protected void _onError(BN_Exception exception) {
                        ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                    }
                }, false, mLifeCycleEvents);
            }
        } else {
            //新增地址，需要校验各项是否填写完整，分别给出提示信息
            if (TextUtils.isEmpty(etName.getText().toString())) {
                ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.address_name_null));
            } else if (TextUtils.isEmpty(etMobile.getText().toString())) {
                ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.address_mobile_null));
            } else if (TextUtils.isEmpty(cityCode)) {
                ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.address_area_null));
            } else if (TextUtils.isEmpty(etAddressDetail.getText().toString())) {
                ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.address_detail_null));
            } else {
                HM_AddAddress addAddress = new HM_AddAddress();
                addAddress.ConsigneeName = etName.getText().toString();
                addAddress.DetailAddress = etAddressDetail.getText().toString();
                addAddress.Mobile = etMobile.getText().toString();
                addAddress.UserToken = TOKEN;
                addAddress.CityID = cityCode;
                addAddress.ProID = provinceCode;
                addAddress.AreaID = countyCode;
                addAddress.Remark = "";
                if (defaultSelect) {
                    addAddress.State = 2;
                } else {
                    addAddress.State = 1;
                }
                API_Service_ASP_NET.addAddress(getActivity(), addAddress, new ProgressSubscriber<String>(getActivity(), true) {
                    @Override
                    protected void _onNext(String content) {
                        EventBus.getDefault().post(new ET_AddressSpecialLogic(ET_AddressSpecialLogic.TASKID_REFRESH));
                        finishActivity();
                    }

                    @Override
                    protected void _onError(BN_Exception exception) {
                        ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                    }
                }, false, mLifeCycleEvents);
            }

        }

    }

    @OnClick({R.id.tv_area, R.id.iv_selected, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area://选择行政区

                // Each tap fetches the whole list again before building the tree, even when an
                // existing dialog will be reused.
                API_Service_ASP_NET.fetchAllCities(getActivity(), new ProgressSubscriber<List<BN_Provice>>(getActivity(), true) {
                    @Override
                    protected void _onNext(List<BN_Provice> provices) {
                        List<BN_Orgian> root = createCityDate(provices);
                        showCityDialog(root);
                    }

                    @Override
                    protected void _onError(BN_Exception exception) {
                        ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                    }
                }, false, mLifeCycleEvents);
                break;
            case R.id.iv_selected://默认地址被选中
                // The icon is switched to the opposite of the current state before the flag is
                // flipped, so icon and flag stay in agreement.
                if (defaultSelect) {
                    ivSelected.setImageResource(R.drawable.unselected);
                } else {
                    ivSelected.setImageResource(R.drawable.selected);
                }
                defaultSelect = !defaultSelect;
                break;
            case R.id.tv_delete:
                // In add mode there is nothing to delete, so the tap is ignored.
                if (address != null) {
                    dialog = Utils_CustomDialog.getInstance(getContext())
                            .createDialogNoTitle(getResources().getString(R.string.sure_to_delete), getResources().getString(R.string.cancel), getResources().getString(R.string.sure),
                                    null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //调用删除地址接口
                                            API_Service_ASP_NET.deleteAddress(getActivity(), address.getId(), new ProgressSubscriber<String>(getActivity(), true) {
                                                @Override
                                                protected void _onNext(String baseObj) {
                                                    ToastUtil.toast(SApplication.getContext(), getResources().getString(R.string.delete_success));
                                                    EventBus.getDefault().post(new ET_AddressSpecialLogic(ET_AddressSpecialLogic.TASKID_REFRESH));
                                                    dialog.dismiss();
                                                    finishActivity();
                                                }

                                                @Override
                                                protected void _onError(BN_Exception exception) {
                                                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());

                                                }
                                            }, false, mLifeCycleEvents);
                                        }
                                    });
                    dialog.show();
                }

                break;
        }
    }


    /**
     * Converts the province list into a three-level BN_Orgian tree: provinces at the root, cities
     * as their children and areas under each city, with numeric ids turned into strings. A null
     * list gives an empty root, and a province or city whose child list is null gets no child list
     * set. Example: one province with PID 1 holding two cities gives one root node "1" with two
     * children.
     */
    protected List<BN_Orgian> createCityDate(List<BN_Provice> provices) {
        List<BN_Orgian> root = new ArrayList<>();
        if (null != provices) {
            for (BN_Provice provice : provices) {
                BN_Orgian orgian = new BN_Orgian();
                orgian.setId(String.valueOf(provice.getPID()));
                orgian.setName(provice.getPN());
                List<BN_City> cities = provice.getCL();
                if (null != cities) {
                    List<BN_Orgian> twoChild = new ArrayList<>();
                    for (BN_City city : cities) {
                        BN_Orgian twoOrgian = new BN_Orgian();
                        twoOrgian.setId(String.valueOf(city.getCID()));
                        twoOrgian.setName(city.getCN());
                        List<BN_Area> areas = city.getArea();
                        if (null != areas) {
                            List<BN_Orgian> threeChild = new ArrayList<>();
                            for (BN_Area area : areas) {
                                BN_Orgian threeOrgian = new BN_Orgian();
                                threeOrgian.setId(String.valueOf(area.getAID()));
                                threeOrgian.setName(area.getAN());
                                threeChild.add(threeOrgian);
                            }
                            twoOrgian.setChild(threeChild);
                        }
                        twoChild.add(twoOrgian);
                    }
                    orgian.setChild(twoChild);
                }
                root.add(orgian);
            }
        }
        return root;
    }


    /**
     * Listeners, colours, text size and the restored positions are set only when the dialog is
     * first created; a reused dialog keeps whatever state it had.
     */
    protected void showCityDialog(List<BN_Orgian> root) {
        // 创建底部弹出框
        if (bottomDialog != null) {
            bottomDialog.show();
        } else {
            bottomDialog = new BottomDialog(getActivity(), root);
            bottomDialog.setOnAddressSelectedListener(this);
            bottomDialog.setDialogDismisListener(this);
            bottomDialog.setTextSize(14);
            bottomDialog.setIndicatorBackgroundColor(android.R.color.holo_orange_light);
            bottomDialog.setTextSelectedColor(android.R.color.holo_orange_light);
            bottomDialog.setTextUnSelectedColor(android.R.color.holo_blue_light);
            if (!TextUtils.isEmpty(oneCode)) {
                bottomDialog.setDisplaySelectorArea(oneCode, onePosition, twoCode, twoPosition, threeCode, threePosition, fourCode, fourPosition);
            }
            bottomDialog.setSelectorAreaPositionListener(this);
            bottomDialog.show();
        }
    }

    @Override
    public void onOrgainSelected(BN_Orgian one, BN_Orgian two, BN_Orgian three, BN_Orgian four) {
        //省份编号
        if (one != null) {
            oneCode = one.getId();
            oneName = one.getName();
            provinceCode = oneCode + "";
            provinceName = oneName;
        } else {
            provinceCode = "0";
            provinceName = "";
        }
        //城市编号
        if (two != null) {
            twoCode = two.getId();
            twoName = two.getName();
            cityCode = twoCode + "";
            cityName = twoName;
        } else {
            cityCode = "0";
            cityName = "";
        }
        if (three != null) {
            threeCode = three.getId();
            threeName = three.getName();
            countyCode = threeCode;
            countyName = threeName;
        } else {
            countyCode = "0";
            countyName = "";
        }
        if (four != null) {
            fourCode = four.getId();
            fourName = four.getName();
        }

        tvArea.setText(provinceName + " " + cityName + " " + countyName);
    }

    @Override
    public void dialogclose() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void selectorAreaPosition(int oneP, int twoP, int threeP, int fourP) {
        onePosition = oneP;
        twoPosition = twoP;
        threePosition = threeP;
        fourPosition = fourP;

        tvArea.setText(provinceName + " " + cityName + " " + countyName);
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }

    }

}
