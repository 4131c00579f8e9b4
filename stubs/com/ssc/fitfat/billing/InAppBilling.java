/*
 * Stand-in for the phone's in-app billing service. Every purchase answers unpaid; only a test's
 * own call to setPaid can make it answer paid.
 */
package com.ssc.fitfat.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.util.Log;

public class InAppBilling {

	/** The gold packs asked for, in order. */
	public static final List<Integer> requests = Collections
			.synchronizedList(new ArrayList<Integer>());

	static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Asks to buy gold pack k; true when it was paid. */
	public static boolean purchase(int pack) {
		requests.add(pack);
		Log.i("InAppBilling", "buy gold pack " + pack + (paid ? ": paid" : ": unpaid"));
		return paid;
	}
}
