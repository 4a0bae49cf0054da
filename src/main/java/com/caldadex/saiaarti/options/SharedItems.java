/*
 * Holds one static untyped list, shared across the process and null until assigned.
 */
package com.caldadex.saiaarti.options;

import java.util.List;

public class SharedItems {
	public static List items;
}
