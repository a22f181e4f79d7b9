/*
 * Shows the names of the express companies from the intent extra "initExpressList" as a list.
 * Tapping a row stores that row's position in the shared static ApiConfig.selectedPosition and
 * finishes the activity. The stored position is an index into the same getExpress() list the names
 * were read from, so any reader of the field must use a list in that same order.
 */
package com.zalbenia.android.jscf.view.express;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.response.InitExpressHttpResponse;
import com.zalbenia.android.jscf.response.InitExpressList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the express companies handed over as "initExpressList". Picking one stores its position
 * in ApiConfig.selectedPosition, which the delivery assistant reads when it resumes, and closes
 * the list.
 */
public class ExpressListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_list);
        findViewById(R.id.iv_express_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes without writing ApiConfig.selectedPosition, so whatever
                // value it held before is left as it was.
                finish();
            }
        });

        // The extra, its data and its express list may each be missing. Every level is checked
        // below, so a missing part just leaves names empty and the empty view is shown instead.
        InitExpressHttpResponse vo = (InitExpressHttpResponse) getIntent().getSerializableExtra("initExpressList");
        List<String> names = new ArrayList<String>();
        if (vo != null && vo.getData() != null && vo.getData().getExpress() != null) {
            for (InitExpressList express : vo.getData().getExpress()) {
                names.add(express.getExpressName());
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_express_list);
        listView.setEmptyView(findViewById(R.id.tv_express_list_empty));
        // Each row is inflated from item_express_list and shows one name in its tv_express_name
        // view, in list order, so a row's position equals its index in getExpress().
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_express_list, R.id.tv_express_name, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ApiConfig.selectedPosition = position;
                finish();
            }
        });
    }
}
