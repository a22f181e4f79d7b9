/*
 * A full-width dialog that lists sites with a SiteListAdapter and reports the one tapped. onCreate
 * finds the views, registers click handling and calls loadSites. loadSites parses the JSON string,
 * then binds the list and its item-click handler. Picking a site sends its id to
 * ResultCallback2.onResult; cancel sends onFinish.
 */
package com.zalbenia.android.jscf.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.adapter.SiteListAdapter;
import com.zalbenia.android.jscf.response.LaunchDistributionHttpResponse3;
import com.zalbenia.android.jscf.utils.ResultCallback2;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class SiteSelectDialog extends Dialog  implements View.OnClickListener{

    private Context context;
    private Button confirmButton;
    private Button cancelButton;

    private ListView listView;

    private ResultCallback2 callback = null;
    private String json;
    /**
     * The list that backs the adapter; item positions from clicks index straight into it.
     */
    LinkedList<LaunchDistributionHttpResponse3> sites;

    public SiteSelectDialog(Context context, int theme,String json,LinkedList<LaunchDistributionHttpResponse3> sites){
        super(context,theme);
        this.context=context;
        this.json=json;
        this.sites=sites;
    }

    public void setCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    /**
     * Only the cancel id reaches the callback; taps on the confirm button also arrive here but
     * match no branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancle){
            callback.onFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_site_select);

        Display d=getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p=getWindow().getAttributes();
        p.width=d.getWidth();
        getWindow().setAttributes(p);

        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancle);
        TextView messageView = (TextView) findViewById(R.id.message);
        // This id comes from the R class of the com.netease.demo.live package, not from this app's
        // own R.
        TextView titleView = (TextView) findViewById(com.netease.demo.live.R.id.tv_title);
        listView = (ListView) findViewById(R.id.site_list);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        this.setCanceledOnTouchOutside(false);

        loadSites();
    }

    /**
     * The JSON parse decides everything here. If json is not a valid JSON object, the
     * JSONException skips both the adapter and the click handler, and the list stays empty.
     */
    private void loadSites(){

        try {
            JSONObject o=new JSONObject(json);
            o.optString("info");

            SiteListAdapter adapter = new SiteListAdapter(context, sites);
            listView.setAdapter(adapter);

            // The tapped position is an index into sites. The site's id goes to onResult, the
            // dialog stays open, and the callback must already be set.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String siteId=sites.get(position).getSiteId();
                    sites.get(position).getSiteName();

                    callback.onResult(siteId);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
