/*
 * Display item wrapping a list of exchange items, created empty so callers can add to it directly.
 */
package com.sj4399.terrariapeaid.data.model;

import com.sj4399.terrariapeaid.data.model.response.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHeaderDressUpEntity implements DisplayItem {
    public List<ExchangeItemEntity> mHeaderDressUpData = new ArrayList<>();
}
