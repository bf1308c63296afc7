/*
 * Lets the user pick a delivery address or add a new one, then hands the chosen address id back to
 * the caller. The list is fetched through AddressVModel on every resume and on pull-to-refresh.
 * The reply arrives in resovleListenerEvent, which fills the adapter and preselects the address
 * whose id came in the "address_id" extra. Every exit goes through the overridden finish(), which
 * puts the selected or newly added id into the result. RESULT_OK is set only when isChange was
 * raised by a pick, an add, a list change, an empty list or missing extras.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.AddressAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.AddressVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.List;

public class SelectAddressActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewBinderListener {

    public static final int UPDATE_ADDRESS_REQUEST_CODE = 0x0001;

    ImageView left_icon;
    TextView tv_center_common_title;
    /**
     * Id passed in by the caller; it is used only to preselect the matching list row.
     */
    public String address_id = "";
    /**
     * Set after an address is added, so finish() returns add_address_id instead of the selected
     * row's id.
     */
    public boolean isFromAddAddress = false;
    /**
     * Gates setResult(RESULT_OK) in finish(). While it is false, finish() sets no result and the
     * caller sees the default cancelled result.
     */
    private boolean isChange;
    public String add_address_id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取的页面的参数
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                this.address_id = bundle.getString("address_id", "");
            } else {
                // Missing extras close the screen at once with isChange set, so the caller still
                // receives RESULT_OK with an empty id.
                isChange = true;
                this.finish();
            }
        } else {
            isChange = true;
            this.finish();
        }
        // The view model is created after the possible finish() above, which is why finish()
        // checks it for null.
        mAddressModeler = new AddressVModel();
        mAddressModeler.setListener(this);
        inflateAndBind(R.layout.activity_select_address, mAddressModeler);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0x0001 belongs to the add-address screen started from onClick.
        switch (requestCode) {
            case UPDATE_ADDRESS_REQUEST_CODE:
                // 返回的标记
                if (resultCode == RESULT_OK) {
                    // The new address's id comes back in the result extras and replaces the
                    // selection; the screen then closes with it.
                    Bundle b = data.getExtras();
                    add_address_id = b.getString("address_id", "");
                    isFromAddAddress = true;
                    isChange = true;
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    private SwipeRefreshLayout mSwipeLayout;
    // 地址adapter
    private AddressAdapter mAddressAdapter;
    public AddressVModel mAddressModeler;
    // 错误页面
    public EmptyLayout mEmptyLayout;
    private ListView mListView;

    private void initView() {
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("选择收货地址 ");
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        // 添加listview
        mListView = (ListView) findViewById(R.id.list_view);
        // 初始化adapter
        mAddressAdapter = new AddressAdapter(app, this, mAddressModeler);
        mListView.setAdapter(mAddressAdapter);
        mListView.setOnItemClickListener(this);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the same list, and the ADDRESS or error callback turns
                // the spinner off.
                mSwipeLayout.setRefreshing(true);
                getAddressData();
            }
        });
        mSwipeLayout.setColorScheme(R.color.common_main_color, R.color.common_main_black_color);
        // 错误的显示
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // The loading view stays until the first list reply hides it or swaps in the error or
        // empty layout.
        mEmptyLayout.showLoading();
        mEmptyLayout.setEmptyViewRes(R.layout.address_empty_layout);

        findViewById(R.id.add_confirm).setOnClickListener(this);
        findViewById(R.id.add_address_btn).setOnClickListener(this);
    }

    private void getAddressData() {
        mAddressModeler.getAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here means the list is requested again each time the screen returns to the
        // foreground, including after the add screen closes.
        getAddressData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.add_confirm:
            case R.id.add_address_btn:
                // 添加地址
                Intent intent = new Intent(SelectAddressActivity.this, UpdateOrAddressActivity.class);
                // Both the confirm and the add buttons open the add-address screen with both add
                // flags set.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_add_address", true);
                bundle.putBoolean("is_add_address_order", true);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // 0x0001 equals UPDATE_ADDRESS_REQUEST_CODE, which onActivityResult matches.
                startActivityForResult(intent, 0x0001);
                break;
        }
    }

    @Override
    public void resovleListenerEvent(int index, Object object) {

        switch (index) {
            // Errors from loading, from changing the default or from deleting all arrive as a
            // String message. The message is shown as a toast before the error layout replaces the
            // list.
            case AddressVModel.ADDRESS_ERROR:
            case AddressVModel.CHANGE_DEFAULT_ADDRESS_ERROR:
            case AddressVModel.DELETE_ADDRESS_ERROR:
                Toast.makeText(SelectAddressActivity.this, (String) object, Toast.LENGTH_SHORT).show();
                mSwipeLayout.setRefreshing(false);
                mEmptyLayout.showError();
                break;
            case AddressVModel.ADDRESS:
                List<AddressModel.BodyItem> mList = mAddressModeler.getModel().getData().getAddress();
                // An unsuccessful status or an empty list shows the empty layout and closes the
                // screen with isChange set, so the caller gets RESULT_OK with an empty id.
                if (mAddressModeler.getModel().getStatusCode() && mList != null && !mList.isEmpty()) {
                    mAddressAdapter.setList(mList);
                    // 设置选中
                    mAddressAdapter.setSelected(0);
                    // Row 0 is the fallback selection, and the loop moves it to the row whose id
                    // equals address_id; if ids repeat, the last match wins. For ids [a, b, c] and
                    // address_id "b" the selection ends at 1, and with no match it stays at 0.
                    for (int i = 0; i < mList.size(); i++) {
                        if (TextUtils.equals(mList.get(i).getId(), address_id)) {
                            mAddressAdapter.setSelected(i);
                        }
                    }
                    mAddressAdapter.notifyDataSetChanged();
                    mEmptyLayout.hideAll();
                } else {
                    mEmptyLayout.showEmpty();
                    isChange = true;
                    this.finish();
                }
                mSwipeLayout.setRefreshing(false);
                break;
            // A changed default or a deletion marks the result as changed and reloads the list;
            // the toast shows before the reload returns.
            case AddressVModel.CHANGE_DEFAULT_ADDRESS:
                isChange = true;
                getAddressData();
                Toast.makeText(SelectAddressActivity.this, "更改地址成功", Toast.LENGTH_SHORT).show();
                break;
            case AddressVModel.DELETE_ADDRESS:
                isChange = true;
                getAddressData();
                Toast.makeText(SelectAddressActivity.this, "删除地址成功", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row becomes the selection that finish() reads.
        mAddressAdapter.setSelected(position);
        isChange = true;
        this.finish();
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        Bundle b = new Bundle();
        String address_id = "";
        // The id comes from the adapter's selected row in the current model's list when that list
        // exists and is non-empty, or from add_address_id after an add; otherwise it stays empty.
        if (!this.isFromAddAddress) {
            if (mAddressModeler != null && mAddressModeler.getModel() != null && mAddressModeler.getModel().getData() != null && mAddressModeler.getModel().getData().getAddress() != null && !mAddressModeler.getModel().getData().getAddress().isEmpty())
                address_id = mAddressModeler.getModel().getData().getAddress().get(mAddressAdapter.getSelectedPos()).getId();
        } else {
            address_id = this.add_address_id;
        }
        b.putString("address_id", address_id);
        result.putExtras(b);
        // Without isChange, as on a plain back press with nothing changed, no result is set and
        // the caller gets the default cancelled result.
        if (isChange)
            setResult(RESULT_OK, result);
        super.finish();
    }
}
