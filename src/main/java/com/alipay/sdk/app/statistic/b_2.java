package com.alipay.sdk.app.statistic;

import android.content.Context;
import android.text.TextUtils;

import lib.pay.core.net.request.StatisticRequest;
import lib.pay.core.storage.PreferenceStore;

import java.io.IOException;

final class b_2 implements Runnable {

	final Context V;
	final String W;

	b_2(Context context, String record) {
		this.V = context;
		this.W = record;
	}

	@Override
	public final void run() {
		StatisticRequest client = new StatisticRequest();
		try {
			// A record saved after an earlier failed send is retried first. It is deleted only
			// when send returns non-null, so a null reply keeps it for the next run.
			String localRecord = PreferenceStore.getString(V, "alipay_cashier_statistic_record", null);
			if (!TextUtils.isEmpty(localRecord)) {
				if (client.send(V, localRecord) != null) {
					PreferenceStore.remove(V, "alipay_cashier_statistic_record");
				}
			}
		} catch (Throwable tr) {
		}

		try {
			// Only an IOException saves the current record, and it replaces any record already
			// stored. Any other failure drops the record.
			if (!TextUtils.isEmpty(this.W)) {
				client.send(V, this.W);
			}
		} catch (IOException ioe) {
			// 发送失败，写sp
			PreferenceStore.putString(this.V, "alipay_cashier_statistic_record", this.W);
		} catch (Throwable tr) {
		}
	}
}
