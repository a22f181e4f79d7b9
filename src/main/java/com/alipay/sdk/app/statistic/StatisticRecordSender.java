/*
 * Runnable that uploads statistic records through StatisticRequest. It first resends a record
 * saved in preferences by an earlier failed run, then sends the record it was built with. The
 * saved slot holds one record, so each IOException overwrites whatever was stored there.
 */
package com.alipay.sdk.app.statistic;

import android.content.Context;
import android.text.TextUtils;

import lib.pay.core.net.request.StatisticRequest;
import lib.pay.core.storage.PreferenceStore;

import java.io.IOException;

final class StatisticRecordSender implements Runnable {

	final Context context;
	final String record;

	StatisticRecordSender(Context context, String record) {
		this.context = context;
		this.record = record;
	}

	@Override
	public final void run() {
		StatisticRequest client = new StatisticRequest();
		try {
			String localRecord = PreferenceStore.getString(context, "alipay_cashier_statistic_record", null);
			if (!TextUtils.isEmpty(localRecord)) {
				// A null reply keeps the saved record for a later run.
				if (client.send(context, localRecord) != null) {
					PreferenceStore.remove(context, "alipay_cashier_statistic_record");
				}
			}
		} catch (Throwable tr) {
		}

		try {
			if (!TextUtils.isEmpty(this.record)) {
				client.send(context, this.record);
			}
		} catch (IOException ioe) {
			// 发送失败，写sp
			PreferenceStore.putString(this.context, "alipay_cashier_statistic_record", this.record);
		} catch (Throwable tr) {
		}
	}
}
