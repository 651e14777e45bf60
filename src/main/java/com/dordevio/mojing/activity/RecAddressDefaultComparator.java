/*
 * Comparator that orders addresses only by their default flag.
 */
package com.dordevio.mojing.activity;

import com.dordevio.mojing.model.RecAddressInfo;

import java.util.Comparator;

/**
 * 默认地址排在最前，其余保持原来的顺序
 */
final class RecAddressDefaultComparator implements Comparator<RecAddressInfo> {

	RecAddressDefaultComparator(RecAddressActivity activity) {
	}

	@Override
	public int compare(RecAddressInfo first, RecAddressInfo second) {
		// Equal flags compare as 0, so a stable sort keeps those rows in their earlier order.
		if (first.isDefault() == second.isDefault()) {
			return 0;
		}
		// A default row compared with a non-default row gives -1, which moves the default row
		// first.
		return first.isDefault() ? -1 : 1;
	}
}
