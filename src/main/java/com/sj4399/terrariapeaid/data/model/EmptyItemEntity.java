/*
 * Display item with no fields or behaviour; only its type distinguishes it.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

public class EmptyItemEntity  implements DisplayItem {
}
