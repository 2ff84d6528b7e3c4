/*
 * Shows the user's saved delivery addresses and lets them pick, edit or add one. onCreateView runs
 * initView, which reads the "from" argument and builds the adapter, before initData, whose
 * response callback fills that adapter. A row tap does one of two things. When the screen was
 * opened with SURE_ORDER, it sends the address back to the order screen through EventBus and
 * closes. Otherwise it opens FG_Add_Address to edit that address. The header text button opens
 * FG_Add_Address empty, and an ET_AddressSpecialLogic refresh event reloads the list.
 */
package com.elrofen.activity.my.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.activity.my.address.adapter.AD_Address_List;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.address.BN_Address;
import com.elrofen.bean.eventtypes.ET_AddressSpecialLogic;
import com.elrofen.bean.eventtypes.ET_OrderSpecialLogic;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Address_List extends FG_SugarbeanBase {
    /**
     * Only SURE_ORDER changes behaviour here; any other value, MY included, gives the edit action
     * on row tap.
     */
    public static final String MY="MY";
    public static final String SURE_ORDER="SURE_ORDER";// 确认订单传递过来的请求

    protected AD_Address_List adAddressList;
    protected String from;//from 为空的时候是正常进入

    @BindView(R.id.lv_address) ListView lvAddress;
    @BindView(R.id.ll_no_address) LinearLayout ll_no_address;

    public FG_Address_List(){}
    /**
     * Builds the arguments read back in initView under the same "from" key; pass SURE_ORDER to
     * make a row tap return the chosen address instead of editing it.
     */
    public static Bundle createBundle(String from)
    {
        Bundle bundle=new Bundle();
        bundle.putString("from",from);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled in onCreate, before the view exists, so the onEventMainThread subscriber below
        // can receive list refresh events.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=addChildView(bindView(R.layout.fg_address_list,container),getResources().getString(R.string.receive_address_2));
        initView();
        // initView must run first, since it creates adAddressList, which the load callback in
        // initData writes to.
        initData();
        return view;
    }

    private void initData() {
        API_Service_ASP_NET.addressList(getActivity(), new ProgressSubscriber<List<BN_Address>>(getActivity()){
            @Override
            protected void _onNext(List<BN_Address> addresses) {
                // A null or empty result shows the empty-state layout, while the adapter keeps any
                // rows it held before, only hidden.
                if (addresses!=null&&addresses.size()>0){
                    lvAddress.setVisibility(View.VISIBLE);
                    ll_no_address.setVisibility(View.GONE);
                    adAddressList.setDatas(addresses);
                }else{
                    lvAddress.setVisibility(View.GONE);
                    ll_no_address.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void _onError(BN_Exception e) {
                // On failure only a toast is shown, and the visibility of the list and the empty
                // view stays as it was.
                ToastUtil.toast(SApplication.getContext(),e.getErrorDesc());
            }
        },false,mLifeCycleEvents);
    }

    private void initView() {
        Bundle arguments=getArguments();
        if (arguments!=null){
            from=arguments.getString("from");
        }
        mHeadViewRelativeLayout.showCustomTextView(getResources().getString(R.string.new_add));
        mHeadViewRelativeLayout.getCustomTextView().setTextColor(getResources().getColor(R.color.color_05));
        adAddressList =new AD_Address_List (getActivity());
        lvAddress.setAdapter(adAddressList);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's own data list, which is the list passed to
                // setDatas in initData.
                BN_Address bn_address= adAddressList.getTs().get(position);
                // Calling equals on the constant sends a null from, the normal entry, to the edit
                // branch.
                if (SURE_ORDER.equals(from)) {//确认订单传递过来的请求
                    ET_OrderSpecialLogic et = new ET_OrderSpecialLogic(ET_OrderSpecialLogic.TASKID_ORDER_ADDRESS);
                    et.address = bn_address;
                    EventBus.getDefault().post(et);
                    // The event is posted before finishing, so the order screen gets the address
                    // while this screen closes.
                    finishActivity();
                } else {
                    Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_Add_Address.class.getName(), "",
                            FG_Add_Address.createBundle(bn_address));
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public void onCustomTextEvent() {
        super.onCustomTextEvent();
        // Unlike the row-tap path, no bundle is passed, so FG_Add_Address opens without an
        // existing address.
        Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_Add_Address.class.getName(), "");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_AddressSpecialLogic event) {
        // Other task ids are ignored, and a refresh reruns the network load and rebinds the whole
        // list.
        if (event.taskId == ET_AddressSpecialLogic.TASKID_REFRESH) {
            initData();
        }
    }

}
