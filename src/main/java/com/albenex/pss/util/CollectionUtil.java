/*
 * A null-safe emptiness check, and a varargs builder that returns a growable ArrayList rather than
 * the fixed-size Arrays.asList view.
 */
package com.albenex.pss.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	@SafeVarargs
	public static <T> List<T> list(T... items) {
		return new ArrayList<>(Arrays.asList(items));
	}
}
